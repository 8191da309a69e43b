/*
 * A full-screen, landscape-locked video player built on StandardGSYVideoPlayer, used for recorded
 * courses and for live classes selected by isInLiveMode. Base-player callbacks for state changes,
 * progress ticks, buffering info and errors come in through the overrides here. They refresh the
 * controls, run the phase-target countdown, save the play position, sample network speed once a
 * second and report buffering stalls that last longer than a configured threshold. Resolution
 * switching keeps its state in mSourceResolutionPosition, isChangeResolutioning and
 * tmpVideoManager. changeVideoResolution, onError and the info handler all read and write these
 * fields, so a switch is started in one method and finished or reverted in another. Subclasses
 * supply fonts, click listeners, device state, training pause and resume, target and time text,
 * and persistence.
 */
package com.fenlazo.global.app.widget

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.utils.NetInfoModule
import com.shuyu.gsyvideoplayer.utils.NetworkUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.fenlazo.global.app.R
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.LayoutVideoBaseBinding
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.CoursePhaseTargetResp
import com.fenlazo.global.support.api.resp.PlayListBean
import com.fenlazo.global.support.api.resp.VideoFreezeResp
import com.fenlazo.global.support.api.retrofit.function.ApiErrorFunction
import com.fenlazo.global.support.constant.AppConstants
import com.fenlazo.global.support.manager.SysConfigManager
import com.fenlazo.global.support.manager.UserDataManager
import com.fenlazo.global.support.utils.AppNumValueUtils
import com.fenlazo.global.support.utils.NetUtils
import com.fenlazo.global.support.utils.RxUtils
import com.fenlazo.global.support.utils.YesoulSystem

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

import moe.codeest.enviews.ENDownloadView

import pub.devrel.easypermissions.EasyPermissions

/**
 * Subclasses must implement the abstract hooks. pauseTraining(Boolean) and resumeTraining(Boolean)
 * ignore their flag and call the no-argument abstract versions, so every pause or resume variant
 * reaches the same subclass code.
 */
abstract class BaseVideoPlayer : StandardGSYVideoPlayer {

    /**
     * Message codes and delays for the private handler. In this class only five codes are posted
     * or removed: the ones for the play button, the give-me data request, the speed display, the
     * volume and brightness dialog hide, and the resolution-change timer.
     */
    companion object {
        private const val DELAY_MILLIS_GET_GIVE_ME_DATA = 5000L
        private const val DELAY_MILLIS_HIDE_FIRST_TARGET = 3000L
        private const val DELAY_MILLIS_HIDE_GIVE_ME_FIVE = 4000L
        private const val DELAY_MILLIS_HIDE_SEEK_VOLUME_BRIGHTNESS_DIALOG = 1000L
        private const val DELAY_MILLIS_HIDE_TOGET_GIVE_ME_FIVE = 2000L
        private const val DELAY_MILLIS_HIDE_TRAINING_SCORE_NOTICE = 3000L
        private const val DELAY_MILLIS_HIDE_TREASURES = 1500L
        private const val DELAY_MILLIS_SHOW_SPEED = 3000L
        private const val MSG_WHAT_CHANGE_PLAY_BUTTON_TO_SMALL = 1
        private const val MSG_WHAT_GET_GIVE_ME_DATA = 6
        private const val MSG_WHAT_HIDE_FIRST_TARGET = 8
        private const val MSG_WHAT_HIDE_GIVE_ME_FIVE_SINGLE = 4
        private const val MSG_WHAT_HIDE_GIVE_ME_FIVE_TOGETHER = 5
        private const val MSG_WHAT_HIDE_SEEK_VOLUME_BRIGHTNESS_DIALOG = 2
        private const val MSG_WHAT_HIDE_TRAINING_SCORE_NOTICE = 3
        private const val MSG_WHAT_HIDE_TREASURES = 7
        private const val MSG_WHAT_SHOW_SPEED = 9
        private const val MSG_WHAT_START_TIMER_CHANGE_RESOLUTION = 10
        const val NOTCH_IN_SCREEN_VOIO_MARK = 32
        const val ROUNDED_IN_SCREEN_VOIO_MARK = 8
    }

    /**直播已经结束*/
    @Volatile
    protected var isLiveHasCompletion = false

    /**
     * When true, showLeftTime receives the elapsed time instead of the remaining time, for
     * recorded courses only.
     */
    protected var isFreeTraining = false
    protected var isHeartRateTrainMode = false
    /**
     * Inflated in initInflate and attached to this view. It is lateinit, so any read before
     * inflation throws.
     */
    lateinit var viewBinding: LayoutVideoBaseBinding

    var thisScoreTotal = 0
    /**
     * Selects the live path in many methods. Time comes from the wall clock and the live bounds,
     * restarts never seek, the start button is hidden and getTotalDuration reports 0.
     */
    var isInLiveMode = false

    /**
     * The highest play position seen when a resolution switch interrupts playback.
     * changeVideoResolution only ever raises it, and then seeks to it after the switch in recorded
     * mode.
     */
    var lastPosition = 0
    /**
     * Passed to ApiManager when a stall is reported. It is lateinit, so it must be set before the
     * first report is built.
     */
    protected lateinit var activity: BaseActivity
    /**
     * Value of elapsedRealtime at the last BUFFERING_START, and 0 when no stall is open. Stall
     * length is measured from this monotonic clock.
     */
    internal var bufferingStartRealtime = 0L
    /**
     * Wall-clock time of the same buffering start, sent as the stall's start time. It is reset to
     * 0 together with bufferingStartRealtime.
     */
    private var bufferingStartTimeMillis = 0L
    /**
     * Wall-clock bounds of the live session, compared against YesoulSystem.currentTimeMillis in
     * setProgressAndTime and onError.
     */
    protected var liveBeginTimeMillis = 0L
    protected var liveEndTimeMillis = 0L
    /**
     * Milliseconds since the live session began, recomputed on each half-second progress bucket.
     */
    protected var livedTimeMillis = 0L

    private val instance: BaseVideoPlayer by lazy(BaseVideoPlayerInstance(this))

    /**
     * Its visibility serves as the flag for whether the control widgets are shown; see
     * onClickUiToggle and hideLayoutPhaseTarget.
     */
    internal val layoutSportView: LinearLayout by lazy(BaseVideoPlayerLayoutSportView(this))

    /**
     * Shows the name of the active resolution. It is updated by getDefaultVideoResolution,
     * setResolutionImageView and the immediate-switch path.
     */
    private val tvResolution: TextView by lazy(BaseVideoPlayerTvResolution(this))

    /**
     * Set in changeUiToError for recorded courses and used once as the seek target by
     * startPlayLogic or startButtonLogic. Both methods then reset it to 0.
     */
    protected var positionWhenErrorHappen = 0L
    /**
     * Bound to the main looper, so every delayed message and posted block runs on the UI thread.
     */
    private val handler: BaseVideoPlayerHandler = BaseVideoPlayerHandler(this, Looper.getMainLooper())

    /**
     * Ordered phase targets for the course. An empty list turns off the phase countdown entirely.
     */
    protected val phaseTarget=ArrayList<CoursePhaseTargetResp>()

    /** 目标训练模式 */
    protected var mode: Int = 0
    /**
     * Cached active phase. showPhaseTargetLeftTime searches again only when the current second
     * falls outside [start, end).
     */
    protected var currentPhaseTarget: CoursePhaseTargetResp? = null
    /**
     * The target value of the active phase, and 0.0 when there is none. A zero value makes
     * getPhaseTargetLeftTimeTextColor return white.
     */
    protected var currentPhaseTargetPercent = 0.0
    /**
     * Read once when the view is constructed. Later changes in UserDataManager are not seen by
     * this instance.
     */
    protected var maxPower = UserDataManager.getInstance().userMaxPower
    protected var maxHeartRate = UserDataManager.getInstance().userMaxHeartBeat
    protected val availableResolutions = ArrayList<PlayListBean>()//可供切换的视频流为空时不可切换
    private var tmpVideoManager: GSYVideoManager? = null
    /**
     * The entry whose name is shown and whose first URL is played. It is re-derived from
     * mSourceResolutionPosition in resolveChangedResult.
     */
    protected var currentResolution: PlayListBean? = null
    /**
     * Progress in milliseconds. In live mode it is the time since liveBeginTimeMillis; otherwise
     * it is the player position. getCurrentPosition returns it in live mode.
     */
    protected var currentProcessTime = 0L
    /**
     * Index into availableResolutions of the stream being played. resolveChangedResult and
     * setResolutionImageView index the list with it, so it must stay within range.
     */
    private var mSourceResolutionPosition: Int = 0
    /**
     * The index before the last immediate switch. It is also set to the default entry's index in
     * getDefaultVideoResolution.
     */
    private var mPreSourceResolutionPosition = 0
    /**
     * Blocks a second switch while one is pending. It is cleared on render start, on buffering
     * end, on info code 10001, or by the revert in onError.
     */
    private var isChangeResolutioning = false
    private var isChangeResolution = false

    /**
     * The first index changeToNextResolution tries. It is set even when that entry is skipped for
     * having no URLs.
     */
    var targetPosition: Int = 0

