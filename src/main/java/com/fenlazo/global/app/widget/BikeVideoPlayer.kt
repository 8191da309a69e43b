/*
 * Drives the cycling-course video screen on top of BaseVideoPlayer: setData copies course,
 * training and phase-target values into inherited fields, and each setTrainData call then renders
 * resist, rpm, power, distance, calorie and heart rate and records them as the last report.
 * Connection callbacks keep the isBikeConnected and isHeartRateConnected flags, the button images
 * and the unpair notice in step, and those flags decide whether zero readings appear as "-".
 * Training start, pause, resume and saving go through the SportCourseManager given to setData, so
 * setData must run before any of them, or before the resolution dialog is first used.
 */
package com.fenlazo.global.app.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.utils.NetworkUtils
import com.fenlazo.global.app.R
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.dialog.VideoSettingV4Dialog
import com.fenlazo.global.support.api.resp.CoursePhaseTargetResp
import com.fenlazo.global.support.api.resp.CourseResp
import com.fenlazo.global.support.api.resp.TrainingJoinResp
import com.fenlazo.global.support.ble.AppBleManager
import com.fenlazo.global.support.constant.AppConstants
import com.fenlazo.global.support.manager.SportCourseManager
import com.fenlazo.global.support.manager.UserDataManager
import com.fenlazo.global.support.utils.AppNumValueUtils

import java.util.ArrayList

class BikeVideoPlayer : BaseVideoPlayer {

    constructor( context: Context) : super(context)

    constructor( context: Context,  attrs: AttributeSet) : super(context, attrs)

    /**
     * Set only in setData; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var sportCourseManager: SportCourseManager

    /**
     * Phase targets and resolutions are appended with addAll, so a second call adds to what the
     * lists already hold.
     */
    fun setData(
        activity: BaseActivity,
        sportCourseManager: SportCourseManager,
        trainingJoinResp: TrainingJoinResp,
        course: CourseResp,
        phaseTarget: ArrayList<CoursePhaseTargetResp>,
        layoutNotWifiNotice: View,
        layoutNoNetworkNotice: View,
        isOutdoorSceneRiding: Boolean,
    ) {

        this.activity = activity
        // In live mode, an error retry in onClick does not seek back to the position where the
        // error happened.
        isInLiveMode = trainingJoinResp.isLive_2

        this.courseId = course.id
        this.phaseTarget.addAll(phaseTarget)
        this.sportCourseManager = sportCourseManager
        this.layoutNotWifiNotice = layoutNotWifiNotice
        this.layoutNoNetworkNotice = layoutNoNetworkNotice
        this.trainingId = trainingJoinResp.trainingId

        this.mode = course.mode
        val videoInfo = trainingJoinResp.videoInfo
        if (videoInfo != null) {
            // A null videoInfo leaves availableResolutions as it was.
            availableResolutions.addAll(videoInfo.playList)
        }
        // Seconds become milliseconds, so 5 gives 5000.
        this.uploadDataPeriodMillisecond = trainingJoinResp.uploadDataPeriodSeconds * 1000

        this.liveBeginTimeMillis = course.beginTime
        this.liveEndTimeMillis = course.endTime
        this.upwardValue = (course.upwardValue)
        this.downwardValue = (course.downwardValue)

        // INVISIBLE hides the phase target panel but keeps its space in the layout.
        if (phaseTarget.isEmpty()) {
            viewBinding.layoutPhaseTarget.visibility = INVISIBLE
        } else {
            viewBinding.layoutPhaseTarget.visibility = VISIBLE
        }
    }

    /**
     * Starts false and changes only in onBikeConnected and onBikeDisConnected; while false, a
     * report with all-zero bike values shows "-".
     */
    private var isBikeConnected: Boolean = false
    override fun initFont() {

        // If the font asset cannot be loaded, the exception is ignored and the views keep their
        // default typeface.
        try {
            val typeface =
                Typeface.createFromAsset(mContext.assets, "din_condensed_bold.ttf")
            if (typeface != null) {
                viewBinding.tvDistance.typeface = typeface
                viewBinding.tvResist.typeface = typeface
                viewBinding.tvPower.typeface = typeface
                viewBinding.tvRpm.typeface = typeface
                viewBinding.tvCalorie.typeface = typeface
                viewBinding.tvHeartRate.typeface = typeface
            }
        } catch (e: java.lang.Exception) {
        }
    }

