/*
 * Groups upcoming courses into sections by begin time. addData drops courses that have already
 * ended, groups the rest by beginTime, and appends one LiveLabelData per group. Each section row
 * shows its begin time as HH:mm and hosts a nested CourseScheduleListAdapter for that group,
 * passing both click callbacks through unchanged. addData only appends, so replacing the list
 * means calling clearData first, and the refresh then comes from addData's notifyDataSetChanged.
 */
package com.fenlazo.global.app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenlazo.global.app.R
import com.fenlazo.global.app.databinding.ItemCourseScheduleLabelBinding
import com.fenlazo.global.support.adapter.BaseRecyclerAdapter
import com.fenlazo.global.support.api.resp.CourseResp
import com.fenlazo.global.support.api.resp.LiveLabelData
import com.fenlazo.global.support.utils.YesoulSystem
import com.fenlazo.global.support.widget.RecyclerView.BaseViewHolder
import com.fenlazo.global.support.widget.RecyclerView.SpaceItemDecoration
import java.text.SimpleDateFormat

/**
 * 课表Label容器，内嵌 [CourseScheduleListAdapter]。
 */
class CourseScheduleLabelAdapter(
        private val context: Activity,
        private val onLivingItemClickListener: (pos: Int, item: CourseResp) -> Unit,
        private val onRemindClickListener: (pos: Int, item: CourseResp, isCanceled: Boolean) -> Unit,
) : BaseRecyclerAdapter<CourseScheduleLabelAdapter.ViewHolder>(context) {
    /**
     * One entry per section row. addData appends to it and clearData empties it.
     */
    private val trueData: ArrayList<LiveLabelData> = ArrayList()

    init {
        // Stable ids work together with getItemId below, which returns the row position as the id.
        setHasStableIds(true)
    }

    fun clearData() {
        trueData.clear()
    }

    fun addData(data: ArrayList<CourseResp>) {
        // 过滤掉已经结束了的直播
        val data0 = data.filter {
            // A course is kept only while now is strictly before its endTime, so a course ending
            // exactly now is dropped.
            YesoulSystem.currentTimeMillis() < it.endTime
        }

        // 按开始时间分组，每组一个Label
        val groupByBeginTime = data0.groupBy { it.beginTime }
        // groupBy keeps groups in order of first appearance, so sections follow input order and
        // are not sorted. For example, begin times A, B, A give two sections: A with two courses,
        // then B with one.
        groupByBeginTime.forEach { entry ->
            trueData.add(LiveLabelData(title = entry.key, childList = entry.value as ArrayList<CourseResp>))
        }

        // A full refresh is used because a whole batch of sections is appended at once.
        notifyDataSetChanged()
    }

    override fun getAdapterItemCount(): Int = trueData.size

    override fun onCreateAdapterViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCourseScheduleLabelBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(context, binding, onLivingItemClickListener, onRemindClickListener)
    }

    override fun onBindAdapterViewHolder(holder: ViewHolder, position: Int) {
        val liveLabelData = trueData[position]
        holder.setData(liveLabelData)
    }

    override fun getItemId(position: Int): Long {
        // The id is just the position, so row 2 gets id 2 whatever section it holds.
        return position * 1L
    }

    class ViewHolder(private val context: Activity,
                     val viewBinding: ItemCourseScheduleLabelBinding,
                     val onLivingItemClickListener: (pos: Int, item: CourseResp) -> Unit,
                     private val onRemindClickListener: (pos: Int, item: CourseResp, isCanceled: Boolean) -> Unit,
    ) : BaseViewHolder(context, viewBinding.root) {

        init {
            // The decoration is added only when none is present, which keeps spacing from stacking
            // on the nested list.
            if (viewBinding.rvContent.itemDecorationCount <= 0) {
                val dp16 =
                        context.resources.getDimensionPixelOffset(R.dimen.dp_16)
                // The decoration gets dp_16 as its first argument and zero for the other three.
                viewBinding.rvContent.addItemDecoration(SpaceItemDecoration(dp16, 0, 0, 0))
            }
        }

        fun setData(data: LiveLabelData) {
            viewBinding.run {
                // The top view is shown on every section except the first.
                if (adapterPosition != 0) vTop.visibility = View.VISIBLE else vTop.visibility = View.GONE

                tvCourseStartTime.text =
                        SimpleDateFormat("HH:mm").format(data.title)
                rvContent.isFocusable = false
                // Each bind builds a fresh nested adapter, so a recycled holder swaps in the new
                // section's courses. The empty countdown callback means only the nested adapter
                // refreshes itself when a countdown ends.
                rvContent.adapter =
                        CourseScheduleListAdapter(
                                context,
                                data.childList,
                                onLivingItemClickListener = { pos: Int, item: CourseResp ->
                                    onLivingItemClickListener(pos, item)
                                },
                                onRemindClickListener = { pos: Int, item: CourseResp, isCanceled: Boolean ->
                                    onRemindClickListener(pos, item, isCanceled)
                                },
                                onCountDownFinishListener = {
                                }
                        )
            }
        }
    }
}