    /**
     * Last known coordinates, or 0.0 when there is no fix or no permission. They are sent with
     * every stall report.
     */
    internal var gpsLongitude: Double = 0.0
    internal var gpsLatitude: Double = 0.0

    /**
     * Lowest window brightness the slide gesture can set. The dialog percent is rescaled so this
     * floor shows as 0.
     */
    private val minBrightness = 0.05f
    /**
     * The half-second bucket (currentTime / 500) handled last. The initial -1 makes the first tick
     * always update.
     */
    private var lastProgressSecondHalf = -1
    /**
     * Last secondary progress value applied, so unchanged buffer percentages are not pushed to the
     * bars again.
     */
    private var lastSecondaryProgress = -1


    /** 是否是心跳设备连接 */
    protected var isHeartRateConnected = false

    /*** 最新的Rpm数据 */
    protected var lastReportRpm = 0

    /*** 最新的抗阻数据 */
    protected var lastReportResist = 0

    /*** 最新的power数据 */
    protected var lastReportPower = 0

    /*** 最新速度数据 */
    protected var lastReportSpeed = 0.0

    /*** 最新heartRate数据 */
    protected var lastReportHeartRate = 0
    /**
     * Latest totals from the device, cached so uploadSportDataForEndTraining can send them when
     * training ends.
     */
    protected var lastReportTotalDistance = 0.0
    protected var lastReportTotalCalorie = 0.0
    protected var lastReportTotalTrainTime = 0L

    /***最后上传运动数据的时间 */
    protected var lastUploadSportDataElapsedRealtime = 0L

    /** 课程id */
    protected var courseId = 0L

    /** 训练id */
    protected var trainingId = 0L
    /**
     * Totals at the last upload. uploadSportData subtracts them to get the change since then.
     */
    protected var lastUploadSportCalorie = 0.0
    protected var lastUploadSportDistance = 0.0

    /** 是否支持拖动进度 */
    protected var isSupportSeekPositon = false

    /***智能旋钮控制,不频繁发送指令 */
    private var lastSendSmartKnobCmdRealtime = 0L
    /**
     * Counts calls to changeToNextResolution; from the sixth call on the method returns at once.
     * It is not reset in this class.
     */
    private var changeNextTime = 0
    //是否需要继续 上传本次的数据
    private var isHasUploadSport = false
    protected var upwardValue = 0.0// 阻力行小球显示
    protected var downwardValue = 0.0//目标线左右计算上下移动 比例

    protected var isScoreCourse = true
    protected var uploadDataPeriodMillisecond = 10000

    private var durningTime = 0


