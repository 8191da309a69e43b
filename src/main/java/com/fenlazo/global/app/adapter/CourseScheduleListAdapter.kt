/*
 * Binds the courses of one schedule section to cards. Each card shows image, name, language, a
 * duration/level/mode line, a join count and a start time, plus at most one action button chosen
 * by comparing the current time with the course's begin and end times. Clicks on the action
 * buttons go to the callbacks supplied by the caller. A click anywhere else on the card opens the
 * course detail screen, or shows a toast once the course has ended. When a countdown finishes, the
 * caller's callback runs and the whole list rebinds, so every card's button is chosen again
 * against the new time.
 */
package com.fenlazo.global.app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.fenlazo.global.app.R
import com.fenlazo.global.app.databinding.ItemCourseListBinding
import com.fenlazo.global.app.ui.course.CourseDetailActivity
import com.fenlazo.global.support.adapter.BaseRecyclerAdapter
import com.fenlazo.global.support.api.resp.CourseResp
import com.fenlazo.global.support.base.SupportBaseActivity
import com.fenlazo.global.support.constant.AppConstants
import com.fenlazo.global.support.utils.TimeUtils
import com.fenlazo.global.support.utils.YesoulSystem
import com.fenlazo.global.support.widget.RecyclerView.BaseViewHolder
import java.text.DecimalFormat

/**
 * 直播预告的课程
 */
