/*
 * Plays a course video while a bike and a heart-rate monitor feed live training data through
 * SportCourseManager, which reports back to this activity through the two listener interfaces; the
 * activity passes those values on to BikeVideoPlayer. initView reads the course, the training join
 * and any phase targets from the intent, picks the play URL, then chooses a start position
 * (recovery, a keep-or-restart prompt, or zero), first loading earlier training data when that
 * position is positive. Leaving goes through onBackPressed, which picks a dialog by total riding
 * time. Both dialogs lead to uploadWatchRecord, which computes a chart and then either does the
 * full endTraining upload and opens the record page, or does a direct upload and finishes.
 * courseId, trainingId, isLive and startPlayPosition are set in initView and read by most later
 * steps.
 */
package com.fenlazo.global.app.ui.video

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.lifecycle.Lifecycle

import com.clj.fastble.data.BleDevice
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.NetworkUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.fenlazo.global.app.R
import com.fenlazo.global.app.base.BaseViedoActivity
import com.fenlazo.global.app.databinding.ActivityVideoBinding
import com.fenlazo.global.app.dialog.VideoExitConfirmDialog
import com.fenlazo.global.app.ui.search.SearchBikeActivity
import com.fenlazo.global.app.ui.search.SearchHeartRateActivity
import com.fenlazo.global.app.ui.user.TrainRecordDetailActivity
import com.fenlazo.global.app.utils.CacheUtils
import com.fenlazo.global.app.widget.BikeVideoPlayer
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.CoursePhaseTargetResp
import com.fenlazo.global.support.api.resp.CourseRealTimeRidingResp
import com.fenlazo.global.support.api.resp.CourseResp
import com.fenlazo.global.support.api.resp.TrainingDataChartResp
import com.fenlazo.global.support.api.resp.TrainingJoinResp
import com.fenlazo.global.support.ble.exception.AppBleException
import com.fenlazo.global.support.constant.AppConstants
import com.fenlazo.global.support.dialog.CommonDialog
import com.fenlazo.global.support.event.UserProfileChangedEvent
import com.fenlazo.global.support.manager.CacheManager
import com.fenlazo.global.support.manager.SportCourseManager
import com.fenlazo.global.support.manager.UserDataManager
import com.fenlazo.global.support.reactivex.RxBus
import com.fenlazo.global.support.reactivex.registerInBus
import com.fenlazo.global.support.train.OnTrainDataChangedListener
import com.fenlazo.global.support.utils.AppUtils
import com.fenlazo.global.support.utils.LogUtils
import com.fenlazo.global.support.utils.NavigationBarUtils
import com.fenlazo.global.support.utils.YesoulSystem
import com.fenlazo.international.bicycle.train.OnTrainDevicesConnectListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import pub.devrel.easypermissions.EasyPermissions

/**
 * 视频播放页面
 */
class VideoPlayActivity : BaseViedoActivity<BikeVideoPlayer>(), OnTrainDataChangedListener , OnTrainDevicesConnectListener{

    /**
     * 视频播放地址
     */
    var videoUrl:String = "http://videocdn.example/original/HD/video_HD_2018-08-08_3147.mp4"

    /**
     * Set from the course id in initView. It is the key for the saved play position, the quit
     * reason and both training uploads.
     */
    protected var courseId: Long = 0

    /**
     * Sent only with the full endTraining upload.
     */
    protected var courseGroupId: Long = 0

    /**
     * 训练ID
     */
    private var trainingId: Long = 0

    //是否是直播
    protected var isLive: Boolean = false

    /**
     * 训练结果图表信息
     */
    private var trainingDataChart: TrainingDataChartResp? = null

    /**
     * Set when the user takes the negative button of timeShortDialog, so that dialog's dismiss
     * listener stops resuming playback.
     */
    var isEnd = false

    /**
     * The last whole percent passed to showVideoPointHint, so the hint runs once per percent step
     * and not on every progress tick.
     */
    private var lastPlayPercent: Int = 0

    /**
     * Recorded only for non-live courses. getGSYVideoOptionBuilder passes it to setSeekOnStart
     * when it is positive.
     */
    private var startPlayPosition = 0

    protected var currentUserIsVip = false

    protected var course: CourseResp? = null

    /**
     * Used for live courses only, to turn wall-clock time into a quit position. A course that
     * began 90,500 ms ago gives 90 seconds.
     */
    protected var courseBeginTime : Long = 0

    /**
     * 视频标题
     */
    protected var title :String = ""

    /**
     * 视频种类
     */
    protected var kindName :String = ""

    /**
     * 视频课程教练名
     */
    protected var coachName :String = ""

    /**
     * 视频模式 功率、心率或转速
     */
    protected var mode :String = ""

    /**
     * 课程星级
     */
    protected var starLevel :Double = 0.0

    /**
     * Both arguments are this activity, which implements the two listener interfaces whose
     * callbacks sit at the end of the class. Created on first use and destroyed in both finish and
     * onDestroy.
     */
    protected val sportCourseManager: SportCourseManager by lazy {
        SportCourseManager(this, this)
    }

