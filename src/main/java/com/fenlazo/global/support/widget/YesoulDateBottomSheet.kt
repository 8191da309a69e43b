/*
 * A bottom-anchored dialog with year, month and day wheels that picks a date from 1900-1-1 up to
 * today and passes it to a callback. The Builder gathers the context, title, starting date and
 * listener, and the companion build runs it. In onCreate, today's date comes from YesoulSystem.
 * The year list is filled first, then yearSelcted fills the months and monthSelcted fills the
 * days. Each later index lookup needs the list built just before it. The wheel listeners repeat
 * this cascade and keep each wheel's index when a lower list is rebuilt. selectedYear,
 * selectedMonth and selectedDayOfMonth hold the choice that submit reports.
 */
package com.fenlazo.global.support.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.fenlazo.global.support.R
import com.fenlazo.global.support.databinding.SupportDialogYesoulBottomSheetDateBinding
import com.fenlazo.global.support.utils.YesoulSystem
import java.util.Calendar

/**
 * The starting year, month and dayOfMonth only take effect when they match an entry in the built
 * lists. Otherwise that wheel stays at its index and the matching selected field keeps its
 * default.
 */
class YesoulDateBottomSheet private constructor(
    private val mContext: Context,
    private val title: String,
    private val year: Int, //1900~未来
    private val month: Int, //1~12个月
    private val dayOfMonth: Int, //1~最大天数
    private val onDateSelectedListener: ((year:Int, month:Int, dayOfMonth:Int) -> Unit) = { _, _, _ -> }
) : Dialog(mContext, R.style.BottomSheet_Dialog) {

    private val TAG = "YesoulBottomSheet"

    // These are placeholders that onCreate overwrites from the clock before any list is built, and
    // they cap the newest month and day that can be offered.
    private var yearNow = 2018
    private var monthNow = 1
    private var dayOfMonthNow = 1

    private val yearData = arrayListOf<String>()
    private val monthData = arrayListOf<String>()
    private val dayData = arrayListOf<String>()

    // The submit button reports these fields, not the wheel indices. They change only through a
    // matching starting value or a wheel move.
    private var selectedYear = 1900
    private var selectedMonth = 1
    private var selectedDayOfMonth = 1

    // The layout is inflated at construction, so the views exist before onCreate wires them.
    private val viewBinding = SupportDialogYesoulBottomSheetDateBinding.inflate(LayoutInflater.from(mContext))

    // This copies the Builder's fields into the primary constructor. Reading context or title
    // before they are set throws, because they are lateinit.
    private constructor(builder: Builder) : this(
        builder.context,
        builder.title,
        builder.year,
        builder.month,
        builder.day,
        builder.onDateSelectedListener
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(viewBinding.root)
        // Full width, content height and bottom gravity make the dialog sit as a sheet along the
        // screen's bottom edge.
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        window!!.attributes = lp

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = YesoulSystem.currentTimeMillis()
        yearNow = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so adding 1 matches the 1..12 labels; for example, a raw 2
        // becomes 3.
        monthNow = calendar.get(Calendar.MONTH) + 1
        dayOfMonthNow = calendar.get(Calendar.DAY_OF_MONTH)

        // The range is inclusive of yearNow, so yearNow Y gives Y-1899 entries.
        for (year in 1900 until yearNow + 1) {
            yearData.add(year.toString())
        }
        viewBinding.wvYear.setEntries(yearData)

        // The match is by string. A year outside 1900..yearNow gives -1, so selectedYear stays
        // 1900.
        val yearIndex = yearData.indexOfFirst { yearItem -> yearItem == year.toString() }
        if (yearIndex >= 0) {
            viewBinding.wvYear.setCurrentIndex(yearIndex)
            selectedYear = year
        }
        // This must run before the month lookup, because monthData stays empty until it is filled
        // here.
        yearSelcted(selectedYear)

        val monthIndex = monthData.indexOfFirst { monthItem ->
            monthItem == month.toString()
        }
        if (monthIndex >= 0) {
            viewBinding.wvMonth.setCurrentIndex(monthIndex)
            selectedMonth = month
        }
        // This fills dayData from the chosen year and month before the day lookup below.
        monthSelcted(selectedYear, selectedMonth)

        val dayIndex = dayData.indexOfFirst { dayItem ->
            dayItem == dayOfMonth.toString()
        }
        if (dayIndex >= 0) {
            viewBinding.wvDay.setCurrentIndex(dayIndex)
            selectedDayOfMonth = dayOfMonth
        }

        viewBinding.tvTitle.text = title

        viewBinding.btnSubmit.setOnClickListener {
            onDateSelectedListener.invoke(selectedYear, selectedMonth, selectedDayOfMonth)
            dismiss()
        }

        viewBinding.btnCancel.setOnClickListener {
            dismiss()
        }

        // A year change rebuilds the months and reads the month at the kept index, clamped to the
        // new size. For example, index 11 with only monthNow months falls to the last one. The
        // days are then rebuilt and read the same way. An exception is swallowed and can leave the
        // fields partly updated.
        viewBinding.wvYear.setOnWheelChangedListener { wheelView, oldIndex, newIndex ->
            val newValue = yearData[newIndex]
            try {
                this.selectedYear = newValue.toInt()
                yearSelcted(selectedYear)
                this.selectedMonth = monthData[viewBinding.wvMonth.getCurrentIndex().coerceAtMost(monthData.size - 1)].toInt()
                monthSelcted(selectedYear, selectedMonth)
                this.selectedDayOfMonth = dayData[viewBinding.wvDay.getCurrentIndex().coerceAtMost(dayData.size - 1)].toInt()
            } catch (e: Exception) {
                //value error
            }
        }

        // A month change rebuilds only the day list and re-reads the day at the clamped kept
        // index.
        viewBinding.wvMonth.setOnWheelChangedListener { wheelView, oldIndex, newIndex ->
            val newValue = monthData[newIndex]
            try {
                this.selectedMonth = newValue.toInt()
                monthSelcted(selectedYear, selectedMonth)
                this.selectedDayOfMonth = dayData[viewBinding.wvDay.getCurrentIndex().coerceAtMost(dayData.size - 1)].toInt()
            } catch (e: Exception) {
                //value error
            }
        }

        viewBinding.wvDay.setOnWheelChangedListener { wheelView, oldIndex, newIndex ->
            val newValue = dayData[newIndex]
            try {
                this.selectedDayOfMonth = newValue.toInt()
            } catch (e: Exception) {
                //value error
            }
        }
    }

    // Every past year offers all 12 months, while the current year stops at monthNow. The wheel's
    // index is saved before setEntries and restored after it.
    private fun yearSelcted(year: Int) {
        monthData.clear()
        if (yearNow != year) {
            for (month in 1..12) {
                monthData.add(month.toString())
            }
        } else {
            for (month in 1 until monthNow + 1) {
                monthData.add(month.toString())
            }
        }

        val currentIndex = viewBinding.wvMonth.getCurrentIndex()
        viewBinding.wvMonth.setEntries(monthData)
        viewBinding.wvMonth.setCurrentIndex(currentIndex)
    }

    private fun monthSelcted(year: Int, month: Int) {
        dayData.clear()
        // Only the current year together with the current month is cut off at today. Every other
        // pair gets its full calendar length from calDays.
        if (yearNow != year || month != this.monthNow) {
            val days = calDays(year, month)
            for (day in 1 until days + 1) {
                dayData.add(day.toString())
            }
        } else {
            for (day in 1 until dayOfMonthNow + 1) {
                dayData.add(day.toString())
            }
        }
        val currentIndex = viewBinding.wvDay.getCurrentIndex()
        viewBinding.wvDay.setEntries(dayData)
        viewBinding.wvDay.setCurrentIndex(currentIndex)
    }

    private fun calDays(year: Int, month: Int): Int {
        // This is the Gregorian leap rule. For example, 2000 is a leap year because it divides by
        // 400, while 1900 is not, so its February has 28 days.
        val isLeap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0
        return when (month) {
            1, 3, 5, 7, 8, 10, 12 -> 31
            4, 6, 9, 11 -> 30
            2 -> if (isLeap) 29 else 28
            else -> 30
        }
    }

    // The public constructor runs the init lambda with this builder as receiver. Fields not set
    // there keep the defaults 1990-1-1 and a no-op listener.
    class Builder private constructor() {
        lateinit var context: Context
        lateinit var title: String
        var year: Int = 1990
        var month: Int = 1
        var day: Int = 1
        var onDateSelectedListener: ((year:Int, month:Int, dayOfMonth:Int) -> Unit) = { _, _, _ -> }

        constructor(init: (Builder.() -> Unit)) : this() {
            init.invoke(this)
        }

        /**
         * Each setter's lambda has the Builder as receiver, so it can read fields already set, and
         * it returns the builder for chaining.
         */
        fun context(init: Builder.() -> Context) = apply { context = this.init() }

        fun title(init: Builder.() -> String) = apply { title = this.init() }

        fun year(init: Builder.() -> Int) = apply { year = this.init() }

        fun month(init: Builder.() -> Int) = apply { month = this.init() }

        fun day(init: Builder.() -> Int) = apply { day = this.init() }

        fun onDateSelectedListener(init: Builder.() -> ((year:Int, month:Int, dayOfMonth:Int) -> Unit)) = apply {
            onDateSelectedListener = this.init()
        }

        fun build(): YesoulDateBottomSheet {
            return YesoulDateBottomSheet(this)
        }
    }

    // This is a shortcut for Builder(init).build(), for example build { context = ctx; title =
    // "Birthday" }.
    companion object {
        @JvmStatic
        fun build(init: Builder.() -> Unit): YesoulDateBottomSheet {
            return Builder(init).build()
        }
    }
}
