/*
 * Shows up to seven days of live-course dates as a single-select strip of weekday and day-of-month
 * cells. selectedPosition starts at the first day and is shared by the click listener,
 * setSelectedPosition and notifyDataChanged. Clicks and setSelectedPosition refresh only the old
 * and new cells. notifyDataChanged may first move the selection to a day that has courses and then
 * refreshes everything. Call notifyDataChanged after the list changes so the selection is checked
 * against the new data.
 */
package com.fenlazo.global.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenlazo.global.app.R
import com.fenlazo.global.app.databinding.ItemCourseScheduleCalendarBinding
import com.fenlazo.global.support.adapter.BaseRecyclerAdapter
import com.fenlazo.global.support.api.resp.CourseLiveConditionResp
import com.fenlazo.global.support.utils.YesoulLanguageUtils
import com.fenlazo.global.support.widget.RecyclerView.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Calendar

class CourseScheduleCalendarAdapter(
    private val context: Context,
    private val data: ArrayList<CourseLiveConditionResp>,
    private val onItemClickListener: ((Int) -> Unit)
) : BaseRecyclerAdapter<CourseScheduleCalendarAdapter.ItemViewHolder>(context, false) {

    init {
        setHasStableIds(true)
    }

    private var selectedPosition = 0

    /**
     * Refreshes only the previous and the new rows, and does not invoke the caller's click
     * callback.
     */
    fun setSelectedPosition(position: Int) {
        try {
            val oldPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedPosition)
        } catch (e: Exception) {
        }
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * At most 7 rows; fewer when data holds fewer days. Each bind reads data[position].
     */
    override fun getAdapterItemCount(): Int {
        // Example: 10 days give 7 rows, 3 days give 3, and an empty list gives 0.
        val max = 7
        return when (data.size) {
            in 0..max -> {
                data.size
            }
            else -> {
                max
            }
        }
    }

    /**
     * Example: if index 0 is selected and has no course, index 2 has none and index 3 has one, the
     * selection becomes 3. The scan starts at index 2 and runs to data.size rather than the
     * seven-row limit. If no day qualifies, the selection is unchanged. An empty list throws at
     * data[selectedPosition]; the exception is caught and the full refresh still runs.
     */
    fun notifyDataChanged() {
        try {
            val item = data[selectedPosition]
            // If the selected day has no course, jump to the first later day that has one
            if (!item.hasCourse()) {
                val size = data.size
                if (size > 2) {
                    for (index in 2 until size) {
                        val indexItem = data[index]
                        if (indexItem.hasCourse()) {
                            selectedPosition = index
                            break
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        super.notifyDataSetChanged()
    }

    /**
     * Records the tapped position, redraws the two affected rows and then hands the position to
     * the caller.
     */
    private val innerOnItemClickListener: (Int) -> Unit = {
        val old = selectedPosition
        selectedPosition = it
        notifyItemChanged(old)
        notifyItemChanged(selectedPosition)
        onItemClickListener.invoke(it)
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemCourseScheduleCalendarBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return ItemViewHolder(context, binding, innerOnItemClickListener)
    }

    override fun onBindAdapterViewHolder(holder: ItemViewHolder, position: Int) {
        holder.setData(data[position], position == selectedPosition)
    }

    class ItemViewHolder(
        private val context: Context,
        private val viewBinding: ItemCourseScheduleCalendarBinding,
        private val onItemClickListener: ((Int) -> Unit)
    ) : BaseViewHolder(context, viewBinding.root) {

        /**
         * Pattern E gives the short weekday name in the app's chosen language.
         */
        private val simple = SimpleDateFormat("E", YesoulLanguageUtils.getCurrentSettingLocale())
        private val calendar = Calendar.getInstance()
        /**
         * Set once when the holder is created, so "today" does not move if the screen stays open
         * past midnight.
         */
        private val todayCalendar = Calendar.getInstance()

        init {
            itemView.setOnClickListener {
                onItemClickListener.invoke(adapterPosition)
            }
        }

        fun setData(item: CourseLiveConditionResp, isSelected: Boolean) {
            calendar.timeInMillis = item.courseDate
            calendar.get(Calendar.DAY_OF_WEEK)
            val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
            // Only the day of the year is compared, not the year.
            if (dayOfYear == todayCalendar.get(Calendar.DAY_OF_YEAR)) {
                viewBinding.tvWeek.text = context.getString(R.string.today)
            } else {
                try {
                    // Removes the two Chinese weekday prefixes so only the day part of the name is
                    // left.
                    viewBinding.tvWeek.text =
                        simple.format(item.courseDate).replace("周", "").replace("星期", "")
                } catch (e: Exception) {
                }
            }
            viewBinding.tvDate.text = calendar.get(Calendar.DAY_OF_MONTH).toString()
            // Only the row at selectedPosition gets the selected state.
            itemView.isSelected = isSelected
        }

    }

}