    override fun initDevicesState() {
        // The notice is shown whether or not a bike is paired; only its text depends on pairing.
        viewBinding.layoutBikeUnpairNotice.visibility= VISIBLE
        if (UserDataManager.getInstance()
                .isHasPairedBike
        ) {

            viewBinding.tvBikeUnpairNotice.text =
                context.getString(
                    R.string.bike_connecting,
                    UserDataManager.getInstance()
                        .pairBikeName
                )
        } else {
            viewBinding.tvBikeUnpairNotice.setText(
                R.string.training_bicycle_unpair_tips
            )
        }
    }

    /**
     * Each of these views routes to onClick below, which handles the close button and resolution
     * label and passes the rest to the base class.
     */
    override fun initOnClickListener() {

        viewBinding.btnBikeUnpairNoticeClose.setOnClickListener(this)

        viewBinding.layoutTop.setOnClickListener(this)
        viewBinding.layoutPhaseTarget.setOnClickListener(this)
        viewBinding.tvResolution.setOnClickListener(this)
    }

    override fun setTrainData(
        resist: Int,
        rpm: Int,
        power: Int,
        speed: Double,
        totalDistance: Double,
        totalCalorie: Double,
        totalTrainTime: Long,
        heartRate: Int,

        ) {
        // The total distance is divided by 1000 before formatting, so 2500 becomes 2.5.
        viewBinding.tvDistance.text =
            AppNumValueUtils.getTrainDistance(totalDistance / 1000)
        lastReportResist = resist
        lastReportRpm = rpm
        lastReportPower = power
        lastReportSpeed = speed
        lastReportTotalDistance = totalDistance
        lastReportTotalCalorie = totalCalorie
        lastReportTotalTrainTime = totalTrainTime
        lastReportHeartRate = heartRate

        // Heart rate is turned into a percent of maxHeartRate to pick its color, so 150 with a
        // maximum of 200 gives 75.0; power is handled the same way against maxPower.
        val phaseTargetLeftTimeTextColor = getPhaseTargetLeftTimeTextColor(
            AppConstants.COURSE_TRAIN_MODE_HEART,
            heartRate * 100.0 / this@BikeVideoPlayer.maxHeartRate
        )
        viewBinding.tvHeartRate.setTextColor(phaseTargetLeftTimeTextColor)
        val phaseTargetLeftTimeTextColor1 = getPhaseTargetLeftTimeTextColor(
            AppConstants.COURSE_TRAIN_MODE_POWER,
            power * 100.0 / this@BikeVideoPlayer.maxPower
        )
        viewBinding.tvPower.setTextColor(phaseTargetLeftTimeTextColor1)

        viewBinding.tvPower.text =
            power.toString()
        viewBinding.tvRpm.text =
            rpm.toString()
        viewBinding.tvResist.text =
            resist.toString()
        // When a bike is connected, zeros are still shown as numbers; dashes appear only while no
        // bike connection has been reported.
        if (resist <= 0 && power <= 0 && rpm <= 0) {
            if (!isBikeConnected) {
                viewBinding.tvResist.text =
                    "-"
                viewBinding.tvRpm.text =
                    "-"
                viewBinding.tvPower.text =
                    "-"
            }
        }
        viewBinding.tvHeartRateUnit.setText(R.string.video_heart)
        // A positive heart rate is shown even when no monitor is flagged as connected.
        if (!isHeartRateConnected&&heartRate <= 0) {
            viewBinding.tvHeartRate.text = "-"
        } else {
            viewBinding.tvHeartRate.text =
                heartRate.toString()
        }
        // Calories are shown with one decimal place.
        viewBinding.tvCalorie.text =
            AppNumValueUtils.oneDecimalFormat().format(totalCalorie)
    }

    /**
     * Each of these three setters wraps a Kotlin lambda as the view's click listener, replacing
     * any earlier one.
     */
    fun setBikeUnpairNoticeListener(onClickListener: (View) -> Unit) {
        viewBinding.tvBikeUnpairNotice.setOnClickListener {
            onClickListener(it)
        }
    }

    fun setHeartRateStatusButtonListener(onClickListener: (View) -> Unit) {
        viewBinding.btnHeartRate.setOnClickListener {
            onClickListener(
                it
            )
        }
    }

    fun setBikeConnectButtonListener(onClickListener: (View) -> Unit) {
        viewBinding.btnBike.setOnClickListener {
            onClickListener(
                it
            )
        }
    }
    /**
     * Runs the base start logic first, then starts training with the stored user profile; the
     * first argument is the negation of userIsMan.
     */
    fun onVideoStart() {
        super.startButtonLogic()
        val userDataManager = UserDataManager.getInstance()
        this.sportCourseManager.startTraining(
            !userDataManager.userIsMan,
            userDataManager.userWeight,

            userDataManager.userMaxPower,
            userDataManager.userMaxHeartBeat,
            true
        )
    }

