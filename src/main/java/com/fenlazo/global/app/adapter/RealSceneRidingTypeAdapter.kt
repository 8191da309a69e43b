/*
 * Shows real-scene riding types, each row a cover image above a nested grid of that type's
 * courses. Each ItemViewHolder creates its own course list, a RealSceneRidingCourseAdapter over
 * that same list, three grid managers and two spacing decorations once, and reuses them on every
 * bind. setData refills the list in place, picks the column count from the number of courses, then
 * notifies the nested adapter. Tapping the cover shows or hides the nested grid. A course tap is
 * forwarded unchanged to the onItemClickListener given to this adapter.
 */
package com.fenlazo.global.app.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.fenlazo.global.app.R
import com.fenlazo.global.app.databinding.ItemRealSceneRidingTypeBinding
import com.fenlazo.global.support.adapter.BaseRecyclerAdapter
import com.fenlazo.global.support.api.resp.CourseRealTimeRidingResp
import com.fenlazo.global.support.api.resp.CourseRealTimeRidingTypeResp
import com.fenlazo.global.support.widget.RecyclerView.BaseViewHolder
import com.fenlazo.global.support.widget.RecyclerView.GridSpacingItemDecoration
import java.util.ArrayList

/**
 * 真实场景骑行类型Adapter
 *
 */

class RealSceneRidingTypeAdapter(
    private val activity: Activity,
    private val data: ArrayList<CourseRealTimeRidingTypeResp>,
    private val onItemClickListener: (item: CourseRealTimeRidingResp) -> Unit
) :
    BaseRecyclerAdapter<RealSceneRidingTypeAdapter.ItemViewHolder>(activity) {


    override fun getAdapterItemCount(): Int {
        return data.size
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val viewBinding = ItemRealSceneRidingTypeBinding.inflate(mLayoutInflater, parent, false)


        return ItemViewHolder(activity, viewBinding, onItemClickListener)
    }

    override fun onBindAdapterViewHolder(holder: ItemViewHolder, position: Int) {
        holder.setData(data[position])
    }


    class ItemViewHolder(
        private val activity: Activity,
        private val viewBinding: ItemRealSceneRidingTypeBinding,
        private val onItemClickListener: (item: CourseRealTimeRidingResp) -> Unit
    ) :
        BaseViewHolder(activity, viewBinding.root) {
        /**
         * Backing list shared by reference with the nested adapter, so setData changes its
         * contents instead of replacing it.
         */
        private val data = ArrayList<CourseRealTimeRidingResp>()
        private val adapter = RealSceneRidingCourseAdapter(activity, data, onItemClickListener)
        /**
         * There is one manager per column count, so a rebind only swaps managers instead of
         * creating new ones.
         */
        private val layoutManager1 = GridLayoutManager(activity, 1)
        private val layoutManager2 = GridLayoutManager(activity, 2)
        private val layoutManager3 = GridLayoutManager(activity, 3)
        /**
         * Puts dp_7 of spacing, in pixels, between cells of the two-column grid. It is kept as its
         * own instance so it can be removed by identity.
         */
        private val itemDecoration2 =
            GridSpacingItemDecoration(2, activity.resources.getDimensionPixelOffset(R.dimen.dp_7), false)
        private val itemDecoration3 =
            GridSpacingItemDecoration(3, activity.resources.getDimensionPixelOffset(R.dimen.dp_7), false)

        init {
            viewBinding.apply {
                rvCourse.layoutManager = layoutManager1
                rvCourse.adapter = adapter

                // Toggles the nested grid: VISIBLE becomes GONE, and GONE or INVISIBLE becomes
                // VISIBLE.
                layoutCover.setOnClickListener {
                    if (rvCourse.visibility == View.VISIBLE) {
                        rvCourse.visibility = View.GONE
                    } else {
                        rvCourse.visibility = View.VISIBLE
                    }
                }
            }
        }

        fun setData(type: CourseRealTimeRidingTypeResp) {
            viewBinding.ivCover.loadImage(type.imageUrl)

            // Clearing and then calling addAll keeps the same list object that the nested adapter
            // holds.
            data.clear()
            data.addAll(type.subCourses)

            viewBinding.rvCourse.apply {
                // Both decorations are removed first so a reused holder never stacks spacing from
                // an earlier bind. Removing a decoration that is not attached has no effect.
                removeItemDecoration(itemDecoration2)
                removeItemDecoration(itemDecoration3)


                // One course gives one column and exactly three give three columns. Every other
                // count, including 0, 2 and 4 or more, gives two columns; five courses, for
                // example, fill rows of 2, 2 and 1.
                if (data.size == 1) {
                    layoutManager = layoutManager1
                } else if (data.size == 3) {
                    layoutManager = layoutManager3
                    addItemDecoration(itemDecoration3)
                } else {
                    layoutManager = layoutManager2
                    addItemDecoration(itemDecoration2)
                }
            }

            // Needed because the list changed in place; without it the nested adapter would still
            // show the old contents.
            adapter.notifyDataSetChanged()
        }
    }
}
