/*
 * Lists the courses of one real-scene riding type, each row showing a cover image and a duration
 * label. Rows are bound from the shared data list by position. The holder keeps its bound item, so
 * a tap passes that item to the onItemClickListener lambda supplied by whoever creates the
 * adapter. RealSceneRidingTypeAdapter builds one of these for each type row and refills its list
 * in place.
 */
package com.fenlazo.global.app.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.fenlazo.global.app.databinding.ItemRealSceneRidingCourseBinding
import com.fenlazo.global.support.adapter.BaseRecyclerAdapter
import com.fenlazo.global.support.api.resp.CourseRealTimeRidingResp
import com.fenlazo.global.support.widget.RecyclerView.BaseViewHolder
import java.util.ArrayList

/**
 * 真实场景骑行课程
 *
 */

class RealSceneRidingCourseAdapter(
    private val activity: Activity,
    private val data: ArrayList<CourseRealTimeRidingResp>,
    private val onItemClickListener: (item: CourseRealTimeRidingResp) -> Unit
) :
    BaseRecyclerAdapter<RealSceneRidingCourseAdapter.ItemViewHolder>(activity, false) {


    override fun getAdapterItemCount(): Int {
        return data.size
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val viewBinding = ItemRealSceneRidingCourseBinding.inflate(mLayoutInflater, parent, false)


        return ItemViewHolder(activity, viewBinding, onItemClickListener)
    }

    override fun onBindAdapterViewHolder(holder: ItemViewHolder, position: Int) {
        holder.setData(data[position])
    }


    class ItemViewHolder(
        private val activity: Activity,
        private val viewBinding: ItemRealSceneRidingCourseBinding,
        private val onItemClickListener: (item: CourseRealTimeRidingResp) -> Unit
    ) :
        BaseViewHolder(activity, viewBinding.root) {
        /**
         * Bound course, null until setData runs; taps made before binding are ignored.
         */
        private var item: CourseRealTimeRidingResp? = null

        init {
            // Routes row taps through the inherited listener to onViewClick.
            itemView.setOnClickListener(mOnClickListener)
        }

        fun setData(data: CourseRealTimeRidingResp) {
            item = data

            viewBinding.ivCover.loadImage(data.introPic)
            // Divides courseDuration by 60 before appending "min".
            viewBinding.tvName.text = "${data.courseDuration / 60}min"
        }

        override fun onViewClick(v: View) {
            item?.apply {
                // The adapter does no navigation itself; the caller's lambda decides what a tap
                // does.
                onItemClickListener(this)
            }
        }
    }
}
