/*
 * Shows one course's details and the action button that fits its current state, then lets the user
 * start it, join it live, or add or remove a reminder. The launching Intent carries the id and may
 * also carry a serialized course. initView checks the id, paints any cached course at once, then
 * getData fetches fresh details. displayCourseInfo repaints the screen and recomputes courseStatus
 * each time. Clicks go through onViewClick: start and join pass a Bluetooth check before
 * joinCourse opens the player, while the reminder calls end in a pull-to-refresh that runs getData
 * again.
 */
package com.fenlazo.global.app.ui.course

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.fenlazo.global.app.R
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.ActivityCourseDetailBinding
import com.fenlazo.global.app.ui.video.VideoPlayActivity
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.CoursePhaseTargetResp
import com.fenlazo.global.support.api.resp.CourseResp
import com.fenlazo.global.support.constant.AppConstants
import com.fenlazo.global.support.dialog.CommonDialog
import com.fenlazo.global.support.utils.ColorUtils
import com.fenlazo.global.support.utils.NetUtils
import com.fenlazo.global.support.utils.ScreenUtils
import com.fenlazo.global.support.utils.StatusBarUtils
import com.fenlazo.global.support.utils.TimeUtils
import com.fenlazo.global.support.utils.YesoulSystem
import java.text.DecimalFormat
import java.util.ArrayList
import pub.devrel.easypermissions.EasyPermissions

class CourseDetailActivity : BaseActivity() {
    /**
     * displayCourseInfo assigns these values to courseStatus; each one except TYPE_COURSE_FINISH
     * makes exactly one action button visible.
     */
    companion object {
        /** 普通课 */
        val TYPE_COURSE_NORMAL = 1

        /** 可以预约 */
        val TYPE_COURSE_ORDER = 2

        /** 可以取消预约 */
        val TYPE_COURSE_READLYORDER = 3

        /** 即将开播，显示倒计时 */
        val TYPE_COURSE_COUNTDOWN = 4

        /** 正在直播 */
        val TYPE_COURSE_LIVING = 5

        /** 直播完成 */
        val TYPE_COURSE_FINISH = 6

        /**
         * Takes the id from the course itself, so both extras describe the same course.
         */
        fun newInstance(activity: Activity, course: CourseResp): Intent {
            return newInstance(activity, course.id, course)
        }

        /**
         * The course extra is optional; without it the screen stays blank until getData returns,
         * and a negative id makes initView finish the activity.
         */
        fun newInstance(activity: Activity, id: Long, course: CourseResp?): Intent {
            val intent = Intent(activity, CourseDetailActivity::class.java)
            intent.putExtra("id", id)
            if (course != null) {
                intent.putExtra("course", course)
            }
            return intent
        }
    }

