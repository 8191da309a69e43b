/*
 * Lists course summaries and opens a course's detail screen when its row is tapped. Each holder
 * keeps the CourseResp it last bound. setData fills the image, name, language, duration, level,
 * mode, join count and start time from that item. onViewClick reads the kept item to start
 * CourseDetailActivity.
 */
package com.fenlazo.global.app.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.fenlazo.global.app.R
import com.fenlazo.global.app.databinding.ItemCourseListBinding
import com.fenlazo.global.app.ui.course.CourseDetailActivity
import com.fenlazo.global.support.adapter.BaseRecyclerAdapter
import com.fenlazo.global.support.api.resp.CourseResp
import com.fenlazo.global.support.utils.TimeUtils
import com.fenlazo.global.support.widget.RecyclerView.BaseViewHolder
import java.text.DecimalFormat

class CourseListAdapter(
    private val activity: Activity,
    private val data: ArrayList<CourseResp>
) : BaseRecyclerAdapter<CourseListAdapter.ItemViewHolder>(activity, false) {

    override fun getAdapterItemCount(): Int {
        return data.size
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemCourseListBinding.inflate(mLayoutInflater, parent, false)
        return ItemViewHolder(activity, binding)
    }

    override fun onBindAdapterViewHolder(holder: ItemViewHolder, position: Int) {
        holder.setData(data[position])
    }

    class ItemViewHolder(
        private val activity: Activity,
        private val viewBinding: ItemCourseListBinding
    ) :
        BaseViewHolder(activity, viewBinding.root) {

        /**
         * Stays null until the first setData, so a click before binding starts nothing.
         */
        private var item: CourseResp? = null
        /**
         * Groups digits in thousands: for example, 1234567 becomes 1,234,567 in a locale that uses
         * commas.
         */
        private val joinNumDecimalFormat = DecimalFormat(",###")

        init {
            itemView.setOnClickListener(mOnClickListener)
        }

        fun setData(data: CourseResp) {
            item = data
            viewBinding.ivCourse.loadImageWithoutPlaceholder(data.introPic)
            viewBinding.tvCourseName.text = data.courseName
            viewBinding.tvLang.text = data.langCodeName
            // Both times are in milliseconds, and integer division drops any remainder: for
            // example, 5,430,000 ms gives 90 minutes.
            val duration = (data.endTime - data.beginTime) / 1000 / 60
            viewBinding.tvLevelAndMode.text =
                "$duration${mContext.getString(R.string.minute)} · ${data.levelCode} · ${data.modeName}"
            with(viewBinding.tvJoinNum) {
                // The grouped count is the only argument passed to the format string. If
                // formatting throws, the view keeps its earlier text.
                val os: Array<Any>  = arrayOf(joinNumDecimalFormat.format(data.videoVisited))
                try {
                    text = String.format(
                        resources.getString(R.string.course_join_num_format), *os
                    )
                } catch (e: Exception) {
                }

            }
            // If the time cannot be formatted, the view keeps its earlier text.
            try {
                viewBinding.tvCourseTime.text = TimeUtils.formatCourseTime(data.beginTime)
            } catch (e: Exception) {
            }

        }

        /**
         * Starts the detail screen for the course most recently bound to this holder.
         */
        override fun onViewClick(v: View) {
            item?.let {
                activity.startActivity(CourseDetailActivity.newInstance(activity, it))
            }

        }
    }
}
