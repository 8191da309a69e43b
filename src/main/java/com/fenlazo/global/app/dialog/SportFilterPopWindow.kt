/*
 * Shows a bottom popup with four single-choice filter grids for duration, mode, strength and
 * classification, all built from one CourseConditionV4Resp. Each adapter's click callback writes
 * the chosen item's value into nowFilterData as a string, then asks the server for a course count
 * and shows the result on the confirm button. On construction, items whose value matches the
 * current filter are pre-selected and one count request is made. Show calls
 * PopupWindowUtils.showAlpha, and dismiss calls hideAlpha.
 */
package com.fenlazo.global.app.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.fenlazo.global.app.R
import com.fenlazo.global.app.adapter.CourseFilterAdapter
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.PopupWorkoutsScreenBinding
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.CourseConditionV4Resp
import com.fenlazo.global.support.utils.NavigationBarUtils
import com.fenlazo.global.support.utils.PopupWindowUtils
import com.fenlazo.global.support.widget.RecyclerView.GridSpacingItemDecoration

class SportFilterPopWindow(private val activity: BaseActivity,
                           filterData: CourseConditionV4Resp,
                           var nowFilterData: CourseConditionV4Resp.FilterBean,
                           onConfirmListener: ((filterData: CourseConditionV4Resp.FilterBean) -> Unit),
) : PopupWindow() {

    /**
     * Lazy, but first used in init when it becomes contentView, so the binding exists before any
     * adapter is attached.
     */
    val viewBinding by lazy { PopupWorkoutsScreenBinding.inflate(LayoutInflater.from(activity)) }

    private val durationAdapter by lazy {
        // The callback receives an index into filterData.durations; the stored value is that
        // entry's duration as a string.
        CourseFilterAdapter(activity,filterData,CourseFilterAdapter.TYPE_DURATION){
            nowFilterData.duration=filterData.durations[it].duration.toString()
            getCourseCount()
        }
    }


    private val modeAdapter by lazy {
        CourseFilterAdapter(activity,filterData,CourseFilterAdapter.TYPE_MODE){
            nowFilterData.mode=filterData.modes[it].id.toString()
            getCourseCount()
        }
    }


    private val strengthAdapter by lazy {
        CourseFilterAdapter(activity,filterData,CourseFilterAdapter.TYPE_STRENGTH){
            nowFilterData.levelId=filterData.levels[it].id.toString()
            getCourseCount()
        }
    }

    private val classificationAdapter by lazy {
        CourseFilterAdapter(activity,filterData,CourseFilterAdapter.TYPE_CLASSIFICATION){
            nowFilterData.classId=filterData.classes[it].id.toString()
            getCourseCount()
        }
    }

    init {
        contentView = viewBinding.root
        isFocusable = true
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(0))
        // With clipping off, the popup may be placed partly beyond the screen edges, which the
        // bottom offset in show relies on.
        isClippingEnabled = false
        animationStyle = R.style.anim_popup_Bottom_Middle

        viewBinding.apply {
            rvDuration.adapter=durationAdapter
            rvDuration.addItemDecoration(GridSpacingItemDecoration(3,activity.resources.getDimensionPixelOffset(R.dimen.dp_15),false))
            rvMode.adapter=modeAdapter
            rvMode.addItemDecoration(GridSpacingItemDecoration(2,activity.resources.getDimensionPixelOffset(R.dimen.dp_15),false))
            rvStrength.adapter=strengthAdapter
            rvStrength.addItemDecoration(GridSpacingItemDecoration(3,activity.resources.getDimensionPixelOffset(R.dimen.dp_15),false))
            rvClassification.adapter=classificationAdapter
            rvClassification.addItemDecoration(GridSpacingItemDecoration(1,activity.resources.getDimensionPixelOffset(R.dimen.dp_8),false))

            // Matches by string equality. For example, duration "30" against durations 15, 30, 45
            // selects index 1. If nothing matches, no item is selected. If several match, the last
            // call wins.
            filterData.durations.forEachIndexed { index, filter ->
                if (filter.duration.toString()==nowFilterData.duration){
                    durationAdapter.setSelectedPosition(index)
                }
            }
            filterData.modes.forEachIndexed { index, filter ->
                if (filter.id.toString()==nowFilterData.mode){
                    modeAdapter.setSelectedPosition(index)
                }
            }
            filterData.levels.forEachIndexed { index, filter ->
                if (filter.id.toString()==nowFilterData.levelId){
                    strengthAdapter.setSelectedPosition(index)
                }
            }
            filterData.classes.forEachIndexed { index, filter ->
                if (filter.id.toString()==nowFilterData.classId){
                    classificationAdapter.setSelectedPosition(index)
                }
            }

            tvClearAll.setOnClickListener {
                // Passing -1 clears each grid's highlight.
                durationAdapter.setSelectedPosition(-1)
                modeAdapter.setSelectedPosition(-1)
                strengthAdapter.setSelectedPosition(-1)
                classificationAdapter.setSelectedPosition(-1)
                // A new FilterBean replaces the old one, so the caller's original object keeps its
                // earlier values. This must happen before getCourseCount so the request sends the
                // emptied fields.
                nowFilterData=CourseConditionV4Resp.FilterBean()
                getCourseCount()
            }
            btnConfirm.setOnClickListener {
                // Hands over whichever instance is current, which is the fresh one if Clear All
                // was used.
                onConfirmListener.invoke(nowFilterData)
                dismiss()
            }
        }

        // Gives the button a count before the user touches any filter.
        getCourseCount()

        setOnDismissListener {
            PopupWindowUtils.hideAlpha(activity)
        }
    }

    fun show(view: View) {
        // Lifts the popup by the navigation bar height only when both checks pass, otherwise by 0.
        // If the height lookup fails, the offset is -1.
        showAtLocation(view, Gravity.BOTTOM, 0, if (NavigationBarUtils.isNavigationBarExist(
                activity
            ) && NavigationBarUtils.checkDeviceHasNavigationBar(activity)) {
            getResourceNavHeight(activity)
        } else {
            0
        }
        )
        PopupWindowUtils.showAlpha(activity)
    }

    fun getResourceNavHeight(context: Context): Int {
        // getIdentifier returns 0 when the system dimension is not found, which gives -1 here.
        val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else -1
    }


    private fun getCourseCount() {
        // Fires on every selection change. On success the button shows the formatted count;
        // failures are ignored, so the previous text stays.
        ApiManager.getInstance().getCourseCount(nowFilterData.duration, nowFilterData.mode, nowFilterData.levelId, nowFilterData.classId, {
            viewBinding.btnConfirm.text= java.lang.String.format(activity.resources.getString(R.string.show_num_classes, it))
        }, { _, _ -> }, activity)
    }
}