    /**
     * Built on first show only. The left button asks the system to enable Bluetooth with request
     * code 1, and the right button joins the course anyway without Bluetooth.
     */
    private val bluetoothNoOpenDialog by lazy {
        CommonDialog.Builder(mActivity)
                .setTitle(R.string.blue_no_open_title)
                .setMessage(R.string.blue_no_open_msg)
                .setButtonText(R.string.confirm, R.string.enter)
                .setOnClickListener { _, isLeftClick ->
                    if (isLeftClick) {
                        startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1)
                    } else {
                        joinCourse()
                    }
                }
                .create()
    }

    /**
     * Inflated lazily on first access, which onSetContentView triggers.
     */
    private val viewBinding by lazy {
        ActivityCourseDetailBinding.inflate(LayoutInflater.from(mActivity))
    }
    /**
     * Latest course shown; joinCourse does nothing while this is still null.
     */
    private var course: CourseResp? = null
    /**
     * Phases of the latest course. They feed both courseTargetView and the video player, so they
     * must be replaced together with course.
     */
    private val coursePhaseData = ArrayList<CoursePhaseTargetResp>()
    /**
     * Set only after initView validates it; every API call uses it rather than course.id.
     */
    private var courseId: Long = 0

    /**
     * Stays normal until a course is displayed, then is recomputed on every displayCourseInfo
     * call.
     */
    var courseStatus = TYPE_COURSE_NORMAL

    override fun onSetContentView() {
        setContentView(viewBinding.root)
    }

    override fun initView() {
        StatusBarUtils.clearShadowMask(window)
        // The -1 default makes a missing extra fail the check below.
        val id = intent.getLongExtra("id", -1)
        if (id < 0) {
            finish()
            return
        }
        courseId = id
        viewBinding.btnStart.setOnClickListener(mOnClickListener)
        viewBinding.btnJoin.setOnClickListener(mOnClickListener)
        viewBinding.btnLiveOrder.setOnClickListener(mOnClickListener)
        viewBinding.btnLiveHasOrder.setOnClickListener(mOnClickListener)

        // Pull-to-refresh, the countdown end and both reminder calls all lead back to getData.
        viewBinding.smartRefreshLayout.setOnRefreshListener { getData() }
        // A missing or wrongly typed extra is ignored, and the screen then waits for getData.
        try {
            course = intent.getSerializableExtra("course") as CourseResp?
            course?.let { course ->
                displayCourseInfo(course)
            }
        } catch (e: Exception) {
        }

        viewBinding.svContent.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            private var isHasShowActionBar = false
            //顶部图片高度的80%
            private val topImageHeight = ScreenUtils.getScreenWidth(mActivity) / 1.4336917562724 * 0.8
            private val backgroundColor = ContextCompat.getColor(mActivity, R.color.white)
            private val blackColor = ContextCompat.getColor(mActivity, R.color.black)

            private val backgroundColorStateList = ColorStateList.valueOf(backgroundColor)
            private val blackColorStateList = ColorStateList.valueOf(blackColor)
            // Past the threshold the bar is opaque white. Below it, every colour and alpha follows
            // scrollY / threshold.
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                if (scrollY >= topImageHeight) {
                    viewBinding.btnBack.alpha = 1f
                    val color = ColorUtils.getColorWithAlpha(1f, backgroundColor)

                    //背景颜色设置
                    viewBinding.layoutActionBar.setBackgroundColor(color)
                    isHasShowActionBar = true
                } else {
                    // For example, scrollY 301 with a 602.6 threshold gives a ratio of about 0.5:
                    // a half-opaque black back button, and bar background and title at about half
                    // alpha.
                    val ratio = scrollY / topImageHeight

                    //状态栏深色模式，btnBack颜色设置
                    if (ratio == 0.0) {
                        StatusBarUtils.setStatusBarDarkMode(mActivity)
                        // Tint lists need API 21, so older devices change only alpha and colour.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            viewBinding.btnBack.imageTintList = backgroundColorStateList
                            viewBinding.layoutActionBar.setBackgroundColor(Color.TRANSPARENT)
                        }
                        viewBinding.btnBack.alpha = 1f
                    } else {
                        //状态栏浅色模式
                        StatusBarUtils.setStatusBarLightMode(mActivity)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            viewBinding.btnBack.imageTintList = blackColorStateList
                        }
                        viewBinding.btnBack.alpha = ratio.toFloat()
                    }
                    // These lines run for a ratio of 0 as well, so the bar colour set here
                    // replaces the TRANSPARENT set above.
                    val color = ColorUtils.getColorWithAlpha(ratio, backgroundColor)
                    val titleColor = ColorUtils.getColorWithAlpha(ratio, blackColor)

                    //背景颜色设置
                    viewBinding.layoutActionBar.setBackgroundColor(color)

                    //title字体颜色设置
                    viewBinding.tvTitle.setTextColor(titleColor)
                    isHasShowActionBar = false
                }

            }
        })
        getData()
    }


    /**
     * Used for both the cached and the fetched course. All buttons are hidden before one is
     * chosen, so repeated calls never leave a stale button showing.
     */
    private fun displayCourseInfo(course: CourseResp) {
        viewBinding.apply {
            //课程图片
            ivCourse.loadImageWithoutPlaceholder(if (course.isLive == 1)
                course.coursePic
            else
                course.introPic
            )
            //课程名称
            setTitle(course.courseName)
            tvCourseName.text = course.courseName
            //课程加入人数

            val num = if (course.isLive == 1) course.usrOrders else course.videoVisited
            // If formatting fails, the text shown before stays in place.
            try {
                tvCourseJoin.text = String.format(
                    tvCourseJoin.resources.getString(R.string.course_join_num_format),
                    joinNumDecimalFormat.format(num)
                )
            } catch (e: Exception) {
            }
            if (course.forTheCrowd.isNotEmpty()) { //适合人群
                tvForTheCrowd.text = course.forTheCrowd
                layoutForTheCrowd.visibility = View.VISIBLE
            } else {
                layoutForTheCrowd.visibility = View.GONE
            }
            //课程时间
            try {
                tvCourseTime.text = TimeUtils.formatCourseTime(course.beginTime)
            } catch (e: Exception) {
            }
            //课程简介
            tvCourseDesc.text = course.introText
            tvLang.text = course.langCodeName
            tvCoachName.text = course.coachName
            // Clear before addAll, so a refresh replaces the phases instead of appending to them.
            coursePhaseData.clear()
            coursePhaseData.addAll(course.coursePhaseList)
            //课程卡路里消耗
            if (course.calorie > 0) {
                // toInt truncates, so 245.9 shows as 245; zero or negative values show "--".
                tvCourseCalorie.text = course.calorie.toInt().toString()
            } else {
                tvCourseCalorie.text = "--"
            }

            // Minutes come from the millisecond span with integer division. Begin 0 and end
            // 2,730,000 give 45 (45.5 is cut down), followed by the minute string, level and mode.
            tvLevelAndMode.text = ((course.endTime - course.beginTime) / 1000 / 60).toString()
                .plus(getString(R.string.minute)) + " · " + course.levelCode + " · " + course.modeName
            // Effects fill the four views by position only. Entries beyond the fourth are ignored,
            // and with fewer entries the remaining views keep their old values.
            for ((index, effect) in course.courseEffects.withIndex()) {
                when (index) {
                    0 -> {
                        //燃脂效果
                        vFatBurningEffect.setValue(effect.value)
                    }
                    1 -> {
                        //心肺效果
                        vHeartEffect.setValue(effect.value)
                    }
                    2 -> {
                        //耐力效果
                        vEnduranceEffect.setValue(effect.value)
                    }
                    3 -> {
                        //力量效果
                        vPowerEffect.setValue(effect.value)
                    }
                }
            }
            //目标链
            if (course.mode in 0..11) {
                // The target chain shows only when mode is in 0..11 and the course has phases.
                if (coursePhaseData.isEmpty()) {
                    layoutCourseTarget.visibility = View.GONE
                } else {
                    layoutCourseTarget.visibility = View.VISIBLE
                    courseTargetView.setData(coursePhaseData, course.duration, course.mode)
                }
            } else {
                layoutCourseTarget.visibility = View.GONE
            }
            //目标链训练方式
            when (course.mode) {
                AppConstants.COURSE_TRAIN_MODE_POWER -> {
                    //根据功率训练
                    tvCourseTargetTrainMode.setText(R.string.course_power)
                }
                AppConstants.COURSE_TRAIN_MODE_HEART -> {
                    //根据心率训练
                    tvCourseTargetTrainMode.setText(R.string.course_heart_rate)
                }
                AppConstants.COURSE_TRAIN_MODE_RPM -> {
                    //根据转速训练
                    tvCourseTargetTrainMode.setText(R.string.rpmrpm)
                    // Only this branch touches tvUnit, so later calls with other modes never make
                    // it visible again.
                    tvUnit.visibility = View.GONE
                }
                else -> {
                    // Any other mode falls back to the power label.
                    tvCourseTargetTrainMode.setText(R.string.course_power)
                }
            }

            //重置所有
            btnStart.visibility = View.GONE
            btnCountDown.visibility = View.GONE
            btnLiveHasOrder.visibility = View.GONE
            btnLiveOrder.visibility = View.GONE
            btnJoin.visibility = View.GONE

            // Compared directly with the millisecond beginTime and endTime.
            val now = YesoulSystem.currentTimeMillis()
            val beginTime = course.beginTime
            val endTime = course.endTime

            //设置课程状态
            courseStatus = if (course.isLive == 1) {
                // Order matters. Finished is checked first, then started. A start closer than
                // COURSE_REMIND_MIN_TIME_BEFORE_BEGIN_NEW shows the countdown. Otherwise
                // isRemind() chooses between cancelling and adding a reminder.
                when {
                    now >= endTime -> TYPE_COURSE_FINISH
                    now >= beginTime -> TYPE_COURSE_LIVING
                    beginTime - now < AppConstants.COURSE_REMIND_MIN_TIME_BEFORE_BEGIN_NEW -> {
                        TYPE_COURSE_COUNTDOWN
                    }
                    else -> {
                        if (course.isRemind()) {
                            TYPE_COURSE_READLYORDER
                        } else {
                            TYPE_COURSE_ORDER
                        }
                    }
                }
            } else {
                TYPE_COURSE_NORMAL
            }


            if (courseStatus == TYPE_COURSE_NORMAL) {
                btnStart.visibility = View.VISIBLE
            } else if (courseStatus == TYPE_COURSE_COUNTDOWN) {
                btnCountDown.visibility = View.VISIBLE
                btnCountDown.setTargetTime(beginTime)
                // When the countdown ends, autoRefresh runs getData, which should now compute the
                // living status and show btnJoin.
                btnCountDown.setOnCountDownFinishListener {
                    smartRefreshLayout.autoRefresh()
                }
            } else if (courseStatus == TYPE_COURSE_FINISH) {

            } else if (courseStatus == TYPE_COURSE_ORDER) {
                btnLiveOrder.visibility = View.VISIBLE
            } else if (courseStatus == TYPE_COURSE_READLYORDER) {
                btnLiveHasOrder.visibility = View.VISIBLE
            } else if (courseStatus == TYPE_COURSE_LIVING) {
                btnJoin.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Groups thousands, so 12345 is shown as 12,345 under the default locale's separator.
     */
    private val joinNumDecimalFormat = DecimalFormat(",###")

    /**
     * On success the course is stored and repainted. A display exception is only printed, so the
     * refresh indicator still stops. On failure the server message is toasted and the refresh is
     * marked unsuccessful.
     */
    private fun getData() {
        ApiManager.getInstance()
                .getCourseDetail(
                        courseId,
                        { result ->
                            course = result
                            try {
                                displayCourseInfo(result)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            viewBinding.smartRefreshLayout.finishRefresh()
                        },
                        { _, msg ->
                            toast(msg)
                            viewBinding.smartRefreshLayout.finishRefresh(false)
                        },
                        mActivity
                )
    }

    /**
     * Uses the stored course and checks the network first. Both callbacks dismiss the progress
     * dialog. A blank play URL shows an error; otherwise the player opens with the course, its
     * phases and the join result, and this screen finishes.
     */
    private fun joinCourse() {
        val course = this.course ?: return
        if (!NetUtils.isNetConnected()) {
            showSingleDialog(R.string.network_error_please_check)
            return
        }
        showProgressDialog(R.string.progress_join_train)
        ApiManager.getInstance()
                .joinTraining(
                        courseId, 0L,
                        { result ->
                            dismissProgressDialog()
                            // Checked before launching, because the player would have no stream to
                            // open.
                            if (result.defaultPlayUrl().isBlank()) {
                                showSingleDialog(R.string.course_video_url_empty)
                            } else {
                                VideoPlayActivity.startActivity(
                                        mActivity,
                                        course, coursePhaseData,
                                        result
                                )
                                finish()
                            }

                        },
                        { _, msg ->
                            dismissProgressDialog()
                            showSingleDialog(msg)
                        },
                        mActivity
                )
    }

    /**
     * Returns true only when the Bluetooth permissions are granted and an adapter exists and is
     * enabled. A missing permission starts a request with code 1. A missing or disabled adapter
     * shows bluetoothNoOpenDialog, whose right button can still join.
     */
    private fun checkBluetoothEnable(): Boolean {
        if (EasyPermissions.hasPermissions(mActivity, *bluetoothPermissions)) {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            if (adapter == null || !adapter.isEnabled) {
                bluetoothNoOpenDialog.show()
                return false
            }
            return true
        }
        EasyPermissions.requestPermissions(this, getString(R.string.permissions_request_bluetooth), 1, *bluetoothPermissions)
        return false
    }

    /**
     * Joins only when the Bluetooth check passes; in the other cases the dialog or the permission
     * request takes over.
     */
    private fun start() {
        if (checkBluetoothEnable()) {
            joinCourse()
        }
    }

    /**
     * Offline, it only toasts. On success it triggers a refresh, so the button switches once the
     * server reports the reminder. Failures show the server message in a dialog.
     */
    private fun addLiveOrder(courseId: Long) {
        if (!NetUtils.isNetConnected()) {
            toast(R.string.network_error_please_check)
            return
        }
        ApiManager.getInstance()
                .addCourseRemind(
                        courseId,
                        {
                            viewBinding.smartRefreshLayout.autoRefresh()
                        },
                        { _, msg ->
                            showSingleDialog(msg)
                        },
                        this
                )
    }

    /**
     * Same as addLiveOrder: a successful removal refreshes the page, so the status can go back to
     * the orderable state.
     */
    private fun removeLiveOrder(courseId: Long) {
        if (!NetUtils.isNetConnected()) {
            toast(R.string.network_error_please_check)
            return
        }
        ApiManager.getInstance()
                .removeCourseRemind(
                        courseId,
                        {
                            viewBinding.smartRefreshLayout.autoRefresh()
                        },
                        { _, msg ->
                            showSingleDialog(msg)
                        },
                        this
                )
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            // Starting a recorded course and joining a live one share the same Bluetooth check and
            // join call.
            R.id.btnStart, R.id.btnJoin -> {
                start()
            }
            R.id.btnLiveHasOrder -> {
                removeLiveOrder(courseId)
            }
            R.id.btnLiveOrder -> {
                addLiveOrder(courseId)
            }
        }
    }

}