    /**
     * Reads both the stored pairing and the live BLE link: paired but not linked shows the
     * connecting text, and unpaired also disconnects any bike.
     */
    fun checkBikePairStatus() {
        val hasPairedBike = UserDataManager.getInstance().isHasPairedBike
        if (hasPairedBike) {
            val bleBikeConnected = AppBleManager.getManager().isBleBikeConnected()
            if (bleBikeConnected) {
                viewBinding.layoutBikeUnpairNotice.visibility = View.GONE
            } else {
                viewBinding.layoutBikeUnpairNotice.visibility = View.VISIBLE
                viewBinding.tvBikeUnpairNotice.visibility = View.VISIBLE
                viewBinding.tvBikeUnpairNotice.text =
                    context.getString(
                        R.string.bike_connecting,
                        UserDataManager.getInstance()
                            .pairBikeName
                    )
            }
            setBikeBtnImage(
                hasPairedBike,
                bleBikeConnected
            )
        } else {
            AppBleManager.getManager().disConnectBike()
            viewBinding.layoutBikeUnpairNotice.visibility = View.VISIBLE
            viewBinding.tvBikeUnpairNotice.setText(
                R.string.training_bicycle_unpair_tips
            )
            setBikeBtnImage(
                hasPairedBike,
                false
            )
        }
    }

    /**
     * The notice is hidden only if it is visible, so calling this twice does nothing more.
     */
    fun onBikeConnected() {
        this.isBikeConnected = true

        setBikeBtnImage(true, true)
        if (viewBinding.layoutBikeUnpairNotice.visibility == View.VISIBLE) {
            viewBinding.layoutBikeUnpairNotice.visibility = View.GONE
        }
    }
    fun onHeartRateConnected() {
        this.isHeartRateConnected = true
        setHeartRateBtnImage(true, true)
    }

    /**
     * Clearing the flag makes a heart rate of zero show "-" again in setTrainData.
     */
    fun onHeartRateDisConnected(isActiveDisConnected: Boolean) {
        this.isHeartRateConnected = false
        setHeartRateBtnImage(
            UserDataManager.getInstance().isHasPairedHeartRate,
            false
        )
    }

    /**
     * Only a disconnect the user did not start brings the notice back, and only when it is hidden,
     * so text already on screen is left alone.
     */
    fun onBikeDisConnected(isActiveDisConnected: Boolean) {
        this.isBikeConnected = false
        val hasPairedBike = UserDataManager.getInstance()
            .isHasPairedBike
        setBikeBtnImage(hasPairedBike, false)
        if (!isActiveDisConnected) {
            if (viewBinding.layoutBikeUnpairNotice.visibility != View.VISIBLE) {
                viewBinding.layoutBikeUnpairNotice.visibility =
                    View.VISIBLE
                if (hasPairedBike) {
                    viewBinding.tvBikeUnpairNotice.text =
                        context.getString(
                            R.string.bike_connecting,
                            UserDataManager.getInstance()
                                .pairBikeName
                        )
                } else {
                    viewBinding.tvBikeUnpairNotice.setText(
                        R.string.training_bicycle_unpair_tips
                    )
                }
            }
        }
    }

    /**
     * Without a paired monitor the button always shows the not-connected image.
     */
    fun checkHeartRateStatus() {
        val hasPairedHeartRate = UserDataManager.getInstance().isHasPairedHeartRate
        if (hasPairedHeartRate) {
            setHeartRateBtnImage(
                hasPairedHeartRate,
                AppBleManager.getManager().isHeartRateConnected
            )
        } else {
            setHeartRateBtnImage(hasPairedHeartRate, false)
        }
    }

    /**
     * The image depends only on isConnected.
     */
    fun setHeartRateBtnImage(isHasPairedHeartRate: Boolean, isConnected: Boolean) {
        if (isConnected) {

            viewBinding.btnHeartRate.setImageResource(R.mipmap.ic_video_play_heart_rate_unconnected_v4)
        } else {
            viewBinding.btnHeartRate.setImageResource(R.mipmap.ic_video_play_heart_rate_paired_v4)
        }
    }

    fun setBikeBtnImage(isHasPairBike: Boolean, isConnected: Boolean) {
        if (isConnected) {

            viewBinding.btnBike.setImageResource(R.mipmap.ic_video_play_bike_unconnected_v4)
        } else {
            viewBinding.btnBike.setImageResource(R.mipmap.ic_video_play_bike_paired_v4)
        }
    }

