/*
 * Shows one day of a week strip: a bound layout with a short weekday name above the day of the
 * month. setDate fills both texts from a Joda DateTime and keeps it in currDate. setItemSelected
 * switches the text colors and the tint behind the day number between a red selected look and a
 * plain one.
 */
package com.fenlazo.global.app.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import com.fenlazo.global.app.R
import com.fenlazo.global.app.databinding.ViewLiveWeekItemBinding
import java.util.Locale
import org.joda.time.DateTime

class WeekItemView : LinearLayout {

    /**
     * Starts as true even though init applies no selected styling; it only records the last
     * setItemSelected call.
     */
    var itemSelected: Boolean? = true
    var dataBinding: ViewLiveWeekItemBinding? = null
    var currDate: DateTime? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        dataBinding = ViewLiveWeekItemBinding.inflate(LayoutInflater.from(context))
        addView(dataBinding?.root)
    }

    fun setDate(date: DateTime) {
        currDate = date
        // Locale.ENGLISH keeps the weekday label, such as Mon, the same whatever the device
        // language.
        dataBinding?.tvTitle?.text = date.dayOfWeek().getAsShortText(Locale.ENGLISH)
        dataBinding?.tvDesc?.text = date.dayOfMonth().get().toString()
    }

    fun setItemSelected(selected: Boolean) {
        itemSelected = selected
        if (selected) {
            dataBinding?.tvTitle?.setTextColor(Color.parseColor("#fff82427"))
            dataBinding?.tvDesc?.setTextColor(Color.parseColor("#ffffffff"))
            dataBinding?.tvDesc?.backgroundTintList = AppCompatResources.getColorStateList(context, R.color.color_f82427)
        } else {
            dataBinding?.tvTitle?.setTextColor(Color.parseColor("#8f000000"))
            dataBinding?.tvDesc?.setTextColor(Color.parseColor("#ff000000"))

            dataBinding?.tvDesc?.backgroundTintList = AppCompatResources.getColorStateList(context, R.color.transparent)
        }
    }

    /**
     * Overwrites the weekday label that setDate wrote, until the next setDate call.
     */
    fun setTitle(title:String){
        dataBinding?.tvTitle?.text = title
    }

}