class CourseScheduleListAdapter(
        private val activity: Activity,
        private val data: ArrayList<CourseResp>,
        private val onLivingItemClickListener: (
                position: Int,
                live: CourseResp
        ) -> Unit,
        private val onRemindClickListener: (position: Int,
                                            course: CourseResp,
                                            isClicked: Boolean) -> Unit,
        private val onCountDownFinishListener: () -> Unit,
        private val isInUserOrder: Boolean = false,
) : BaseRecyclerAdapter<CourseScheduleListAdapter.ItemViewHolder>(activity) {

    init {
        setHasStableIds(true)
    }

    /**
     * This wraps the caller's finish callback with a full refresh, so a card whose countdown just
     * reached its begin time is rebound and switches to the live button.
     */
    private val innerOnCountDownFinishListener = {
        onCountDownFinishListener()
        notifyDataSetChanged()
    }

    override fun getAdapterItemCount(): Int = data.size

    override fun onCreateAdapterViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemCourseListBinding.inflate(LayoutInflater.from(activity), parent, false)
        // Holders receive the wrapped finish listener rather than the caller's raw one, so the
        // refresh always follows a finished countdown.
        return ItemViewHolder(
                activity,
                binding,
                onLivingItemClickListener,
                onRemindClickListener,
                innerOnCountDownFinishListener,
                isInUserOrder,
        )
    }

    override fun onBindAdapterViewHolder(holder: ItemViewHolder, position: Int) {
        // Any exception from indexing or binding is caught here, and the row is left as it was
        // last bound.
        try {
            val course = data[position]
            holder.setData(course)
        } catch (e:Exception){

        }
    }

    /**
     * The id equals the position, so position 4 gets id 4.
     */
    override fun getItemId(position: Int): Long {
        return position * 1L
    }

    class ItemViewHolder(
            private val activity: Activity,
            private val viewBinding: ItemCourseListBinding,
            private val onLivingItemClickListener: (position: Int, course: CourseResp) -> Unit,
            private val onRemindClickListener: (position: Int,
                                                course: CourseResp,
                                                isCanceled: Boolean) -> Unit,
            private val onCountDownFinishListener: () -> Unit,
            private val isInUserOrder: Boolean,
    ) : BaseViewHolder(activity, viewBinding.root) {

        /**
         * The course last bound to this holder. It stays null until the first setData, and
         * onViewClick does nothing while it is null.
         */
        private var data: CourseResp? = null

        init {
            // The same mOnClickListener is set on the card and on three buttons. onViewClick below
            // branches on the clicked view's id.
            itemView.setOnClickListener(mOnClickListener)
            viewBinding.btnCourseLiving.setOnClickListener(mOnClickListener)
            viewBinding.btnLiveHasOrder.setOnClickListener(mOnClickListener)
            viewBinding.btnLiveOrder.setOnClickListener(mOnClickListener)
            // A finished countdown runs the adapter's wrapped listener, which refreshes the whole
            // list.
            viewBinding.btnCountDown.setOnCountDownFinishListener(onCountDownFinishListener)
        }

        /**
         * Groups digits by thousands using the default locale. For example, 12345 becomes "12,345"
         * in English locales.
         */
        private val joinNumDecimalFormat = DecimalFormat(",###")

        fun setData(data: CourseResp) {
            // The course is kept so that onViewClick can pass it to the callbacks.
            this.data = data

            viewBinding.run {
                ivCourse.loadImageWithoutPlaceholder(data.coursePic)
                tvCourseName.text = data.courseName
                tvLang.text = data.langCodeName
                data.run {
                    // Duration is shown in whole minutes with integer division. For example,
                    // beginTime 0 and endTime 5,430,000 ms give 5430 s, then 90 min, since the
                    // half minute is dropped.
                    val durationString = "${
                        (endTime - beginTime) / 1000 / 60
                    }${mContext.getString(R.string.minute)}" + " · " + levelCode + " · " + modeName
                    tvLevelAndMode.text = durationString
                    // Live courses (isLive == 1) count usrOrders. Other courses count
                    // videoVisited.
                    val joinNum = if (isLive == 1) usrOrders else videoVisited
                    tvJoinNum.text = "$joinNum ${activity.getString(R.string.Join)}"
                    // The plain "count Join" text is already set above, so it stays if the
                    // formatted string throws.
                    try {
                        tvJoinNum.text = String.format(
                                tvJoinNum.resources.getString(R.string.course_join_num_format),
                                joinNumDecimalFormat.format(joinNum)
                        )
                    } catch (e:Exception){

                    }
                    try {
                        // If formatting beginTime throws, tvCourseTime keeps its current text.
                        tvCourseTime.text = TimeUtils.formatCourseTime(data.beginTime)
                    } catch (e:Exception){

                    }
                }

                // 隐藏所有按钮
                layoutLiveAbout.visibility = View.VISIBLE
                // All four buttons are reset first because holders are recycled. Otherwise a
                // button from the previously bound course could stay visible.
                btnCourseLiving.visibility = View.GONE
                btnLiveOrder.visibility = View.GONE
                btnLiveHasOrder.visibility = View.GONE
                btnCountDown.visibility = View.GONE
                // 展示 btnLiveHasOrder,btnLiveOrder,btnCountDown,btnCourseLiving
                val currentTimeMillis = YesoulSystem.currentTimeMillis()
                val beginTime = data.beginTime
                val endTime = data.endTime
                // The order of the cases matters: ended, then started, then inside the reminder
                // window, then far off. For example, a course that began a minute ago and has not
                // ended matches the second case and shows the live button.
                when {
                    // An ended course shows no button, although layoutLiveAbout stays visible.
                    currentTimeMillis >= endTime -> {
                        // do nothing 不显示一个btn
                    }
                    currentTimeMillis >= beginTime -> {
                        // 课程进行中
                        btnCourseLiving.visibility = View.VISIBLE
                    }
                    // The countdown is shown when the time left is strictly less than
                    // COURSE_REMIND_MIN_TIME_BEFORE_BEGIN_NEW. It counts toward beginTime.
                    beginTime - currentTimeMillis < AppConstants.COURSE_REMIND_MIN_TIME_BEFORE_BEGIN_NEW -> {
                        // 距离课程开始不足提醒时间，显示倒计时
                        btnCountDown.setTargetTime(beginTime)
                        btnCountDown.visibility = View.VISIBLE
                    }
                    else -> {
                        // 课程未开始，且距离开始还有较长时间
                        if (data.isRemind()) {
                            btnLiveHasOrder.visibility = View.VISIBLE
                        } else {
                            btnLiveOrder.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        override fun onViewClick(v: View) {
            data?.let { data ->
                when (v.id) {
                    R.id.btnLiveHasOrder -> {
                        // btnLiveHasOrder passes true as the third argument, and btnLiveOrder
                        // below passes false.
                        onRemindClickListener(
                                adapterPosition,
                                data,
                                true
                        )
                    }
                    R.id.btnLiveOrder -> {
                        onRemindClickListener(adapterPosition, data, false)
                    }
                    R.id.btnCourseLiving -> {
                        onLivingItemClickListener(adapterPosition, data)
                    }
                    else -> {
                        // This check is strictly after endTime, while setData uses >=. At exactly
                        // endTime the card shows no button, but a click still opens the detail
                        // screen.
                        if (YesoulSystem.currentTimeMillis() > data.endTime) {
                            // SupportBaseActivity's own toast is used when the host is one.
                            // Otherwise the platform Toast is used.
                            if (activity is SupportBaseActivity) {
                                activity.toast("直播已结束")
                            } else {
                                Toast.makeText(activity, "直播已结束", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            // The course is marked with setIsLive(true) before it is handed to
                            // CourseDetailActivity.newInstance.
                            data.setIsLive(true)
                            activity.startActivity(CourseDetailActivity.newInstance(activity, data))
                        }

                    }
                }
            }

        }
    }
}