    /**
     * Stores the manager's sport data observable under the current courseId.
     */
    override fun saveCourseTrainingData() {
        val userDataManager = UserDataManager.getInstance()
        userDataManager.saveCourseTrainingData(
            courseId,
            sportCourseManager.sportDataMapObservable
        )
    }

    /**
     * Tells the settings dialog which resolution is current; this access creates the dialog if it
     * does not exist yet.
     */
    override fun changResolution() {
        videoseeting.changeCurrentResolution(currentResolution)
    }

    override fun pauseTraining() {
        sportCourseManager.pauseTraining()
    }

    override fun resumeTraining() {

        sportCourseManager.resumeTraining()
    }

    /**
     * Any value at or below zero shows "00:00".
     */
    override fun showLeftTime(lefeTime: Int) {
        if (lefeTime > 0) {
            viewBinding.tvLeftTime.text = CommonUtil.stringForTime(lefeTime)
        } else {
            viewBinding.tvLeftTime.text = "00:00"
        }

    }

    override fun changeTargetTextView(target: CoursePhaseTargetResp) {
        // A phase target percent of 0.0 hides the target text.
        if (currentPhaseTargetPercent != 0.0) {
            viewBinding.tvTarget.visibility = VISIBLE

            println("mode=" + mode)
            // Power and heart modes treat lowest and highest as percents of the user maximum and
            // drop fractions with toInt, so 60.0 to 80.0 with maxPower 250 gives 150-200.
            if (mode == AppConstants.COURSE_TRAIN_MODE_POWER) {
                viewBinding.tvTarget.text =
                    activity.getString(
                        R.string.video_target_power
                    ) + ":" +
                            (target.lowest / 100 * maxPower).toInt()
                            .toString() + "-" + (target.highest / 100 * maxPower).toInt().toString()
            } else if (mode == AppConstants.COURSE_TRAIN_MODE_HEART) {
                viewBinding.tvTarget.text =
                    activity.getString(
                        R.string.video_target_heart
                    ) + ":" +
                            (target.lowest / 100 * maxHeartRate).toInt().toString() + "-" +
                            (target.highest / 100 * maxHeartRate).toInt().toString()

            } else if (mode == AppConstants.COURSE_TRAIN_MODE_RPM) {
                // RPM mode widens the target by the course offsets and clamps the lower bound at
                // zero, so target 80 with upward 10 and downward 90 gives 0-90; other modes make
                // the text visible without changing it.
                var max: Double = target.target + upwardValue
                var min: Double = target.target - downwardValue
                if (min < 0) {
                    min = 0.0
                }
                viewBinding.tvTarget.text =
                    activity.getString(
                        R.string.video_target_rpm
                    ) + ":" + min.toInt().toString() + "-" + max.toInt().toString()

            }

        } else {
            viewBinding.tvTarget.visibility = View.GONE
        }
    }
    /**
     * Built on first use with the activity from setData; choosing a resolution calls
     * changeVideoResolution.
     */
    val videoseeting:VideoSettingV4Dialog by lazy {
        VideoSettingV4Dialog(activity,
            this.currentResolution, this.availableResolutions, {}
        ) { changeVideoResolution(it) }
    }

    override fun onClick(v: View?) {
        if (v != null) {
            if (v.id == R.id.surface_container) {
                // Tapping the surface in the error state retries playback. If there is no
                // network and the notice is enabled, it shows the dialog and stops here.
                if (mCurrentState == CURRENT_STATE_ERROR) {
                    if (!NetworkUtils.isConnected(mContext) && isShowNetIsUnavailable()) {
                        showNetIsUnavailableDialog()
                        return
                    }
                    // Outside live mode, the next start seeks to the position saved when the error
                    // happened, and that position is cleared so it is used only once; any
                    // exception is ignored.
                    try {
                        if (!isInLiveMode) {
                            setSeekOnStart(positionWhenErrorHappen)
                            positionWhenErrorHappen = 0
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            // The surface container id also falls to the else branch, so the base class still
            // handles the tap after the retry setup above.
            when (v.id) {
                R.id.btnBikeUnpairNoticeClose -> {
                    viewBinding.layoutBikeUnpairNotice.visibility = View.GONE
                }
                R.id.tvResolution -> {

                    videoseeting.show(this, currentResolution)
                }
                else -> {
                    super.onClick(v)
                }
            }
        } else {
            super.onClick(v)
        }
    }
}