    /**
     * All three constructors only forward to the base player.
     */
    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag)
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /*** 切换到下一个分辨率 */
    fun changeToNextResolution() {
        // Example: after five calls the count is 5; the sixth call raises it to 6 and returns
        // before any switch is tried.
        changeNextTime++
        if (changeNextTime > 5) {
            return
        }
        // The walk starts one past the active index. Entries with null or empty URL lists are
        // skipped, and the first playable one is switched to. Example: size 4, active 1, entry 2
        // empty, entry 3 playable: index reads 2, then reads 3 and becomes 4, and
        // changeVideoResolution(3) is called. If no later entry has URLs, nothing happens.
        var index = mSourceResolutionPosition + 1
        targetPosition = index
        val size = availableResolutions.size
        if (index < size) {
            do {
                // index is incremented after the read, so index - 1 on the switch line is the
                // entry that was just checked.
                val videoUrls: List<String> = availableResolutions[index++]?.videoUrls ?: emptyList()
                if (videoUrls.isEmpty()) {
                    if (index >= size) {
                        break
                    }
                } else {
                    changeVideoResolution(index - 1)
                    break
                }
            } while (true)
        }
    }

    /**
     * Formats a byte count per second. Examples: 512 gives "512B/s"; 2048 gives "2KB/s" through
     * integer division; 1572864 gives "1.5 MB/s", rounded half-up to one decimal and with a space.
     * Zero gives "0KB/s" because that case is checked first. Negative values and values of 1 GiB
     * or more give an empty string.
     */
    fun getTextSpeed(speed: Long): String {
        return when {
            speed == 0L -> "0KB/s"
            speed in 0L..1023L -> "${speed}B/s"
            speed in 1024L until 1048576L -> "${speed / 1024}KB/s"
            speed in 1048576L until 1073741824L ->
                "${BigDecimal(speed).divide(BigDecimal(1048576.0)).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()} MB/s"
            else -> ""
        }
    }


    override fun initInflate(context: Context?) {
        // attachToParent is true, so the inflated layout becomes this player's content and
        // viewBinding holds its views.
        viewBinding = LayoutVideoBaseBinding.inflate(LayoutInflater.from(context), this, true)
    }


    /**
     * Runs the base setup, then forces full-screen mode, a 7,200,000 ms (two-hour) dismiss time
     * and landscape lock. Next it calls the subclass hooks in this order: listeners, adaptation,
     * fonts, devices. Last, it tries to get a location for stall reports.
     */
    override fun init(context: Context) {
        super.init(context)
        setIfCurrentIsFullscreen(true)
        setDismissControlTime(7200 * 1000)// 暂不自动隐藏ui
        this.setLockLand(true)
        // The stored dimensions are put in portrait order, so mScreenWidth is the short side.
        // Example: 2340x1080 becomes width 1080 and height 2340. The touch handlers then swap them
        // back when landscape, giving curWidth 2340.
        if (mScreenWidth > mScreenHeight) {//横屏,需要交换宽高
            val screenHeight = mScreenHeight
            mScreenHeight = mScreenWidth
            mScreenWidth = screenHeight
        }
        initOnClickListener()
        adaptation()
        initFont()
        initDevicesState()
        // Location is read only with fine-location permission and with the GPS provider enabled;
        // otherwise the coordinates stay 0.0.
        if (EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE)
            if (locationManager is LocationManager) {
                val gpsEnable: Boolean = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                if (gpsEnable) {
                    try {
                        // Tries the last GPS fix first and falls back to the last network fix. Any
                        // exception, such as a SecurityException, is swallowed and leaves the
                        // coordinates as they were.
                        var location: Location? = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                        if (location == null) {
                            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                            if (location != null) {
                                gpsLongitude = location.longitude
                                gpsLatitude = location.latitude
                            }
                        } else {
                            gpsLongitude = location.longitude
                            gpsLatitude = location.latitude
                        }
                    } catch (e: Exception) {
                    }

                    try {
                        // Asks for network-provider updates every 1000 ms with no minimum
                        // distance. The listener is given both the manager and this player.
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 0.0f, BaseVideoPlayerLocationListener(locationManager, this));
                    } catch (e: Exception) {

                    }
                }
            }
        }
    }

    abstract fun initFont()

    abstract fun initOnClickListener()

    /**
     * Empty and not open, so subclasses cannot override it, and the call in init has no effect.
     */
    fun adaptation() {
    }


    /***初始化体动仪和 心跳 */
    abstract fun initDevicesState()


    //网速相关
    @Volatile
    private var networkSpeedAvg = 0L
    @Volatile
    private var networkSpeedMax = 0L
    /**
     * Counts only the samples above 5 * 1024 that went into networkSpeedAvg.
     */
    private var networkSpeedCount = 0
    /**
     * Rolling window of the newest 100 samples. Every access locks on the list itself.
     */
    private var networkSpeedData: ArrayList<Long> = ArrayList()
    private var networkSpeedDisposable: Disposable? = null

    /**
     * Copies under the same lock, so a report gets a fixed list while the loop keeps adding
     * samples.
     */
    private fun networkSpeedSnapshot(): ArrayList<Long> = synchronized(networkSpeedData) { ArrayList(networkSpeedData) }


    /**
     * Calling stop first keeps at most one sampling subscription. Max, average, count and window
     * survive restarts; only the subscription is replaced. Samples are taken each second on the io
     * scheduler, starting one second after the call.
     */
    private fun startGetNetworkSpeedLoop() {
        this.stopGetNetworkSpeedLoop()
        networkSpeedDisposable = Flowable.interval(1, 1, TimeUnit.SECONDS).map {
            val realNetSpeed = getNetSpeed()
            if (networkSpeedMax < realNetSpeed) {
                networkSpeedMax = realNetSpeed
            }
            synchronized(networkSpeedData) {
            networkSpeedData.add(realNetSpeed)
            // After the add the size can reach at most 101, so removing the first element keeps
            // exactly the newest 100.
            if (networkSpeedData.size > 100) {//每次都保留最新的100个
                try {
                    networkSpeedData.removeFirstOrNull()
                } catch (e: Exception) {

                }

            }
            }
            // A running mean over samples above 5 * 1024. The old count multiplies and the
            // incremented count divides, because the postfix ++ is evaluated in the middle.
            // Example: avg 10000, count 2, new 16000 gives (20000 + 16000) / 3 = 12000, and count
            // becomes 3.
            if (realNetSpeed > 5 * 1024) {
                try {
                    networkSpeedAvg =
                            Math.round((networkSpeedAvg * networkSpeedCount++ + realNetSpeed) * 1.0 / networkSpeedCount)
                } catch (e: Exception) {

                }
            }
        }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe()
    }

    /**
     * Disposing ends the interval. Nulling the field lets startGetNetworkSpeedLoop see that no
     * loop is running.
     */
    private fun stopGetNetworkSpeedLoop() {
        try {
            networkSpeedDisposable?.dispose()
            networkSpeedDisposable = null
        } catch (e: Exception) {

        }
    }

    override fun onPrepared() {
        super.onPrepared()
    }

    override fun onError(what: Int, extra: Int) {

        // A failed resolution switch is reverted on the UI thread. The flag is cleared, playback
        // goes back to the first entry marked defaultPlay, a failure toast is shown and the speed
        // overlay is hidden. If no entry is marked, the index stays -1 and only the toast and hide
        // happen.
        if (isChangeResolutioning) {
            post {
                isChangeResolutioning = false

                var defaultResolutionIndex = -1
                var index = 0
                val iterator = availableResolutions.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (next.defaultPlay) {
                        defaultResolutionIndex = index
                        break
                    }
                    index++
                }
                if (defaultResolutionIndex >= 0) changeVideoResolution(defaultResolutionIndex)
                Toast.makeText(mContext, R.string.change_fail, Toast.LENGTH_SHORT).show()

                hideNetSpeed()
            }
        }
        // mNetChanged is set by the connectivity callback in createNetWorkState; when it is set,
        // the base error handling runs.
        if (mNetChanged) {
            super.onError(what, extra)
        } else if (isInLiveMode && what == -10000) {
            if (YesoulSystem.currentTimeMillis() > liveEndTimeMillis) {
                onAutoCompletion()
            } else {
                netWorkErrorLogic()
            }
        } else {
            super.onError(what, extra)
        }

    }


    /**
     * Drives the start button. An empty URL does nothing. When offline with a remote, uncached
     * source and not playing, the no-network layout is shown. Normal or error state leads to the
     * Wi-Fi check or a start. Playing leads to a pause through the overridden onVideoPause, which
     * also pauses training. Paused leads to a restart of the manager and of training.
     */
    override fun clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            return
        }
        if (!NetworkUtils.isConnected(mContext) && this.isShowNetIsUnavailable() && mCurrentState != CURRENT_STATE_PLAYING) {
            this.showNetIsUnavailableDialog()
        } else if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            if (isShowNetConfirm()) {
                showWifiDialog()
            } else {
                startButtonLogic()
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            try {
                onVideoPause()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            setStateAndUi(CURRENT_STATE_PAUSE)
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this)
                } else {
                    mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this)
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this)
                } else {
                    mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this)
                }
            }
            try {
                // Exceptions from the manager are printed, and the state still moves to PLAYING
                // below.
                gsyVideoManager.start()
                resumeTraining(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            setStateAndUi(CURRENT_STATE_PLAYING)
        }
    }

    /**
     * True only for a remote source (not "file" or "android.resource") that is not cached, while
     * Wi-Fi is off and mNeedShowWifiTip is set.
     */
    override fun isShowNetConfirm(): Boolean {
        return (!this.mOriginUrl.startsWith("file") && !this.mOriginUrl.startsWith("android.resource")) && !CommonUtil.isWifiConnected(context) && mNeedShowWifiTip && !gsyVideoManager.cachePreview(mContext.applicationContext, mCachePath, this.mOriginUrl)
    }

    /**
     * Same source and cache test as isShowNetConfirm, without the Wi-Fi or tip conditions.
     */
    fun isShowNetIsUnavailable(): Boolean {
        return !this.mOriginUrl.startsWith("file") && !this.mOriginUrl.startsWith("android.resource") && !gsyVideoManager.cachePreview(mContext.applicationContext, mCachePath, this.mOriginUrl)
    }


    /**
     * Set by subclasses. The safe-call operators mean the notices simply do not appear while these
     * are null.
     */
    protected var layoutNoNetworkNotice: View? = null
    protected var layoutNotWifiNotice: View? = null

    protected fun showNetIsUnavailableDialog() {
        layoutNoNetworkNotice?.visibility = View.VISIBLE
    }

    /**
     * Shows an inline layout instead of the base dialog. If Wi-Fi is already connected, playback
     * starts directly.
     */
    override fun showWifiDialog() {

        if (NetUtils.isWifiConnected(mContext)) {
            startPlayLogic()
        } else {
            layoutNoNetworkNotice?.visibility = View.GONE
            layoutNotWifiNotice?.visibility = View.VISIBLE
        }

    }


    /**
     * Creates the connectivity module once. Any change of connection type sets mNetChanged, which
     * onError then reads. "NONE" pauses playback and shows the no-network layout; a non-Wi-Fi type
     * that needs confirmation pauses and shows the Wi-Fi layout.
     */
    override fun createNetWorkState() {
        if (mNetInfoModule == null) {
            mNetInfoModule = NetInfoModule(this.activityContext.applicationContext, { netState ->
                if (mNetSate != netState) {
                    mNetChanged = true
                }
                mNetSate = netState
                if (TextUtils.equals(netState, "NONE")) {
                    onVideoPause()
                    showNetIsUnavailableDialog()
                } else if (!TextUtils.equals(netState, "WIFI") && isShowNetConfirm()) {
                    onVideoPause()
                    showWifiDialog()
                }
            })

            // Stores the type at creation time, so the first callback is compared with the real
            // starting state.
            mNetSate = mNetInfoModule.currentConnectionType
        }
    }


    override fun netWorkErrorLogic() {
        // The position is captured before the player is released, then used 500 ms later as the
        // seek target when a recorded course restarts.
        val currentPosition: Long = this.getCurrentPosition()

        gsyVideoManager.releaseMediaPlayer()
        this.postDelayed({
            if (!isInLiveMode) {  //如果不是直播，从出错时的位置继续播放
                setSeekOnStart(currentPosition)
            }
            startPlayLogic()
        }, 500L)

    }

    override fun startPlayLogic() {
        // One-shot resume: the stored error position seeds the seek and is cleared, so a later
        // plain start begins from the normal position.
        if (positionWhenErrorHappen > 0L && !isInLiveMode) {
            setSeekOnStart(positionWhenErrorHappen)
            positionWhenErrorHappen = 0L
        }
        super.startPlayLogic()
    }

    /**
     * Notifies the callback, consuming any stored error position for recorded courses, then
     * prepares the video and starts speed sampling.
     */
    override fun startButtonLogic() {
        if (mVideoAllCallBack != null && mCurrentState == CURRENT_STATE_NORMAL) {
            mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this)
        } else if (mVideoAllCallBack != null) {
            if (positionWhenErrorHappen > 0L && !isInLiveMode) {
                setSeekOnStart(positionWhenErrorHappen)
                positionWhenErrorHappen = 0L
            }
            mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this)
        }
        this.prepareVideo()
        startGetNetworkSpeedLoop()
    }

    override fun onVideoPause() {
        // Along with the base pause, training is paused, the pending give-me data request is
        // dropped and speed sampling stops.
        super.onVideoPause()
        pauseTraining(true)
        // The three pause variants differ only in the flag passed to pauseTraining.
        handler.removeMessages(MSG_WHAT_GET_GIVE_ME_DATA)
        this.stopGetNetworkSpeedLoop()
    }

    /**
     * Pause used for smart-knob control.
     */
    fun onVideoPauseBySmartKnob() {
        super.onVideoPause()
        pauseTraining(false)
        handler.removeMessages(MSG_WHAT_GET_GIVE_ME_DATA)
        this.stopGetNetworkSpeedLoop()
    }

    /**
     * Pause used by changeVideoResolution before the old stream is released.
     */
    fun onVideoPauseByChangeResolution() {
        super.onVideoPause()
        pauseTraining(false)
        handler.removeMessages(MSG_WHAT_GET_GIVE_ME_DATA)
        this.stopGetNetworkSpeedLoop()
    }

    /**
     * In live mode, onVideoResume(false) is called with seek set to false; recorded courses use
     * the base resume. Training and speed sampling restart in both cases.
     */
    fun onVideoResumeBySmartKnob() {
        if (isInLiveMode) {
            onVideoResume(false)
        } else {
            super.onVideoResume()
        }
        resumeTraining(false)
        startGetNetworkSpeedLoop()
    }

    fun onVideoResumeDontNeedControlSmartKnob() {
        if (isInLiveMode) {
            onVideoResume(false)
        } else {
            super.onVideoResume()
        }
        resumeTraining(false)
        startGetNetworkSpeedLoop()
    }

    /**
     * Same resume path as the two public variants above, but with the flag true.
     */
    override fun onVideoResume() {
        if (isInLiveMode) {
            onVideoResume(false)
        } else {
            super.onVideoResume()
        }
        resumeTraining(true)
        startGetNetworkSpeedLoop()
    }

    override fun onVideoResume(seek: Boolean) {
        super.onVideoResume(seek)
    }

    override fun setProgressAndTime(progress: Int, secProgress: Int, currentTime: Int, totalTime: Int, forceChange: Boolean) {
        var secProgressFinal = secProgress
        // The progress listener gets every tick while playing. The UI work below runs at most once
        // per half-second bucket.
        if (mGSYVideoProgressListener != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, currentTime, totalTime)
        }
        if (mProgressBar == null || mTotalTimeTextView == null || mCurrentTimeTextView == null) return

        // While buffering has just started, neither the time texts nor the secondary progress are
        // touched.
        if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) return

        // Example: currentTime 1499 is bucket 2 and 1500 is bucket 3, so only the tick that
        // crosses into bucket 3 does the work.
        var currentProgressSecondHalf = currentTime / 500//每隔0.5秒要更新进度和显示剩余时间
        if (lastProgressSecondHalf != currentProgressSecondHalf) {
            lastProgressSecondHalf = currentProgressSecondHalf
            val currentSecond = currentTime / 1000
            if (mProgressBar.visibility == View.VISIBLE) {
                mProgressBar.max = totalTime
                if (!mTouchingProgressBar && progress != 0)
                    mProgressBar.progress = currentTime
            }
            // Live time comes from the wall clock rather than from the stream. Left time is end
            // minus now; elapsed time is now minus begin, and it feeds currentProcessTime and the
            // phase countdown.
            if (isInLiveMode) {
                val now = YesoulSystem.currentTimeMillis()
                val leftTimeMillis = liveEndTimeMillis - now
                livedTimeMillis = now - liveBeginTimeMillis
                currentProcessTime = livedTimeMillis
                showLeftTime(leftTimeMillis.toInt())

                showPhaseTargetLeftTime(livedTimeMillis.toInt())

                // isLiveHasCompletion makes completion fire once: pause, report auto-completion,
                // release the temporary manager.
                if (leftTimeMillis <= 0 && !isLiveHasCompletion) {
                    isLiveHasCompletion = true
                    onVideoPause()
                    mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this)
                    releaseTmpManager()
                }

                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    // The history position is saved once per half-second bucket, only while
                    // playing.
                    UserDataManager.getInstance().saveVideoPlayHistoryPosition(courseId, currentTime)
                }
            } else {
                currentProcessTime = currentTime.toLong()
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    UserDataManager.getInstance().saveVideoPlayHistoryPosition(courseId, currentTime)
                }
                mTotalTimeTextView.text = CommonUtil.stringForTime(totalTime)
                if (currentTime > 0) mCurrentTimeTextView.text = CommonUtil.stringForTime(currentTime)
                if (totalTime > 0) if (mBottomProgressBar != null) {
                    if (mBottomProgressBar.visibility == View.VISIBLE) {
                        mBottomProgressBar.max = totalTime
                        if (progress != 0) mBottomProgressBar.progress = currentTime
                    }
                }
                // Free training shows elapsed time; otherwise remaining time. Example: 600000
                // total at 150000 passes 450000.
                showLeftTime(if (isFreeTraining) currentTime else totalTime - currentTime)

                showPhaseTargetLeftTime(currentTime)
            }
        }

        // Secondary progress updates only when the value changed and a bar is visible. If neither
        // bar is visible, the method returns before recording the value, so the next tick tries
        // again.
        if (totalTime > 0) {
            if (lastSecondaryProgress != secProgressFinal) {
                if (mProgressBar.visibility == View.VISIBLE || mBottomProgressBar.visibility == View.VISIBLE) {
                } else return
                lastSecondaryProgress = secProgressFinal
                if (secProgressFinal >= 0) {
                    // The manager's buffered percentage wins when positive. Anything above 94
                    // counts as 100. The percent is then turned into milliseconds: 50 of 600000
                    // gives 300000, and 95 becomes 100 and gives 600000.
                    if (gsyVideoManager.bufferedPercentage > 0) {
                        secProgressFinal = gsyVideoManager.bufferedPercentage
                    }
                    if (secProgressFinal > 94) {
                        secProgressFinal = 100
                    }
                    this.setSecondaryProgress((secProgressFinal / 100.0 * totalTime).toInt())
                }
            }
        }
    }


    /**
     * For each visible bar, a value equal to the bar's max clears the secondary progress to 0. Any
     * other non-zero value is applied unless the manager plays a cached file. Zero leaves the bar
     * unchanged.
     */
    override fun setSecondaryProgress(secProgress: Int) {
        if (mProgressBar != null) {
            if (mProgressBar.visibility == View.VISIBLE) {
                if (secProgress == mProgressBar.max) {
                    mProgressBar.secondaryProgress = 0
                } else if (secProgress != 0 && !this.gsyVideoManager.isCacheFile) {
                    mProgressBar.secondaryProgress = secProgress
                }
            }
        }
        if (mBottomProgressBar != null) {
            if (mBottomProgressBar.visibility == View.VISIBLE) {
                if (secProgress == mBottomProgressBar.max) {
                    mBottomProgressBar.secondaryProgress = 0
                } else if (secProgress != 0 && !this.gsyVideoManager.isCacheFile) {
                    mBottomProgressBar.secondaryProgress = secProgress
                }
            }
        }
    }

    /**
     * Time of the last accepted double tap, for the 2000 ms debounce in touchDoubleUp.
     */
    private var lastDouchDoubleUpRealtime = 0L
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return super.onTouch(v, event)
    }

    /**
     * Double taps within 2000 ms of the last accepted one are ignored. In live mode the base play
     * and pause action runs only from paused, normal or error state; otherwise the tap toggles the
     * widgets.
     */
    override fun touchDoubleUp() {
        val now = SystemClock.elapsedRealtime()
        if (Math.abs(now - lastDouchDoubleUpRealtime) > 2000L) {
            lastDouchDoubleUpRealtime = now
            if (isInLiveMode) {
                if (mCurrentState == CURRENT_STATE_PAUSE || mCurrentState == CURRENT_STATE_NORMAL
                        || mCurrentState == CURRENT_STATE_ERROR) {
                    super.touchDoubleUp()
                } else {
                    onClickUiToggle()
                }
            } else {
                super.touchDoubleUp()
            }

        }
    }

    /**根据不同的训练目标颜色变化  mode 训练策略下目标百分比*/
    private val phaseTargetLeftTimeGreyTextColor: Int by lazy(BaseVideoPlayerPhaseTargetLeftTimeGreyTextColor(this))
    private val phaseTargetLeftTimeBlueTextColor: Int by lazy(BaseVideoPlayerPhaseTargetLeftTimeBlueTextColor(this))
    private val phaseTargetLeftTimeGreenTextColor: Int by lazy(BaseVideoPlayerPhaseTargetLeftTimeGreenTextColor(this))
    private val phaseTargetLeftTimeYellowTextColor: Int by lazy(BaseVideoPlayerPhaseTargetLeftTimeYellowTextColor(this))
    private val phaseTargetLeftTimeRedTextColor: Int by lazy(BaseVideoPlayerPhaseTargetLeftTimeRedTextColor(this))
    private val phaseTargetLeftTimeBrownTextColor: Int by lazy(BaseVideoPlayerPhaseTargetLeftTimeBrownTextColor(this))
    private val phaseTargetLeftTimePurpleTextColor: Int by lazy(BaseVideoPlayerPhaseTargetLeftTimePurpleTextColor(this))

    /**
     * A zero percent means there is no active target and gives white for every mode. Otherwise the
     * mode picks a band table, and the truncated percent picks the color.
     */
    protected fun getPhaseTargetLeftTimeTextColor(thisMode: Int, currentTargetPercent: Double): Int {//根据训练目标
        if (currentTargetPercent == 0.0) return ContextCompat.getColor(mContext, R.color.white)
        // The percentage is truncated before banding, so 55.9 counts as 55 and falls in the first
        // band.
        val currentIntPercent = currentTargetPercent.toInt()
        return when {
            thisMode == AppConstants.COURSE_TRAIN_MODE_POWER -> when {
                currentIntPercent <= 55 -> phaseTargetLeftTimeGreyTextColor
                currentIntPercent <= 75 -> phaseTargetLeftTimeBlueTextColor
                currentIntPercent <= 90 -> phaseTargetLeftTimeGreenTextColor
                currentIntPercent <= 105 -> phaseTargetLeftTimeYellowTextColor
                currentIntPercent <= 120 -> phaseTargetLeftTimeRedTextColor
                currentIntPercent <= 150 -> phaseTargetLeftTimeBrownTextColor
                else -> phaseTargetLeftTimePurpleTextColor
            }

            // The heart modes use a table of five bands with no brown or purple. Example: 85.5
            // truncates to 85, which falls in the band up to 89, so yellow.
            thisMode == AppConstants.COURSE_TRAIN_MODE_HEART || thisMode == AppConstants.COURSE_TRAIN_MODE_RUN_HEART||
                    thisMode == AppConstants.COURSE_TRAIN_MODE_ROWING_MACHING_HEART ->
                when {
                    currentIntPercent < 60 -> phaseTargetLeftTimeGreyTextColor
                    currentIntPercent <=69 -> phaseTargetLeftTimeBlueTextColor
                    currentIntPercent <= 79 -> phaseTargetLeftTimeGreenTextColor
                    currentIntPercent <= 89 -> phaseTargetLeftTimeYellowTextColor
                    else -> phaseTargetLeftTimeRedTextColor
                }

            // RPM bands are narrower near the middle. Example: 61 is above 60 and at most 69, so
            // green; 100 falls in the band up to 109, so brown.
            thisMode == AppConstants.COURSE_TRAIN_MODE_RPM -> when {
                currentIntPercent <= 55 -> {
                    phaseTargetLeftTimeGreyTextColor
                }
                currentIntPercent <= 60 -> {
                    phaseTargetLeftTimeBlueTextColor
                }
                currentIntPercent <= 69 -> {
                    phaseTargetLeftTimeGreenTextColor
                }
                currentIntPercent <= 84 -> {
                    phaseTargetLeftTimeYellowTextColor
                }
                currentIntPercent <= 99 -> {
                    phaseTargetLeftTimeRedTextColor
                }
                currentIntPercent <= 109 -> {
                    phaseTargetLeftTimeBrownTextColor
                }
                else -> {
                    phaseTargetLeftTimePurpleTextColor
                }
            }
            else ->
                when {
                    // Modes that are not matched above use the same bands as the power mode.
                    currentIntPercent <= 55 -> phaseTargetLeftTimeGreyTextColor
                    currentIntPercent <= 75 -> phaseTargetLeftTimeBlueTextColor
                    currentIntPercent <= 90 -> phaseTargetLeftTimeGreenTextColor
                    currentIntPercent <= 105 -> phaseTargetLeftTimeYellowTextColor
                    currentIntPercent <= 120 -> phaseTargetLeftTimeRedTextColor
                    currentIntPercent <= 150 -> phaseTargetLeftTimeBrownTextColor
                    else -> phaseTargetLeftTimePurpleTextColor
                }
        }

    }

    abstract fun resumeTraining()
    abstract fun pauseTraining()
    /**
     * The flag is not passed on, so every caller reaches the same abstract pauseTraining().
     */
    fun pauseTraining(isNeedControlSmartKnob: Boolean) {
        pauseTraining()
    }

    fun resumeTraining(isNeedControlSmartKnob: Boolean) {
        resumeTraining()
    }


    /** 显示当前的训练阶段剩余时间 */
    protected fun showPhaseTargetLeftTime(currentTime: Int) {
        // currentTime is in milliseconds, but phase bounds are compared in whole seconds. Example:
        // start 60, end 120 and currentTime 90500 give second 90, so only the countdown text
        // changes. At 121000 a new search runs.
        if (phaseTarget.isEmpty()) return
        val currentPhaseTarget: CoursePhaseTargetResp? = this.currentPhaseTarget
        val currentSecond = currentTime / 1000
        if (currentPhaseTarget != null && currentSecond >= currentPhaseTarget.start && currentSecond < currentPhaseTarget.end) {//还在当前时间段
            viewBinding.tvPhaseTargetLeftTime.text = AppNumValueUtils.getLeftTime(currentPhaseTarget.end, currentTime)
        } else {//寻找下一个时间段
            // The first callback receives the found phase. It caches the phase, notifies, shows
            // the layout, sets the name and percent and resets the color to grey before the
            // subclass updates the target text. The second callback, which takes no argument,
            // clears all of these and hides the target views.
            RxUtils.getCurrentCoursePhaseTarget(phaseTarget, currentTime,
                    { currentTarget ->
                        this@BaseVideoPlayer.currentPhaseTarget = currentTarget
                        onPhaseTargetChange(currentTarget)
                        // Despite its name, this makes the phase layout visible when the sport
                        // panel is showing.
                        hideLayoutPhaseTarget()
                        viewBinding.tvPhaseTargetLeftTime.text = AppNumValueUtils.getLeftTime(currentTarget.end, currentTime)
                        viewBinding.tvPhaseTargetName.text = currentTarget.remark

                        currentPhaseTargetPercent = currentTarget.target
                        viewBinding.tvPhaseTargetLeftTime
                                .setTextColor(phaseTargetLeftTimeGreyTextColor)
                        changeTargetTextView(currentTarget)
                    }
                    , {
                this@BaseVideoPlayer.currentPhaseTarget = null
                onPhaseTargetChange(this@BaseVideoPlayer.currentPhaseTarget)
                viewBinding.layoutPhaseTarget.visibility = View.INVISIBLE
                viewBinding.tvPhaseTargetLeftTime.text = "--"
                viewBinding.tvPhaseTargetName.text = ""
                currentPhaseTargetPercent = 0.0
                viewBinding.tvPhaseTargetLeftTime
                        .setTextColor(phaseTargetLeftTimeGreyTextColor)
                viewBinding.tvTarget.setVisibility(View.GONE)
            })
        }
    }

    /*** 目标训练 筛选对应类型的文本显示当前权重或百分比*/
    abstract fun changeTargetTextView(target:CoursePhaseTargetResp)


    /** 显示时间，单位毫秒 */
    abstract fun showLeftTime(lefeTime: Int)


    /***课程数据*/
    fun getTotalDuration(): Long {
        // Live sessions report 0. A failure in the manager also gives 0.
        if (isInLiveMode) {
            return 0L
        } else {
            var totalDuration = 0L
            try {
                totalDuration = gsyVideoManager.duration
            } catch (e: Exception) {
                //ignore
            }
            return totalDuration
        }
    }

    fun getCurrentPosition(): Long {
        // In live mode this returns the value last computed by setProgressAndTime, not a value
        // read from the stream.
        return if (isInLiveMode) {
            currentProcessTime
        } else {
            var currentPosition = 0L
            try {
                currentPosition = gsyVideoManager.currentPosition
            } catch (e: Exception) {
                //ignore
            }
            currentPosition
        }
    }

    override fun onBufferingUpdate(percent: Int) {
        // Posted so the UI changes run on the main thread. A percent of 0 does not overwrite the
        // buffer text. When looping, a 0 at the end of the bar restarts the progress display.
        post {
            if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_PREPAREING) {
                if (percent != 0) {
                    setTextAndProgress(percent)
                    mBufferPoint = percent
                }

                if (mProgressBar == null) return@post
                if (mLooping && mHadPlay && percent == 0 && mProgressBar.progress >= mProgressBar.max - 1) {
                    loopSetProgressAndTime()
                }
            }
        }

    }


    /**
     * Screen sides are swapped to match the current orientation. Example of a seek: down at 60000
     * ms with a 234 px drag on a 2340 px width, a 600000 ms duration and mSeekRatio 1 gives 60000
     * + 60000 = 120000, clamped to the duration.
     */
    override fun touchSurfaceMove(deltaX: Float, deltaYF: Float, y: Float) {
        var deltaY = deltaYF
        var curWidth: Int
        var curHeight: Int
        if (CommonUtil.getCurrentScreenLand(activityContext as Activity)) {
            curWidth = mScreenHeight
            curHeight = mScreenWidth
        } else {
            curWidth = mScreenWidth
            curHeight = mScreenHeight
        }
        // When seeking is not supported, a horizontal drag never moves the position.
        if (!isSupportSeekPositon) {//不支持 拖动不生效
            mChangePosition = false
        }
        if (isSupportSeekPositon && mChangePosition) {
            val totalTimeDuration = duration
            mSeekTimePosition = (mDownPosition + deltaX * totalTimeDuration / curWidth / mSeekRatio).toInt()
            if (mSeekTimePosition > totalTimeDuration)
                mSeekTimePosition = totalTimeDuration
            val seekTime = CommonUtil.stringForTime(mSeekTimePosition)
            val totalTime = CommonUtil.stringForTime(totalTimeDuration)
            showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, totalTimeDuration)
        } else if (mChangeVolume) {
            // Upward drags have negative deltaY, so it is negated to raise the volume. Example:
            // max 15, upward drag 292.5 px, height 1080 gives 15 * 292.5 * 1.6 / 1080 = 6.5,
            // truncated to 6 steps.
            deltaY = -deltaY
            val max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val deltaVolume = (max * deltaY * 1.6f / curHeight).toInt()
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaVolume, 0)

            // 变更进度条
            val index = (mGestureDownVolume * 100 / max + deltaY * 100 * 1.6f / curHeight).toInt()
            dismissBrightnessDialog()
            showVolumeDialog(-deltaY, index)
        } else if (!mChangePosition && mBrightness) {
            // Moves that are below the threshold are ignored. mDownY is moved to y, so each later
            // slide is measured from the last applied point.
            if (Math.abs(deltaY) > mThreshold) {
                dismissVolumeDialog()
                onBrightnessSlide((-deltaY / curHeight).toFloat())
                mDownY = y
            }
        }
    }

    /**
     * These three overrides swallow any exception from the base dialog code, so a dialog failure
     * does not end the gesture.
     */
    override fun dismissVolumeDialog() {
        try {
            super.dismissVolumeDialog()
        } catch (e: Exception) {
        }
    }

    override fun dismissBrightnessDialog() {
        try {
            super.dismissBrightnessDialog()
        } catch (e: Exception) {
        }
    }

    override fun showBrightnessDialog(percent: Float) {
        try {
            super.showBrightnessDialog(percent)
        } catch (e: Exception) {
        }
    }

    /**
     * Both completion paths also release the temporary manager, if one is held.
     */
    override fun onAutoCompletion() {
        super.onAutoCompletion()
        releaseTmpManager()
    }

    override fun onCompletion() {
        super.onCompletion()
        releaseTmpManager()
    }

    /**
     * Decides what a drag controls. Horizontal drags on a player that supports seeking still
     * record the down position, but never leave position change switched on. Vertical drags far
     * enough from the bottom edge adjust brightness on the left half and volume otherwise.
     * Example: width 2340 with mDownX 800 is below 1170, so brightness.
     */
    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        var curWidth: Int
        if (CommonUtil.getCurrentScreenLand(activityContext as Activity)) {
            curWidth = mScreenHeight
        } else {
            curWidth = mScreenWidth
        }
        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
            cancelProgressTimer()
            if (absDeltaX >= mThreshold) {
                if (!isSupportSeekPositon) {//不支持 拖动不生效
                    mChangePosition = false
                } else {
                    val screenSpan = Math.abs(CommonUtil.getScreenWidth(context) - mDownX)
                    if (screenSpan > mSeekEndOffset) {
                        mChangePosition = true
                        mDownPosition = getCurrentPositionWhenPlaying()
                    } else {
                        mShowVKey = true
                    }
                }
                // 横向滑动始终不拖动进度
                mChangePosition = false

            } else {
                val screenSpan = Math.abs(CommonUtil.getScreenHeight(context) - mDownY)


                // noEnd means the touch started more than mSeekEndOffset from the bottom edge.
                // Touches closer than that set mShowVKey instead of changing volume.
                val noEnd = screenSpan > mSeekEndOffset
                if (mFirstTouch) {
                    mBrightness = mDownX < curWidth * 0.5f && noEnd
                    mFirstTouch = false
                }
                if (!mBrightness) {
                    mChangeVolume = noEnd
                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                }
                mShowVKey = !noEnd
            }
        }
    }


    /**
     * 滑动改变亮度
     */
    override fun onBrightnessSlide(percent: Float) {
        // Reads the window's current brightness. A value at or below 0, such as the system default
        // -1, starts from 0.5. The sum is clamped to [minBrightness, 1]. The dialog shows the
        // value rescaled above the floor: 0.525 becomes (0.525 - 0.05) / 0.95 = 0.5.
        mContext?.run {
            if (mContext is Activity) {
                val window = (mContext as Activity).window
                mBrightnessData = window.attributes.screenBrightness
                if (mBrightnessData <= 0.00f) {
                    mBrightnessData = 0.50f
                } else if (mBrightnessData < 0.01f) {
                    mBrightnessData = 0.01f
                }
                var tempBrightness = mBrightnessData + percent
                // 调节最大最小百分比，防止太亮/太黑
                if (tempBrightness > 1.0) {
                    tempBrightness = 1.0f
                } else if (tempBrightness < minBrightness) {
                    tempBrightness = minBrightness
                }
                val lpa = window.attributes
                lpa.screenBrightness = tempBrightness
                showBrightnessDialog((tempBrightness - minBrightness) / (1 - minBrightness))
                // The attributes must be assigned back to the window for the new brightness to
                // apply.
                window.attributes = lpa
            }
        }
    }

    override fun touchSurfaceUp() {
        if (mChangePosition) {
            val totalTimeDuration = duration
            // A zero duration is replaced by 1 to avoid dividing by zero. Example: a seek to
            // 120000 of 600000 gives 20.
            val duration = if (totalTimeDuration == 0) 1 else totalTimeDuration
            val progress = mSeekTimePosition * 100 / duration

            mBottomProgressBar?.progress = progress

        }
        mTouchingProgressBar = false
        // Schedules the volume and brightness dialog to hide after every gesture, whatever it
        // controlled.
        handlerSendBrightnessDialog()
        // The seek goes to the player only while playing or paused. The callback then reports the
        // seek, brightness or volume change, whichever gesture was active.
        if (mChangePosition && gsyVideoManager != null &&
                (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
            try {
                gsyVideoManager.seekTo(mSeekTimePosition)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val totalTimeDuration = duration
            val duration = if (totalTimeDuration == 0) 1 else totalTimeDuration
            val progress = mSeekTimePosition * 100 / duration
            mProgressBar?.progress = progress

            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                mVideoAllCallBack.onTouchScreenSeekPosition(mOriginUrl, mTitle, this)
            }
        } else if (mBrightness) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                mVideoAllCallBack.onTouchScreenSeekLight(mOriginUrl, mTitle, this)
            }
        } else if (mChangeVolume) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                mVideoAllCallBack.onTouchScreenSeekVolume(mOriginUrl, mTitle, this)
            }
        }
    }


    /**
     * Releases and drops the temporary manager, if one is held. It does nothing when the field is
     * null.
     */
    private fun releaseTmpManager() {
        tmpVideoManager?.let {
            it.releaseMediaPlayer()
            tmpVideoManager = null
        }
    }

    /*** 默认播放的分辨率地址 */
    fun getDefaultVideoResolution(): String {
        // The default is the last entry marked defaultPlay, because the loop does not stop at a
        // match; onError's revert takes the first such entry instead. If no entry is marked,
        // currentResolution keeps its earlier value.
        if (availableResolutions.isEmpty()) return ""
        //初始化默认播放分辨率
        UserDataManager.getInstance().videoResolutionRatioType
        availableResolutions.forEachIndexed { index, resolution ->
            if (resolution.defaultPlay) {
                currentResolution = resolution

                //切换了分辨率默认播放分辨率也发生了改变，设置源分辨率序号和备份的分辨率序号为该分辨率所在索引
                mSourceResolutionPosition = index
                mPreSourceResolutionPosition = mSourceResolutionPosition
            }
        }

        try {
            val tempMap = HashMap<String, String>()
            // first() throws on an empty URL list; the catch keeps that from escaping.
            val videoUrl = currentResolution?.videoUrls?.first() ?: ""
            tempMap["默认分辨率"] = videoUrl
        } catch (e: Exception) {

        }

        tvResolution.text = currentResolution?.name.toString()

        // firstOrNull gives an empty string when there is no current entry or it has no URLs.
        return currentResolution?.videoUrls?.firstOrNull() ?: ""
    }

    /*** 获取视频的异常数据*/
    fun getVideoFreezeDataObservable(): Observable<ArrayList<VideoFreezeResp>> {
        // When a stall is open and has lasted at least videoFreezeSecond, the returned observable
        // sends a report and adds the result to videoFreezeData. Otherwise it just emits the list.
        // Example: threshold 5 and buffering 7.4 s ago rounds to 7, so a report is sent; 4.4 s
        // rounds to 4, so none is. The same list object is emitted every time.
        val observable: Observable<ArrayList<VideoFreezeResp>>
        if (bufferingStartTimeMillis > 0) {//判断有没有在刷新中
            val freezeSecond =
                    Math.round((SystemClock.elapsedRealtime() - bufferingStartRealtime) / 1000.0)
            observable = if (freezeSecond>=videoFreezeSecond) {//现在正在刷新中卡住不动的时间大于 视频卡住限制时间
                ApiManager.getInstance().getVideoFreezeObservable(activity,
                        this.mOriginUrl,
                        headerInfoMap,
                        bufferingStartTimeMillis, freezeSecond, networkSpeedAvg, networkSpeedMax,
                        gpsLongitude,
                        gpsLatitude,
                        networkSpeedSnapshot())
                        .map { freezeData ->
                            videoFreezeData.add(freezeData)
                            videoFreezeData
                        }
            } else Observable.just(videoFreezeData)
            // Clearing the start markers once a report is built means the later BUFFERING_END sees
            // bufferingStartRealtime 0 and does not report the same stall again. The clearing
            // happens when the observable is built, not when it is subscribed.
            if (freezeSecond >= videoFreezeSecond) {
                bufferingStartRealtime = 0L
                bufferingStartTimeMillis = 0L
            }
        } else {
            observable = Observable.just(videoFreezeData)
        }
        return observable
    }

    /**
     * Passed to every stall report; nothing in this class adds entries.
     */
    private var headerInfoMap = HashMap<String, String>()
    /**
     * Read once at construction; it is the stall length in seconds that triggers a report.
     */
    private val videoFreezeSecond = SysConfigManager.getManager().getVideoFreezeSecond()
    /**
     * Collects every stall report returned by the server during this player's life.
     */
    private val videoFreezeData: ArrayList<VideoFreezeResp> = ArrayList()

    override fun onInfo(what: Int, extra: Int) {
        super.onInfo(what, extra)
        lagLog(what)
    }

    override fun onSeekComplete() {
        super.onSeekComplete()
    }

    /**
     * Each branch runs inside its own try, so an exception, for example from resolveChangedResult
     * on an empty list, skips the rest of that branch only.
     */
    private fun lagLog(what: Int) {
        when (what) {
            MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                try {
                    hideNetSpeed()
                    resolveChangedResult()
                } catch (e: Exception) {

                }
            }
            // Ends a stall: the pending resolution timer is cancelled and, if the stall reached
            // the threshold, a report is sent on an io thread. Errors from the report are handled
            // by ApiErrorFunction and an empty error handler. The markers are cleared before
            // resolveChangedResult, so they are cleared even if that call throws.
            MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                try {
                    handler.removeMessages(MSG_WHAT_START_TIMER_CHANGE_RESOLUTION)
                    if (bufferingStartRealtime > 0L) {
                        val freezeSecond = Math.round((SystemClock.elapsedRealtime() - bufferingStartRealtime) / 1000.0)
                        if (freezeSecond>=videoFreezeSecond) {
                            ApiManager.getInstance().getVideoFreezeObservable(activity,
                                    this.mOriginUrl,
                                    headerInfoMap,
                                    bufferingStartTimeMillis,
                                    freezeSecond,
                                    networkSpeedAvg,
                                    networkSpeedMax,
                                    gpsLongitude,
                                    gpsLatitude,
                                    networkSpeedSnapshot())
                                    .onErrorResumeNext(ApiErrorFunction())
                                    .subscribeOn(Schedulers.io())
                                    .unsubscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .subscribe({
                                        videoFreezeData.add(it)
                                    }, {})
                        }
                    }
                    bufferingStartRealtime = 0L
                    bufferingStartTimeMillis = 0L
                    resolveChangedResult()
                } catch (e: Exception) {

                }
            }
            MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                try {
                    // Both clocks are recorded: the monotonic one to measure duration, the wall
                    // clock as the reported start time. The timer message is sent with no delay. A
                    // repeated start overwrites both values.
                    bufferingStartRealtime = SystemClock.elapsedRealtime()
                    bufferingStartTimeMillis = System.currentTimeMillis()
                    handler.sendEmptyMessageDelayed(MSG_WHAT_START_TIMER_CHANGE_RESOLUTION, 0)
                } catch (e: Exception) {

                }
            }
            // Info code 10001 finishes a switch: both switch flags are cleared before the result
            // is applied.
            10001 -> {// 分辨率切换完成
                try {
                    isChangeResolution = false
                    isChangeResolutioning = false

                    resolveChangedResult()
                } catch (e: Exception) {

                }
            }
        }
    }

    /**
     * The source fields are changed only while a temporary manager exists; with a null field,
     * nothing happens.
     */
    private fun resolveChangeUrl(cache: Boolean, cachePath: File?, url: String) {
        tmpVideoManager?.let {
            mCache = cache
            mCachePath = cachePath
            mOriginUrl = url
            mUrl = url
        }
    }

    /**
     * Makes currentResolution, the label and the flags match mSourceResolutionPosition, then calls
     * the subclass hook changResolution. It throws when the list is empty or the entry has no
     * URLs; every caller in lagLog catches this.
     */
    private fun resolveChangedResult() {
        tmpVideoManager = null
        currentResolution = availableResolutions[mSourceResolutionPosition]
        val url = currentResolution?.videoUrls ?: emptyList()
        val defaultResolution = url.first()
        isChangeResolution = false
        isChangeResolutioning = false

        setResolutionImageView()

        resolveChangeUrl(mCache, mCachePath, defaultResolution)

        changResolution()
    }

    private fun setResolutionImageView() {
        tvResolution.text = availableResolutions[mSourceResolutionPosition].name
    }

    /* 切换分辨率 */
    fun changeVideoResolution(position: Int) {
        // The flag is set before the early returns. The method returns when the index is already
        // active, the entry has no usable URL, or a switch is pending. position must be a valid
        // index, or the list access throws.
        isChangeResolution = true
        val bean = availableResolutions[position]
        val videoUrl = bean.videoUrls?.firstOrNull()
        if (mSourceResolutionPosition == position) {//相同分辨率不需要切换
            return
        }

        if (videoUrl.isNullOrBlank() || isChangeResolutioning) return
        isChangeResolutioning = true
        try {
            val tempMap = HashMap<String, String>()
            tempMap["切换分辨率"] = bean.name ?: ""
        } catch (e: Exception) {

        }
        // Before playback, that is in normal or preparing state, the URL is swapped and prepared
        // at once, and the previous index is remembered. During playback, pause or error, the old
        // player is released and the new stream is set up 500 ms later.
        if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PAUSE
                && mCurrentState != CURRENT_STATE_ERROR && mCurrentState != CURRENT_STATE_PLAYING_BUFFERING_START) {
            //立即切换
            if (!isInLiveMode) setSeekOnStart(lastPosition.toLong())
            setResolutionImageView()
            val videoUrl = bean.videoUrls
            mUrl = videoUrl?.first() ?: ""
            mPreSourceResolutionPosition = mSourceResolutionPosition
            mSourceResolutionPosition = position
            prepareVideo()
        } else {
            onVideoPauseByChangeResolution()
            // The position only moves forward, so a switch made after a restart near the start
            // does not lose the furthest point played.
            if (getCurrentPositionWhenPlaying() > lastPosition) {
                lastPosition = getCurrentPositionWhenPlaying()
            }
            gsyVideoManager.releaseMediaPlayer()
            cancelProgressTimer()
            hideAllWidget()
            handler.postDelayed({
                // The new URL is set up with the current cache settings and title. In recorded
                // mode it starts at lastPosition. The controls stay hidden until state changes
                // show them again.
                setUp(videoUrl, mCache, mCachePath, mTitle)
                if (!isInLiveMode) setSeekOnStart(lastPosition.toLong())
                this.startPlayLogic()
                cancelProgressTimer()
                hideAllWidget()
            }, 500)
            // The index is updated at once, before the new stream renders.
            // mPreSourceResolutionPosition is not changed on this path.
            mSourceResolutionPosition = position
        }

    }


    fun setVideoSpeed(speed: Float) {
        // Speeds of zero or below are replaced by 0.1.
        if (speed <= 0) {
            setSpeed(0.1f)
        } else {
            setSpeed(speed)
        }
    }


    fun uploadSportDataForEndTraining() {
        // Stops speed sampling, then uploads only if some calories were recorded, using the cached
        // last readings, the position in whole seconds and the last uploaded score.
        stopGetNetworkSpeedLoop()
        if (this@BaseVideoPlayer.lastReportTotalCalorie > 0.0) {
            val position = (this@BaseVideoPlayer.getCurrentPosition() / 1000).toInt()
            uploadSportData(
                    this@BaseVideoPlayer.lastReportResist,
                    this@BaseVideoPlayer.lastReportRpm,
                    this@BaseVideoPlayer.lastReportPower,
                    this@BaseVideoPlayer.lastReportSpeed,
                    this@BaseVideoPlayer.lastReportTotalDistance,
                    this@BaseVideoPlayer.lastReportTotalCalorie,
                    this@BaseVideoPlayer.lastReportTotalTrainTime,
                    this@BaseVideoPlayer.lastReportHeartRate,
                    position,
                    this@BaseVideoPlayer.lastUploadSportScore
            )
        }
    }

    /*** 训练数据的上传 resist 抗阻 rpm  功率瓦 速度 距离 卡路里  心率 视频进度时间 分数 */
    protected fun uploadSportData(resist: Int, rpm: Int, power: Int, speed: Double, totalDistance: Double, totalCalorie: Double,
                                  totalTrainTime: Long,
                                  heartRate: Int, position: Int, score: Int) {
        // The baselines and the score move forward before the check, so a period that is skipped
        // is not counted again later. Example: last 10.0 kcal and now 10.0 gives a delta of 0, so
        // with isHasUploadSport true and no distance change the save is skipped.
        val periodCalorie = totalCalorie - lastUploadSportCalorie
        val periodDistance = totalDistance - lastUploadSportDistance
        lastUploadSportCalorie = totalCalorie
        lastUploadSportDistance = totalDistance
        lastUploadSportScore = score
        if (periodCalorie <= 0 && periodDistance <= 0 && isHasUploadSport) {
            return
        }
        // The subclass saves the data, reading the fields that were just updated.
        this@BaseVideoPlayer.saveCourseTrainingData()
    }

    private var lastUploadSportScore = 0

    /**
     * Maps each state to its UI method. Pause, complete and normal also cancel the dismiss timer,
     * so the controls stay visible in those states.
     */
    override fun resolveUIState(state: Int) {
        when (state) {
            CURRENT_STATE_PLAYING -> changeUiToPlayingShow()
            CURRENT_STATE_PAUSE -> {
                changeUiToPauseShow()
                cancelDismissControlViewTimer()
            }
            CURRENT_STATE_ERROR -> changeUiToError()
            CURRENT_STATE_AUTO_COMPLETE -> {
                changeUiToCompleteShow()
                cancelDismissControlViewTimer()
            }
            CURRENT_STATE_PREPAREING -> changeUiToPreparingShow()
            CURRENT_STATE_PLAYING_BUFFERING_START -> changeUiToPlayingBufferingShow()
            CURRENT_STATE_NORMAL -> {
                changeUiToNormal()
                cancelDismissControlViewTimer()
            }
            else -> super.resolveUIState(state)
        }
    }

    /**
     * Left empty, so the base timer never hides the controls on its own; this goes with the
     * two-hour dismiss time set in init.
     */
    override fun startDismissControlViewTimer() {
    }

    fun startShowNetSpeedForChangeResolution() {
        // Removing first keeps one pending refresh, and the zero delay shows the speed at once.
        handler.removeMessages(MSG_WHAT_SHOW_SPEED)
        handler.sendEmptyMessageDelayed(MSG_WHAT_SHOW_SPEED, 0)
    }

    //隐藏网速
    fun hideNetSpeed() {
        // Cancels the pending speed refresh before hiding the loading layout, so the layout stays
        // hidden.
        handler.removeMessages(MSG_WHAT_SHOW_SPEED)
        viewBinding.layoutLoading.visibility = View.GONE
    }

    /**
     * Removing the hide message first keeps only one pending, so the dialog hides 1000 ms after the
     * last call.
     */
    fun handlerSendBrightnessDialog() {
        // 延迟隐藏亮度弹窗
        handler.removeMessages(MSG_WHAT_HIDE_SEEK_VOLUME_BRIGHTNESS_DIALOG)
        handler.sendEmptyMessageDelayed(MSG_WHAT_HIDE_SEEK_VOLUME_BRIGHTNESS_DIALOG, DELAY_MILLIS_HIDE_SEEK_VOLUME_BRIGHTNESS_DIALOG)
    }

    /**
     * Cancels the pending play-button change; both hideAllWidget and showAllWidget call this.
     */
    fun removeChangePlayButtonToSmall() {
        handler.removeMessages(MSG_WHAT_CHANGE_PLAY_BUTTON_TO_SMALL)
    }

    override fun onClickUiToggle() {
        // The sport panel's visibility decides the direction of the toggle.
        if (layoutSportView.visibility == View.VISIBLE) {
            hideAllWidget()
        } else {
            showAllWidget()
        }
    }

    /**
     * The bottom container is hidden here, but showAllWidget does not show it again; the state UI
     * methods restore it.
     */
    override fun hideAllWidget() {
        removeChangePlayButtonToSmall()
        setViewShowState(mBottomContainer, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mStartButton, View.GONE)
        setViewShowState(layoutSportView, View.GONE)
        setViewShowState(viewBinding.layoutPhaseTarget, View.GONE)
    }

    /**
     * The bottom progress bar stays gone. The start button is hidden in live mode. The phase
     * layout appears only when a phase is active.
     */
    fun showAllWidget() {
        removeChangePlayButtonToSmall()
        setViewShowState(mTopContainer, View.VISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mStartButton, if (isInLiveMode) View.GONE else View.VISIBLE)
        setViewShowState(layoutSportView, View.VISIBLE)
        if (phaseTarget.isNotEmpty() && currentPhaseTarget != null) {
            setViewShowState(viewBinding.layoutPhaseTarget, View.VISIBLE)
        }
    }

    fun hideLayoutPhaseTarget() {
        if (viewBinding.layoutPhaseTarget.visibility != View.VISIBLE
                && layoutSportView.visibility == View.VISIBLE) {
            viewBinding.layoutPhaseTarget.visibility = View.VISIBLE
        }
    }


    /**
     * The current speed is shown at once and periodic refresh starts. The loading animation starts
     * only when its state is 0, so a running animation is not restarted.
     */
    override fun changeUiToPreparingShow() {
        setViewShowState(mTopContainer, View.VISIBLE)
        setViewShowState(mBottomContainer, View.GONE)
        setViewShowState(layoutSportView, View.VISIBLE)
        setViewShowState(mStartButton, View.GONE)
        setViewShowState(mLoadingProgressBar, View.VISIBLE)
        setViewShowState(mThumbImageViewLayout, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mLockScreen, View.GONE)
        viewBinding.tvNetSpeed.text = getTextSpeed(getNetSpeed())
        startShowNetSpeedForChangeResolution()
        if (mLoadingProgressBar is ENDownloadView) {
            if ((mLoadingProgressBar as ENDownloadView).currentState == 0)
                (mLoadingProgressBar as ENDownloadView).start()
        }
    }

    /**
     * The bottom container is shown only when seeking is supported; the start button is hidden in
     * live mode.
     */
    override fun changeUiToNormal() {
        setViewShowState(mTopContainer, View.VISIBLE)
        setViewShowState(layoutSportView, View.VISIBLE)
        setViewShowState(mBottomContainer, if (isSupportSeekPositon) View.VISIBLE else View.GONE)
        setViewShowState(mStartButton, if (isInLiveMode) View.GONE else View.VISIBLE)
        setViewShowState(mLoadingProgressBar, View.GONE)
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mLockScreen, View.GONE)
        updateStartImage()
        if (mLoadingProgressBar is ENDownloadView) {
            (mLoadingProgressBar as ENDownloadView).reset()
        }
    }

    override fun changeUiToPlayingShow() {
        // Training resumes every time the playing UI is shown, besides the explicit resume calls,
        // and the no-network notice is hidden here.
        resumeTraining()
        setViewShowState(mTopContainer, View.VISIBLE)
        setViewShowState(layoutSportView, View.VISIBLE)
        setViewShowState(mBottomContainer, if (isSupportSeekPositon) View.VISIBLE else View.GONE)
        setViewShowState(mStartButton, if (isInLiveMode) View.GONE else View.VISIBLE)
        setViewShowState(mLoadingProgressBar, View.INVISIBLE)
        setViewShowState(mThumbImageViewLayout, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        if (phaseTarget.isNotEmpty() && currentPhaseTarget != null) {
            setViewShowState(viewBinding.layoutPhaseTarget, View.VISIBLE)
        }
        setViewShowState(layoutNoNetworkNotice, View.GONE)
        setViewShowState(mLockScreen, View.GONE)
        if (mLoadingProgressBar is ENDownloadView) {
            (mLoadingProgressBar as ENDownloadView).reset()
        }
        startDismissControlViewTimer()
        updateStartImage()
    }

    /**
     * Same control visibility as playing, plus the pause cover.
     */
    override fun changeUiToPauseShow() {
        setViewShowState(mTopContainer, View.VISIBLE)
        setViewShowState(layoutSportView, View.VISIBLE)
        setViewShowState(mBottomContainer, if (isSupportSeekPositon) View.VISIBLE else View.GONE)
        setViewShowState(mStartButton, if (isInLiveMode) View.GONE else View.VISIBLE)
        setViewShowState(mLoadingProgressBar, View.INVISIBLE)
        setViewShowState(mThumbImageViewLayout, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mLockScreen, View.GONE)
        if (mLoadingProgressBar is ENDownloadView) {
            (mLoadingProgressBar as ENDownloadView).reset()
        }
        updateStartImage()
        updatePauseCover()
    }

    /**
     * The speed text is refreshed at once and then periodically while buffering.
     */
    override fun changeUiToPlayingBufferingShow() {
        setViewShowState(mTopContainer, View.VISIBLE)
        setViewShowState(mBottomContainer, if (isSupportSeekPositon) View.VISIBLE else View.GONE)
        setViewShowState(layoutSportView, View.VISIBLE)
        setViewShowState(mStartButton, View.GONE)
        setViewShowState(mLoadingProgressBar, View.VISIBLE)
        setViewShowState(mThumbImageViewLayout, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mLockScreen, View.GONE)

        viewBinding.tvNetSpeed.text = getTextSpeed(getNetSpeed())
        startShowNetSpeedForChangeResolution()

        if (mLoadingProgressBar is ENDownloadView) {
            if ((mLoadingProgressBar as ENDownloadView).currentState == 0)
                (mLoadingProgressBar as ENDownloadView).start()
        }

    }

    override fun changeUiToError() {
        // Training pauses on error. For recorded courses, the position is stored so the next start
        // resumes from it.
        pauseTraining(true)
        setViewShowState(mTopContainer, View.VISIBLE)
        setViewShowState(mBottomContainer, View.GONE)
        setViewShowState(mStartButton, if (isInLiveMode) View.GONE else View.VISIBLE)
        setViewShowState(mLoadingProgressBar, View.GONE)
        setViewShowState(mThumbImageViewLayout, View.GONE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mLockScreen, View.GONE)

        if (mLoadingProgressBar is ENDownloadView) {
            (mLoadingProgressBar as ENDownloadView).reset()
        }
        if (!isInLiveMode) {  //如果不是直播，需要记录当时的位置
            try {
                positionWhenErrorHappen = gsyVideoManager.currentPosition
            } catch (e: Exception) {
            }

        }
        updateStartImage()
    }

    /**
     * The thumbnail layout is shown and the start button hidden on completion.
     */
    override fun changeUiToCompleteShow() {
        setViewShowState(mTopContainer, View.VISIBLE)
        setViewShowState(mBottomContainer, View.GONE)
        setViewShowState(layoutSportView, View.VISIBLE)
        setViewShowState(mStartButton, View.GONE)
        setViewShowState(mLoadingProgressBar, View.INVISIBLE)
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mLockScreen, View.GONE)

        if (mLoadingProgressBar is ENDownloadView) {
            (mLoadingProgressBar as ENDownloadView).reset()
        }

        updateStartImage()
    }


    /**
     * Called at the end of resolveChangedResult, after the label and URL fields match the active
     * entry.
     */
    abstract fun changResolution()

    /**保存训练数据*/
    abstract fun saveCourseTrainingData()

    /**设置训练锻炼数据 抗阻 节奏 功率 速度 里程 卡路里 时间 心率*/
    abstract fun setTrainData(resist: Int, rpm: Int, power: Int, speed: Double, totalDistance: Double, totalCalorie: Double, totalTrainTime: Long, heartRate: Int)
    /**
     * Empty and final. It is called on every phase change and when phases run out, with null in
     * the latter case.
     */
    fun onPhaseTargetChange(currentPhaseTarget: CoursePhaseTargetResp?) {

    }

}
