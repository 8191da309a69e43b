/*
 * Shows recommended courses in a list. The adapter sizes itself from the shared data list and
 * hands each position's CourseResp to an ItemViewHolder. The holder fills in the cover, name,
 * start time, language, a duration/level/mode line and a join count. It also keeps the bound
 * course, so a row tap can open CourseDetailActivity for that course. Rows are read from data by
 * position, so any change to the list must be followed by the adapter's notify calls.
 */
package com.fenlazo.global.app.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.fenlazo.global.app.R
import com.fenlazo.global.app.databinding.ItemHomeRecommendCourseBinding
import com.fenlazo.global.app.ui.course.CourseDetailActivity
import com.fenlazo.global.support.adapter.BaseRecyclerAdapter
import com.fenlazo.global.support.api.resp.CourseResp
import com.fenlazo.global.support.utils.TimeUtils
import com.fenlazo.global.support.widget.RecyclerView.BaseViewHolder
import java.text.DecimalFormat
import java.util.ArrayList

/**
 * 首页推荐课程
 *
 */

class HomeRecommendCourseAdapter(private val activity: Activity, private val data: ArrayList<CourseResp>) :
    BaseRecyclerAdapter<HomeRecommendCourseAdapter.ItemViewHolder>(activity, false) {


    override fun getAdapterItemCount(): Int {
        return data.size
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val viewBinding = ItemHomeRecommendCourseBinding.inflate(mLayoutInflater, parent, false)


        return ItemViewHolder(activity, viewBinding)
    }

    override fun onBindAdapterViewHolder(holder: ItemViewHolder, position: Int) {
        holder.setData(data[position])
    }


    class ItemViewHolder(private val activity: Activity, private val viewBinding: ItemHomeRecommendCourseBinding) :
        BaseViewHolder(activity, viewBinding.root) {
        /**
         * Last bound course. It is null until setData runs, and onViewClick does nothing while it
         * is null.
         */
        private var item: CourseResp? = null
        /**
         * Groups digits in thousands with the default locale's separator, so 12345 becomes
         * "12,345".
         */
        private val joinNumDecimalFormat = DecimalFormat(",###")

        init {
            // Sends taps on the whole row into the inherited listener; onViewClick below is this
            // holder's handler for them.
            itemView.setOnClickListener(mOnClickListener)
        }

        fun setData(data: CourseResp) {
            item = data

            viewBinding.ivCourse.loadImageWithoutPlaceholder(data.introPic)
            viewBinding.tvCourseName.text = data.courseName
            viewBinding.tvCourseTime.text = TimeUtils.formatCourseTime(data.beginTime)
            viewBinding.tvLang.text = data.langCodeName


            // Whole minutes between begin and end, treating both as milliseconds. Integer division
            // truncates, so 2,700,000 gives 45 and 89,999 gives 1.
            val l = (data.endTime - data.beginTime) / 1000 / 60
            // Produces, for example, "45" plus the minute string, then " · " and levelCode, then "
            // · " and modeName.
            viewBinding.tvCourseInfo.text = "$l${mContext.getString(R.string.minute)}${" \u00B7 "}${data.levelCode}${" \u00B7 "}${data.modeName}"

            try {
                viewBinding.tvCourseJoin.apply {
                    // If the resource lookup or the formatting throws, the catch swallows it and
                    // tvCourseJoin keeps whatever text it already had.
                    text = String.format(resources.getString(R.string.course_join_num_format), joinNumDecimalFormat.format(data.videoVisited))
                }
            } catch (e: Exception) {
            }
        }

        override fun onViewClick(v: View) {
            item?.apply {
                activity.startActivity(CourseDetailActivity.newInstance(activity, this))
            }
        }
    }
}