    /**
     * 该视频的阶段性目标信息
     */
    protected val phaseTarget = arrayListOf<CoursePhaseTargetResp>()

    //试看时间
    protected var trialWatchTimeMillis = Int.MAX_VALUE

    //是否有权限播放 比如试看用户需要开通VIP才能观看
    protected var isPossibleWatch = true

    /**
     * Read from the intent and passed to the player through setData.
     */
    protected var isOutdoorSceneRiding = false//是否是实景骑行

    /**
     * All three starters put the same extra keys that initView reads back: "video", "phaseTarget",
     * "trainingJoin" and one boolean flag.
     */
    companion object {

        private const val isDebugLive = false
        /**
         * Used by showHeartRateListDialog. rePairBike passes the literal 1 instead.
         */
        private const val REQUEST_CODE_ASK_BLUE_TOOTH_PERMISSIONS = 2

        /**
         * Passed to AppUtils.openBlueTooth when the user confirms bluetoothNoOpenDialog.
         */
        private const val REQUEST_CODE_OPEN_BLUE_TOOTH = 3

        /**
         * Passed with the Wi-Fi settings intent started from the no-network notice.
         */
        private const val REQUEST_CODE_OPEN_WIFI_SETTING = 4

        /**
         * Sent with a 60,000 ms delay each time initVideoBuilderMode runs. onDestroy removes it if
         * it is still pending.
         */
        private const val MSG_WHAT_SHOW_BIKE_UNCONNECT_NOTICE_DIALOG = 0x0055

        /**
         * Differs from startActivity in setting isRecoveryTraining and leaving out
         * isOutdoorSceneRiding. initView then seeks straight to the saved position without asking
         * the user.
         */
        fun startActivityForRecoveryTraining(activity: Activity, courseResp: CourseResp
                                   , phaseTarget: ArrayList<CoursePhaseTargetResp>?, trainingJoinResp: TrainingJoinResp){
            val intent = Intent(activity, VideoPlayActivity::class.java)
            intent.putExtra("video", courseResp)
            // The key is only written for a non-empty list. initView checks hasExtra, so a null or
            // empty list leaves phaseTarget empty.
            if (phaseTarget != null && phaseTarget.isNotEmpty())
                intent.putExtra("phaseTarget", phaseTarget)
            intent.putExtra("trainingJoin", trainingJoinResp)
            intent.putExtra("isRecoveryTraining",true)
            activity.startActivity(intent)
        }
        /**
         * 启动视频播放页
         */
        fun startActivity(activity: Activity, courseResp: CourseResp, phaseTarget: ArrayList<CoursePhaseTargetResp>?, trainingJoinResp: TrainingJoinResp,isOutdoorSceneRiding :Boolean = false){
            // isOutdoorSceneRiding is always written here, so initView's default of false applies
            // only to the recovery starter.
            val intent = Intent(activity, VideoPlayActivity::class.java)
            intent.putExtra("video", courseResp)
            if (phaseTarget != null && phaseTarget.isNotEmpty())
                intent.putExtra("phaseTarget", phaseTarget)
            intent.putExtra("trainingJoin", trainingJoinResp)
            intent.putExtra("isOutdoorSceneRiding",isOutdoorSceneRiding)
            activity.startActivity(intent)
        }

        /**
         * 实景骑行
         */
        fun startActivityForOutdoorSceneRiding(activity: Activity, courseResp: CourseRealTimeRidingResp, trainingJoinResp: TrainingJoinResp){
            // Only id and course name are copied. Coach and kind get a fixed label, and every
            // other field keeps the CourseResp defaults that initView then reads.
            val course=CourseResp()
            course.id=courseResp.id
            course.courseName=courseResp.courseName
            course.coachName="实景骑行"
            course.kindName="实景骑行"
            startActivity(activity, course,null, trainingJoinResp,true)
        }

        //调试用的直播地址
        private var rtmpVideoUrl = "rtmp://live.hkstv.hk.lxdns.com/live/hks "
    }

    //设备是否有原生虚拟导航栏
    private val isDeviceHasNavigationBar by lazy {
        // Checked once and cached, then used on every onResume to hide the navigation bar.
        NavigationBarUtils.checkDeviceHasNavigationBar(mActivity)
    }

    /**
     * Shown by onBackPressed when total riding is 180 seconds or less. The positive button resumes
     * playback; the negative button ends the session through uploadWatchRecord.
     */
    private val timeShortDialog: CommonDialog by lazy {
        CommonDialog.Builder(mActivity)
                .setTitle(R.string.time_short_title)
                .setMessage(R.string.time_short_msg)
                .setButtonText(R.string.time_short_positive, R.string.time_short_unpositive)
                .setOnClickListener { dialog, isPositive ->
                    if (isPositive) {
                        viewBinding.videoPlayer.onVideoResume()
                    } else {
                        this@VideoPlayActivity.isEnd = true
                        uploadWatchRecord()
                    }
                }
                .create()
                .apply {
                    // Guarded by isEnd, so once the negative button has ended the session,
                    // dismissing the dialog no longer resumes the video.
                    setOnDismissListener {
                        if (!this@VideoPlayActivity.isEnd) {
                            viewBinding.videoPlayer.onVideoResume()
                        }
                    }
                }
    }

    /**
     * Shown by both pairing paths when there is no Bluetooth adapter or it is turned off.
     */
    private val bluetoothNoOpenDialog: CommonDialog by lazy {
        CommonDialog.Builder(mActivity)
                .setTitle(R.string.blue_no_open_title)
                .setMessage(R.string.blue_no_open_msg)
                .setButtonText(R.string.confirm, R.string.cancel)
                .setOnClickListener { dialog, isPositive ->
                    if (isPositive) {
                        AppUtils.openBlueTooth(mActivity, REQUEST_CODE_OPEN_BLUE_TOOTH)
                    }
                }
                .create()
    }

    /**
     * The message set here is an unformatted format string. rePairBike replaces it with the paired
     * bike name right after show.
     */
    private val hasPairedBikeNoticeDialog: CommonDialog by lazy {
        CommonDialog.Builder(mActivity)
                .setTitle(R.string.search_bicycle)
                .setMessage(R.string.bicycle_has_paired_msg_format)
                .setButtonText(R.string.confirm, R.string.cancel)
                .setOnClickListener { dialog, isPositive ->
                    if (isPositive) {
                        jumpToBikePairActivity()
                    }
                }
                .create()
    }

    private val hasPairedHeartRateNoticeDialog: CommonDialog by lazy {
        CommonDialog.Builder(mActivity)
                .setTitle(R.string.connect_heart_rate)
                .setMessage(R.string.heart_rate_has_paired_msg_format)
                .setButtonText(R.string.confirm, R.string.cancel)
                .setOnClickListener { dialog, isPositive ->
                    if (isPositive) {
                        jumpToHeartRatePairActivity()
                    }
                }
                .create()
    }

    /**
     * The first callback gets a quit reason, saves it with the current position, and then ends the
     * session. The second callback resumes only when isNeedVideoResume allows it. Showing the
     * dialog pauses the video.
     */
    private val videoExitConfirmDialog: VideoExitConfirmDialog by lazy {
        VideoExitConfirmDialog(mActivity, {
            savePlayVideoQuitReason(it)
            uploadWatchRecord()
        }, {
            if (isNeedVideoResume) {
                gsyVideoPlayer.currentPlayer.onVideoResume()
            }
        })
                .apply {
                    setOnShowListener {
                        viewBinding.videoPlayer.onVideoPause()
                    }
                    setOnDismissListener {

                    }
                }
    }

    /**
     * 保存退出播放的原因及当前播放的秒数
     */
    fun savePlayVideoQuitReason(reason: String) {
        // A live course measures elapsed wall time since courseBeginTime. A recorded course uses
        // the player position, so 125,400 ms becomes 125 seconds.
        val nowPlayTimeSecond = if (isLive) {
            ((YesoulSystem.currentTimeMillis() - courseBeginTime) / 1000).toInt()
        } else {
            viewBinding.videoPlayer.getPlayPosition() / 1000
        }
        ApiManager.getInstance().savePlayVideoQuitReason(courseId, reason, nowPlayTimeSecond)
    }

    /**
     * Shown from onCreate in multi-window mode. The positive button, labelled exit, closes the
     * page.
     */
    private val inMultiWindowModeDialog: CommonDialog by lazy {
        CommonDialog.Builder(mActivity)
                .setTitle(R.string.in_multi_window_mode_notice_title)
                .setMessage(R.string.in_multi_window_mode_notice_msg)
                .setButtonText(R.string.exit, R.string.in_multi_window_mode_notice_keep)
                .setCanceledOnTouchOutside(false)
                .setOnClickListener { dialog, isPositive ->
                    if (isPositive) {
                        finish()
                    }
                }
                .create()
                .apply {
                    setOnDismissListener {

                    }
                }
    }

    //权限申请
    private val permissions = arrayOf(Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Bound to the main looper. onDestroy clears all its pending messages.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val what = msg.what
        }
    }

    /**
     * Inflated on first access. onSetContentView installs its root, and every later access reuses
     * the same binding.
     */
    private val viewBinding: ActivityVideoBinding by lazy {
        ActivityVideoBinding.inflate(LayoutInflater.from(mActivity))
    }

    private val TAG = "视频播放页"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isInMultiWindowMode needs API 24; this check runs only from N on. The dialog cannot be
        // dismissed by touching outside, and its positive button closes the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isInMultiWindowMode) {
                inMultiWindowModeDialog.show()
            }
        }
    }

    override fun onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout()
    }

    /**
     * Sets the binding root as the content, so all the views used below belong to this one
     * inflated layout.
     */
    override fun onSetContentView() {
        setContentView(viewBinding.root)
    }

    /**
     * Leaves the activity when the intent data is unusable. Otherwise it wires the notice buttons
     * and device buttons and starts playback along one of three paths.
     */
    override fun initView() {
        LogUtils.d("视频播放","initView")
        viewBinding.videoPlayer.getTitleTextView().visibility = View.VISIBLE
        viewBinding.videoPlayer.getBackButton().setOnClickListener { onBackPressed() }

        //是否是恢复训练
        var isRecoveryTraining = false
        // Any exception while reading the extras, such as a missing "video" or "trainingJoin"
        // making the cast fail, is caught below and the activity finishes.
        try {
            val resp = intent.getSerializableExtra("video") as CourseResp

            this@VideoPlayActivity.isOutdoorSceneRiding = intent.getBooleanExtra("isOutdoorSceneRiding", false)

            isRecoveryTraining = intent.getBooleanExtra("isRecoveryTraining", false)

            courseId = resp.id
            courseGroupId = resp.groupId
            courseBeginTime = resp.beginTime

            //标题 种类  教练 课程模式
            title = resp.courseName
            kindName = resp.kindName
            coachName = resp.coachName

            starLevel = resp.starLevel

            // Maps the course mode to a label. Any value other than power, heart rate or RPM also
            // shows the heart-rate label.
            mode = if(resp.mode == AppConstants.COURSE_TRAIN_MODE_POWER){//功率
                getString(R.string.power)
            }else if(resp.mode == AppConstants.COURSE_TRAIN_MODE_HEART){//心率
                getString(R.string.heart_rate)
            }else if(resp.mode == AppConstants.COURSE_TRAIN_MODE_RPM){//转速
                getString(R.string.rpm)
            }else{
                getString(R.string.heart_rate)
            }

            //如果Intent中带了该阶段性目标信息,则使用该阶段性目标信息
            if(intent.hasExtra("phaseTarget")){
                //读取失败时忽略阶段性目标
                try {
                    // The cast is unchecked. If reading fails, phaseTarget stays empty and the
                    // course plays without phase targets.
                    val phaseList = intent.getSerializableExtra("phaseTarget") as ArrayList<CoursePhaseTargetResp>
                    phaseTarget.addAll(phaseList)
                }catch (e : Exception){

                }
            }

            val trainingJoin = intent.getSerializableExtra("trainingJoin") as TrainingJoinResp
            trainingId = trainingJoin.trainingId
            isLive = trainingJoin.isLive
            // Drives the trial-time pause in onVideoProgressChanged.
            isPossibleWatch = trainingJoin.isVisitedPrivilege

            // Gets phaseTarget after it has been filled, together with the two notice layouts the
            // player shows and hides.
            viewBinding.videoPlayer.setData(this, sportCourseManager, trainingJoin, resp, phaseTarget, viewBinding.layoutNoWifiNotice.layoutNotWifiNotice, viewBinding.layoutNoNetNotice.layoutNoNetworkNotice,isOutdoorSceneRiding)

            // isDebugLive is a false constant, so the URL comes from trainingJoin.defaultPlayUrl.
            videoUrl = if (isDebugLive) {
                rtmpVideoUrl
            } else {
                // The course id, live flag and training id are saved before the URL check, so they
                // are stored even when the page closes next.
                UserDataManager.getInstance().saveVideoPlayLastCourseIdIsLive(courseId, isLive, trainingId)
                viewBinding.videoPlayer.getDefaultVideoResolution()
                if (TextUtils.isEmpty(trainingJoin.defaultPlayUrl())) {
                    Toast.makeText(this@VideoPlayActivity, R.string.course_video_url_empty, Toast.LENGTH_SHORT).show()
                    // The return leaves initView entirely, so no listeners are set and playback
                    // never starts.
                    finish()
                    return
                }
                trainingJoin.defaultPlayUrl()
            }
        } catch (e: Exception) {
            if (AppUtils.isDebug) {
                e.printStackTrace()
            }
            finish()
            return
        }

        // These six buttons are the ones matched in onViewClick.
        viewBinding.layoutNoWifiNotice.btnNotWifiNoticeBack.setOnClickListener(this)
        viewBinding.layoutNoWifiNotice.btnNotWifiNoticeContinue.setOnClickListener(this)
        viewBinding.layoutNoWifiNotice.btnNotWifiNoticeRefresh.setOnClickListener(this)
        viewBinding.layoutNoNetNotice.btnNoNetworkNoticeBack.setOnClickListener(this)
        viewBinding.layoutNoNetNotice.btnNoNetworkNoticeWifiSetting.setOnClickListener(this)
        viewBinding.layoutNoNetNotice.btnNoNetworkNoticeContinue.setOnClickListener(this)

        // Recovery seeks to the saved position at once. The live and recorded branches are
        // identical: with a saved position above zero they ask keep-or-restart, and otherwise they
        // start from 0.
        if (isRecoveryTraining) {
            startPlayVideoByPostion(UserDataManager.getInstance().getVideoPlayHistoryPosition(courseId))
        } else if (isLive) {
            val lastTrainPosition = UserDataManager.getInstance().getVideoPlayHistoryPosition(courseId)
            if (lastTrainPosition > 0) {
                // The prompt is posted on the player view rather than shown during initView. It
                // cannot be dismissed by touching outside, so the user has to choose.
                viewBinding.videoPlayer.post {
                    CommonDialog.Builder(mActivity)
                            .setButtonText(R.string.video_keep_train, R.string.video_restart_train)
                            .setMessage(R.string.video_exit_abnormal_notice)
                            .setCanceledOnTouchOutside(false)
                            .setOnClickListener { dialog, isPositive ->
                                val restartTrain = !isPositive
                                if (restartTrain) {
                                    startPlayVideoByPostion(0)
                                } else {
                                    startPlayVideoByPostion(lastTrainPosition)
                                }
                            }.create().show()
                }
            } else {
                startPlayVideoByPostion(0)
            }
        } else {
            val lastTrainPosition = UserDataManager.getInstance().getVideoPlayHistoryPosition(courseId)
            if (lastTrainPosition > 0) {
                viewBinding.videoPlayer.post {
                    CommonDialog.Builder(mActivity)
                            .setButtonText(R.string.video_keep_train, R.string.video_restart_train)
                            .setMessage(R.string.video_exit_abnormal_notice)
                            .setCanceledOnTouchOutside(false)
                            .setOnClickListener { dialog, isPositive ->
                                val restartTrain = !isPositive
                                if (restartTrain) {
                                    startPlayVideoByPostion(0)
                                } else {
                                    startPlayVideoByPostion(lastTrainPosition)
                                }
                            }.create().show()
                }
            } else {
                startPlayVideoByPostion(0)
            }
        }

        CacheManager.getInstance().getUserInfo { userInfo ->
        }

        // The bike-unpaired notice and the bike connect button both lead to rePairBike.
        viewBinding.videoPlayer.setBikeUnpairNoticeListener {//设置单车未配对提示的点击事件

            rePairBike()
        }

        viewBinding.videoPlayer.setHeartRateStatusButtonListener {//设置心率连接按钮的触发事件

            showHeartRateListDialog()
        }

        viewBinding.videoPlayer.setBikeConnectButtonListener {
            rePairBike()
        }

        //用户更新之后
        RxBus.rxBus.ofType(UserProfileChangedEvent::class.java)
                .registerInBus({

                }, AndroidSchedulers.mainThread(), this, this)

    }

    /**
     * For live courses startPlayPosition is left unchanged, and the builder also skips the seek
     * for live. A positive position first loads the earlier training data into sportCourseManager.
     * Playback starts on both success and failure; on failure it simply starts without that data.
     */
    protected fun startPlayVideoByPostion(position: Int) {
        LogUtils.d("视频播放","startPlayVideoByPostion-->" + position)
        if (!isLive) {
            this.startPlayPosition = position
        }
        if (position > 0) {
            showProgressDialog(R.string.video_get_last_train_data, false)
            UserDataManager.getInstance().getCourseTrainingData(courseId, { result -> //成功之后
                sportCourseManager.addLastTrainData(result)
                dismissProgressDialog()
                initVideoBuilderMode()
                startVideo()

            }, { //失败之后
                dismissProgressDialog()
                initVideoBuilderMode()
                startVideo()
            })

        } else {
            initVideoBuilderMode()
            startVideo()
        }
    }

    /**
     * Records this course as the last one played, then starts the player, which builds its options
     * from getGSYVideoOptionBuilder.
     */
    fun startVideo(){
        UserDataManager.getInstance().saveVideoPlayLastCourseId(courseId)
        viewBinding.videoPlayer.onVideoStart()
    }

    override fun initVideoBuilderMode() {
        super.initVideoBuilderMode()
        // Scheduled after every builder setup, 60 seconds ahead.
        handler.sendEmptyMessageDelayed(MSG_WHAT_SHOW_BIKE_UNCONNECT_NOTICE_DIALOG, 60000)
    }

    override fun getGSYVideoPlayer(): BikeVideoPlayer {
        return viewBinding.videoPlayer
    }

    /**
     * Progress ticks go to onVideoProgressChanged. Caching depends on isLive, and the seek on
     * start is applied only for a positive position on a non-live course.
     */
    override fun getGSYVideoOptionBuilder(): GSYVideoOptionBuilder {
        val imageView = ImageView(this)
        if (AppUtils.isDebug) {
            Debuger.enable()
        }
        return GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setUrl(videoUrl)
                .setVideoTitle(title)
                .setNeedShowWifiTip(false)
                .setHideKey(false)
                .setGSYVideoProgressListener { progress, secProgress, currentPosition, duration -> this@VideoPlayActivity.onVideoProgressChanged(progress, secProgress, currentPosition, duration) }
                .setCacheWithPlay(CacheUtils.isVideoNeedCacheWithPlay(isLive))
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setStartAfterPrepared(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(0f)
                .apply {

                    LogUtils.d("视频播放","startPlayPosition-->" + this@VideoPlayActivity.startPlayPosition)
                    if (this@VideoPlayActivity.startPlayPosition > 0 && !isLive) {//直播playPosition不能动
                        setSeekOnStart(this@VideoPlayActivity.startPlayPosition.toLong())
                    }
                }

    }

    override fun onViewClick(v: View) {
        when (v) {
            viewBinding.layoutNoWifiNotice.btnNotWifiNoticeBack -> notWifiNoticeBackPress()
            // clickStartIcon is called once. If the player was playing and that click left it not
            // playing, a second click is sent, so the continue button does not leave a playing
            // video paused.
            viewBinding.layoutNoWifiNotice.btnNotWifiNoticeContinue -> {
                viewBinding.videoPlayer.setNeedShowWifiTip(false)
                val currentState = viewBinding.videoPlayer.getCurrentState()
                Debuger.printfLog("当前状态：$currentState")
                if (currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                    viewBinding.videoPlayer.clickStartIcon()
                    if (viewBinding.videoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING) {
                        viewBinding.videoPlayer.clickStartIcon()
                    }
                    Debuger.printfLog("当前状态：播放中")
                } else {
                    viewBinding.videoPlayer.clickStartIcon()
                }
                viewBinding.layoutNoWifiNotice.layoutNotWifiNotice.visibility = View.GONE
            }
            // Hides the notice and starts playback only when a network is available and it is
            // Wi-Fi. Otherwise it shows a toast and the notice stays.
            viewBinding.layoutNoWifiNotice.btnNotWifiNoticeRefresh -> if (NetworkUtils.isAvailable(mActivity) && NetworkUtils.isWifiConnected(mActivity)) {
                viewBinding.layoutNoWifiNotice.layoutNotWifiNotice.visibility = View.GONE
                viewBinding.videoPlayer.clickStartIcon()
            } else {
                toast(R.string.no_wifi_net_work)
            }
            viewBinding.layoutNoNetNotice.btnNoNetworkNoticeBack -> notWifiNoticeBackPress()
            // Here any available network is enough to continue.
            viewBinding.layoutNoNetNotice.btnNoNetworkNoticeContinue -> if (NetworkUtils.isAvailable(mActivity)) {
                viewBinding.layoutNoNetNotice.layoutNoNetworkNotice.visibility = View.GONE
                viewBinding.videoPlayer.clickStartIcon()
            } else {
                toast(R.string.network_error_please_check)
            }
            // A failure to open Wi-Fi settings is ignored.
            viewBinding.layoutNoNetNotice.btnNoNetworkNoticeWifiSetting -> try {
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                mActivity.startActivityForResult(intent, REQUEST_CODE_OPEN_WIFI_SETTING)
            } catch (ignored: Exception) {

            }
            else -> {
            }
        }
    }

    /**
     * Both of these back helpers end the session through the same upload path.
     */
    fun notWifiNoticeBackPress() {
        uploadWatchRecord()
    }

    fun watchOverBackPress() {
        uploadWatchRecord()
    }

    /**
     * Bike and heart-rate status are refreshed on every resume, for example after returning from a
     * pairing screen. Exceptions here are ignored.
     */
    override fun onResume() {
        super.onResume()
        try {
            viewBinding.videoPlayer.checkBikePairStatus()
            viewBinding.videoPlayer.checkHeartRateStatus()

            if(isDeviceHasNavigationBar){//隐藏原生虚拟按键
                NavigationBarUtils.hideNavigationBar(window)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Returns false once a result chart exists, because the session is ending. A live course
     * resumes unless the Wi-Fi notice is visible. A recorded course also needs an available
     * network; for example, offline with the notice hidden gives false for recorded and true for
     * live.
     */
    override val isNeedVideoResume: Boolean
        get() {
            if (trainingDataChart != null) return false
            if (isLive) return viewBinding.layoutNoWifiNotice.layoutNotWifiNotice.visibility != View.VISIBLE
            if (!NetworkUtils.isAvailable(mActivity)) return false
            return viewBinding.layoutNoWifiNotice.layoutNotWifiNotice.visibility != View.VISIBLE
        }

    /**
     * Checks permissions first, then whether Bluetooth is on, then whether a bike is already
     * paired. Only an existing pairing asks for confirmation before it is cleared.
     */
    fun rePairBike() {

        if (EasyPermissions.hasPermissions(mActivity,*permissions)) {

            val adapter = BluetoothAdapter.getDefaultAdapter()
            if (adapter != null && adapter.isEnabled) {//如果可以进行蓝牙搜索
                if (UserDataManager.getInstance().isHasPairedBike){
                    hasPairedBikeNoticeDialog.show()
                    // Called after show, so the dialog ends up showing the formatted text with the
                    // stored bike name.
                    hasPairedBikeNoticeDialog.setMessage(String.format(getString(R.string.bicycle_has_paired_msg_format),UserDataManager.getInstance().pairBikeName))
                }else{
                    jumpToBikePairActivity()
                }
            } else {
                bluetoothNoOpenDialog.show()
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permissions_request_bluetooth), 1, *permissions)
        }

    }

    /**
     * Clears the stored pairing and disconnects before the search screen opens, so the search
     * starts with no bike linked.
     */
    private fun jumpToBikePairActivity() {
        UserDataManager.getInstance().removePairBike()
        sportCourseManager.disConnectBike()
        SearchBikeActivity.startActivity(mActivity, true)
    }

    private fun jumpToHeartRatePairActivity() {
        UserDataManager.getInstance().removePairHeartRate()
        sportCourseManager.disConnectHeartRate()
        SearchHeartRateActivity.startActivity(mActivity, true)
    }

    /**
     * Same order of checks as rePairBike, but it decides by whether a heart-rate MAC is stored. An
     * empty MAC goes straight to pairing.
     */
    private fun showHeartRateListDialog() {
        if (EasyPermissions.hasPermissions(mActivity,*permissions)) {
            val adapter = BluetoothAdapter.getDefaultAdapter()

            if (adapter != null && adapter.isEnabled) {//如果可以进行蓝牙搜索

                // 没有配对过的心率设备时直接去配对
                if(TextUtils.isEmpty(UserDataManager.getInstance().pairHeartRateMac)){
                    jumpToHeartRatePairActivity()
                }else{//如果有历史记录已经配过对

                    val string = String.format(getString(R.string.heart_rate_has_paired_msg_format),UserDataManager.getInstance().pairHeartRateName)
                    hasPairedHeartRateNoticeDialog.show()
                    hasPairedHeartRateNoticeDialog.setMessage(string)
                }

            } else {
                bluetoothNoOpenDialog.show()
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permissions_request_bluetooth), REQUEST_CODE_ASK_BLUE_TOOTH_PERMISSIONS, *permissions)
        }
    }

    /**
     * Removing callbacks and messages with null clears every pending message, including the
     * 60-second one.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        sportCourseManager.destroy()
        super.onDestroy()
    }

    /**
     * Does nothing for live courses. For recorded ones it pauses past the trial limit when
     * watching is not allowed; with the default trialWatchTimeMillis of Int.MAX_VALUE the position
     * can never exceed it. The percent uses integer division: 45,000 ms of 1,800,000 ms gives 2.
     */
    protected fun onVideoProgressChanged(progress: Int, secProgress: Int, currentPosition: Int, duration: Int) {
        if(!isLive){//直播不需要做任何处理

            if(!isPossibleWatch && currentPosition > trialWatchTimeMillis){//(现在的不能观看)并且(当前的播放时间大于 试看时间限制)
                viewBinding.videoPlayer.onVideoPause()
            }

            if (duration > 0) {
                val playPercent = (100 * currentPosition / duration)
                if (lastPlayPercent != playPercent) {
                    lastPlayPercent = playPercent
                    showVideoPointHint(playPercent)
                }
            }
        }
    }

    private fun showVideoPointHint(playPercent: Int) {
    }

    /**
     * Submits the player's freeze data before closing, ignoring any error, and then destroys
     * sportCourseManager.
     */
    override fun finish() {
        try {
            uploadVideoFreezeData(trainingId, courseId,isLive, viewBinding.videoPlayer.getVideoFreezeDataObservable())
        } catch (e: Exception) {

        }
        sportCourseManager.destroy()
        super.finish()
    }



    /**
     * The comparison uses integer seconds, so a totalDuration of 180,999 gives 180 and picks
     * timeShortDialog. Exceptions are ignored.
     */
    override fun onBackPressed() {
        try {
            if(viewBinding.videoPlayer != null)
                viewBinding.videoPlayer.onVideoPause()
            if(sportCourseManager.totalDuration/1000 > 180){//总骑行时间大于180秒
                videoExitConfirmDialog.show()
            }else{//总骑行时间小于180秒
                timeShortDialog.show()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * 上传观课记录
     */
    fun uploadWatchRecord() {
        // Pauses the video, stops training and sends the sport data, then computes the chart on
        // the io scheduler. The result arrives on the main thread, and the subscription ends at
        // ON_DESTROY.
        showProgressDialog(R.string.progress_in_statistics, false)
        viewBinding.videoPlayer.onVideoPause()
        sportCourseManager.finishTraining()

        viewBinding.videoPlayer.uploadSportDataForEndTraining()


        sportCourseManager.caculateClass()
                .bindUntilEvent(this,Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Storing the chart makes isNeedVideoResume return false from now on.
                    trainingDataChart = it
                    // Over 180 seconds leads to the full upload and the record page. Otherwise the
                    // direct upload runs and the page finishes.
                    if (sportCourseManager.totalDuration/1000 > 180) { //大于180秒
                        dismissProgressDialog()
                        uploadWatchRecord(it)
                    } else {
                        finishTraining(it)
                    }
                }, {
                    // On error only the progress dialog is closed, and the page stays open on the
                    // paused video.
                    dismissProgressDialog()
                })

    }

    /**
     * The direct upload's callbacks are empty, so the history is removed and the page finishes
     * without waiting for the server.
     */
    private fun finishTraining(it: TrainingDataChartResp) {
        uploadDirectWatchRecord(it)
        UserDataManager.getInstance().removeVideoPlayHistory(courseId)
        dismissProgressDialog()
        finish()
    }

    private fun uploadDirectWatchRecord(trainChartResp: TrainingDataChartResp) {

        // Live uses the chart's duration. Recorded uses the player position in seconds when it is
        // positive (95,700 ms gives 95) and writes it back into the chart.
        val duration :Int = if (isLive) {
            trainChartResp.getDuration()
        } else {
            val playDuration = if(viewBinding.videoPlayer.getCurrentPosition() > 0){
                (viewBinding.videoPlayer.getCurrentPosition() / 1000).toInt()
            }else{
                trainChartResp.getDuration()
            }
            trainChartResp.setDuration(playDuration)
            playDuration
        }

        ApiManager.getInstance().directEndTraining(
                trainingId,
                courseId,
                trainChartResp.getCalorie(),
                trainChartResp.getDistance(),
                trainChartResp.getAvgHeartbeat(),
                trainChartResp.getAvgPower(),
                trainChartResp.getAvgRpm(),
                trainChartResp.getAvgSpeed(),
                duration,
                trainChartResp.getMaxHeartbeat(),
                trainChartResp.getMaxPower(),
                trainChartResp.getMaxRpm(),
                trainChartResp.getMaxSpeed(),
                trainChartResp.getHeartMap(),
                trainChartResp.getHeartbeatArray(),
                trainChartResp.getPowerMap(),
                trainChartResp.getPowerArray(),
                trainChartResp.getRpmArray(),
                0,
                0,
                { result ->
                },
                { code, msg ->
                },
                mActivity,
                0
        )

    }

    /**
     * 上传观课记录
     */
    private fun uploadWatchRecord(trainChartResp: TrainingDataChartResp) {
        // Applies the same duration rule as uploadDirectWatchRecord. The live branch reads the
        // duration and discards it.
        showProgressDialog(R.string.progress_upload, false)

        if (isLive) {
            trainChartResp.getDuration()
        } else {
            trainChartResp.setDuration(if(viewBinding.videoPlayer.getCurrentPosition() > 0){
                (viewBinding.videoPlayer.getCurrentPosition() / 1000).toInt()
            }else{
                trainChartResp.getDuration()
            })

        }

        // On success the saved position is cleared and the record detail page opens with the new
        // watchRecordId, then this page finishes. On failure a retry dialog is shown.
        ApiManager.getInstance().endTraining(
                trainingId, courseId, courseGroupId, trainChartResp,
                0, 0, {

            dismissProgressDialog()

            UserDataManager.getInstance().removeVideoPlayHistory(courseId)

            try {
                if (isOutdoorSceneRiding){
                    TrainRecordDetailActivity.startActivity(mActivity, null, it.watchRecordId)
                } else {
                    TrainRecordDetailActivity.startActivity(mActivity, null, it.watchRecordId)
                }
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, { code, msg ->

            dismissProgressDialog()
            showUploadWatchRecordFail(trainChartResp)
        }, mActivity, 0)
    }

    /**
     * Retry sends the same chart again and can repeat any number of times. Exit finishes without
     * calling removeVideoPlayHistory.
     */
    private fun showUploadWatchRecordFail(trainChartResp: TrainingDataChartResp) {
        CommonDialog.Builder(mActivity)
                .setMessage(R.string.dialog_upload_train_data_fail_msg)
                .setButtonText(R.string.retry, R.string.exit_direct)
                .setCanceledOnTouchOutside(false)
                .setOnClickListener { _, isPositive ->
                    if (isPositive) {
                        uploadWatchRecord(trainChartResp)
                    } else {
                        this@VideoPlayActivity.finish()
                    }
                }
                .create()
                .show()
    }

    /**
     * powerAvg and heartRateAvg are not passed on to the player.
     */
    override fun onTrainDataChanged(resist: Int, rpm: Int, power: Int, speed: Double, totalDistance: Double, totalCalorie: Double,
                                    totalTrainTime: Long, heartRate: Int, powerAvg: Int, heartRateAvg: Int) {
        viewBinding.videoPlayer.setTrainData(resist,rpm,power,speed,totalDistance,totalCalorie,totalTrainTime,heartRate)
    }

    override fun onBikeConnectFail(exception: AppBleException) {

    }

    /**
     * Connection and disconnection events go only to the player's status display.
     */
    override fun onBikeConnected(bleDevice: BleDevice, isHasFtms: Boolean) {
        viewBinding.videoPlayer.onBikeConnected()
    }

    override fun onBikeDisConnected(isActiveDisConnected: Boolean) {
        viewBinding.videoPlayer.onBikeDisConnected(isActiveDisConnected)
    }

    override fun onHeartRateConnectFail(exception: AppBleException) {

    }

    override fun onHeartRateConnected(bleDevice: BleDevice) {
        viewBinding.videoPlayer.onHeartRateConnected()
    }

    override fun onHeartRateDisConnected(isActiveDisConnected: Boolean) {
        viewBinding.videoPlayer.onHeartRateDisConnected(isActiveDisConnected)
    }

    /**
     * Resetting the saved position to 0 means the next visit skips the keep-or-restart prompt,
     * which needs a positive position. The session then ends through the normal upload.
     */
    override fun onAutoComplete(url: String, vararg objects: Any) {
        UserDataManager.getInstance().saveVideoPlayHistoryPosition(courseId, 0)
        uploadWatchRecord()
    }

}
