/*
 * Runs a free-ride cycling screen: it starts a session on SportCourseManager, which reports back
 * through this activity's data and device callbacks, and shows live metrics, a chronometer, the
 * battery level and a clock. The big number and the chart area switch between a heart-rate layout
 * and a power layout by swapping view visibility. Pausing and resuming keep the chronometer in
 * step by moving its base forward by the paused time. Leaving the screen pauses a running ride,
 * and isNeedAutoResume lets it resume once on return. Back or stop always pauses and opens an exit
 * dialog: rides over three minutes are finished, summarised and uploaded, and shorter ones are
 * summarised and sent through a second upload call before the screen closes.
 */
package com.fenlazo.global.app.ui.train

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.lifecycle.Lifecycle

import com.clj.fastble.data.BleDevice
import com.shuyu.gsyvideoplayer.utils.NetworkUtils
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.fenlazo.global.app.R
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.ActivityFreeRidingBinding
import com.fenlazo.global.app.ui.search.SearchBikeActivity
import com.fenlazo.global.app.ui.search.SearchHeartRateActivity
import com.fenlazo.global.app.ui.user.TrainRecordDetailActivity
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.TrainingDataChartResp
import com.fenlazo.global.support.ble.AppBleManager
import com.fenlazo.global.support.ble.exception.AppBleException
import com.fenlazo.global.support.dialog.CommonDialog
import com.fenlazo.global.support.manager.SportCourseManager
import com.fenlazo.global.support.manager.UserDataManager
import com.fenlazo.global.support.train.OnTrainDataChangedListener
import com.fenlazo.global.support.utils.AppNumValueUtils
import com.fenlazo.global.support.utils.AppUtils
import com.fenlazo.global.support.utils.NavigationBarUtils
import com.fenlazo.global.support.utils.YesoulSystem
import com.fenlazo.international.bicycle.train.OnTrainDevicesConnectListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat

import pub.devrel.easypermissions.EasyPermissions

/**
 * Both listener interfaces are implemented here, and sportCourseManager is built with this
 * activity for both constructor arguments, so training data and bike or heart-rate connection
 * events arrive through the overrides further down.
 */
class FreeRidingActivity : BaseActivity(),
    OnTrainDataChangedListener, OnTrainDevicesConnectListener {

    /**
     * Wall-clock start time, taken from YesoulSystem rather than System, set once in initView.
     */
    private var trainingStartTime = 0L
    private var trainingEndTime = 0L
    /**
     * Chronometer base on the elapsedRealtime clock. resumeTrain moves it forward by each pause's
     * length so the shown time leaves out paused spans.
     */
    private var elapsedRealtimeStart = 0L
    /**
     * Moment of the most recent pause on the elapsedRealtime clock, read by resumeTrain to measure
     * how long the pause lasted.
     */
    private var elapsedRealtimePause = 0L
    /**
     * Read from the launch intent, with 0 if the extra is missing, and sent with both end-training
     * uploads.
     */
    private var trainingId = 0L
    /**
     * Set only when the summary succeeds in saveTrainData.
     */
    private var trainingDataResp: TrainingDataChartResp? = null
    /**
     * These defaults are replaced in initView by the user's values and then act as the divisors
     * for the heart-rate and power percentages.
     */
    private var maxHeartRate = 180
    private var maxPower = 140

    /**
     * Set only by the connect and disconnect callbacks, so both stay false until the first
     * callback arrives. onResume asks AppBleManager directly instead.
     */
    private var isBikeConnected = false
    private var isHeartRateConnected = false
    /**
     * Latest samples from onTrainDataChanged, kept so changeMode can fill the big number at once
     * instead of waiting for the next update.
     */
    private var lastPower = 0
    private var lastHeartRate = 0

    /**
     * Launch extra. When false, initView toggles the layout once through changeMode. When true, it
     * only sets the power title.
     */
    private var isPower = false

    /**
     * True only while this activity itself has paused a running ride in onPause or onBackPressed.
     * Whichever path resumes first clears it, so the ride resumes once: onResume, a continue
     * button, or timeShortDialog's dismiss.
     */
    private var isNeedAutoResume = false

    // 训练暂停开始时间。踏频为0时记录，踏频不为0时清除。超过15分钟（900s）则自动暂停训练。
    var startPauseTime = 0L
    /** 训练发送暂停的总时长 */
    var pauseTotalTime = 0L

    /**
     * One receiver serves both broadcasts that register() subscribes to: it redraws the battery on
     * battery changes and the clock on minute ticks.
     */
    private val batteryAndTimeChangedReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_BATTERY_CHANGED -> {
                    val level = intent.getIntExtra("level", 0) //当前电量
                    val scale = intent.getIntExtra("scale", 100) //总电量
                    val status =
                        intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_NOT_CHARGING) //电池充电状态
                    // Integer percent. For example, level 45 with scale 50 gives 90. The scale
                    // falls back to 100 when the extra is missing.
                    val percentage = (level * 100 / scale)

                    // Only BATTERY_STATUS_CHARGING counts as charging, so a full battery on the
                    // charger shows as not charging. Both branches set the same percentage.
                    if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                        //充电中
                        viewBinding.batteryView.setCharging(true)
                        viewBinding.batteryView.setPower(percentage)
                    } else {
                        //未充电
                        viewBinding.batteryView.setCharging(false)
                        viewBinding.batteryView.setPower(percentage)
                    }
                }
                Intent.ACTION_TIME_TICK -> {
                    // ACTION_TIME_TICK arrives once a minute. Posting to the handler redraws the
                    // clock on the main looper.
                    handler.sendEmptyMessage(1)
                }
            }
        }
    }

    /**
     * Created on first access, which is the startTraining call in initView. onDestroy calls
     * destroy() on it.
     */
    protected val sportCourseManager: SportCourseManager by lazy {
        SportCourseManager(this,this)
    }

    /**
     * 24-hour hours and minutes in the default locale.
     */
    private val systemTimeFormat = SimpleDateFormat("HH:mm")

    /**
     * Every message, whatever its code, redraws the clock. onDestroy removes any pending messages.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            displaySystemTime()
        }
    }

    /**
     * Checked before either pairing flow. Both flows use request code 1 when asking for them.
     */
    private val permissions = arrayOf(
        Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * The positive button asks AppUtils to turn Bluetooth on, passing 1.
     */
    private val bluetoothNoOpenDialog: CommonDialog by lazy {
        CommonDialog.Builder(mActivity).setTitle(R.string.blue_no_open_title)
            .setMessage(R.string.blue_no_open_msg).setButtonText(R.string.confirm, R.string.cancel)
            .setOnClickListener { dialog, isPositive ->
                if (isPositive) {
                    AppUtils.openBlueTooth(mActivity, 1)
                }
            }.create()
    }

    /**
     * Shown by onBackPressed for rides of three minutes or less. Continue resumes only if this
     * activity paused the ride. Exit computes the summary off the main thread, starts
     * uploadDirectWatchRecord without waiting for its result, and finishes. An error in the
     * summary also finishes.
     */
    private val timeShortDialog: CommonDialog by lazy {
        val dialog = CommonDialog.Builder(mActivity)
            .setTitle(R.string.time_short_title)
            .setMessage(R.string.time_short_msg)
            .setButtonText(R.string.time_short_positive, R.string.time_short_unpositive)
            .setOnClickListener { _, isPositive ->
                if (isPositive) {
                    //继续骑行
                    if (isNeedAutoResume) {
                        isNeedAutoResume = false
                        resumeTrain()
                    }
                } else {
                    //确认退出训练
                    isNeedAutoResume = false
                    sportCourseManager.caculateClass()
                        .bindUntilEvent(mActivity, Lifecycle.Event.ON_DESTROY)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            uploadDirectWatchRecord(it)
                            dismissProgressDialog()
                            finish()
                        }, {
                            finish()
                            dismissProgressDialog()
                        })
                }
            }.create()
        // Handles closing the dialog without a button, such as with the back key. The button
        // handlers clear the flag first, so the ride is resumed at most once.
        dialog.setOnDismissListener {
            if (isNeedAutoResume) {
                isNeedAutoResume = false
                resumeTrain()
            }
        }
        dialog
    }

    /**
     * Shown by onBackPressed for rides over three minutes. Continue resumes a ride this activity
     * paused, and exit runs saveTrainData. Touching outside does not close it. The empty dismiss
     * listener leaves the ride paused, and a flag that is still set is handled by the next
     * onResume.
     */
    private val exitConfirmDialog: CommonDialog by lazy {
        val dialog = CommonDialog.Builder(mActivity).setTitle(R.string.training_exit_title)
            .setMessage(R.string.remember_to_stretch_after_training)
            .setButtonText(R.string.training_continue, R.string.training_exit)
            .setOnClickListener { dialog, isPositive ->
                if (isPositive) {
                    //继续骑行
                    if (isNeedAutoResume) {
                        isNeedAutoResume = false
                        resumeTrain()
                    }
                } else {
                    saveTrainData()
                }
            }
            .setCanceledOnTouchOutside(false)
            .create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDismissListener {

        }
        dialog
    }

    /**
     * Confirm clears the stored bike pairing and opens the bike search. rePairBike replaces the
     * message with the formatted bike name after showing it.
     */
    private val hasPairedBikeNoticeDialog: CommonDialog by lazy {
        CommonDialog.Builder(mActivity).setTitle(R.string.search_bicycle)
            .setMessage(R.string.bicycle_has_paired_msg_format)
            .setButtonText(R.string.confirm, R.string.cancel).setOnClickListener { dialog, isConfirm ->
                if (isConfirm) {
                    jumpToBikePairActivity()
                }
            }.create()
    }

    /**
     * Shown after the idle auto-pause. The ride resumes only when the listener's flag is false,
     * the same flag the other dialogs name isPositive, so it resumes from the second button.
     */
    private val msgNoticeDialog: CommonDialog by lazy {
        val dialog = CommonDialog.Builder(mActivity).setTitle(R.string.time_short_title)
            .setMessage(R.string.free_train_auto_pause_notice_msg)
            .setButtonText(R.string.confirm, R.string.i_know)
            .setPostiveColor(Color.parseColor("#BFBFC3"))
            .setNegativeColor(Color.parseColor("#E94042"))
            .setCanceledOnTouchOutside(false)
            .setOnClickListener { _, isCancel ->
                if (!isCancel) {
                    resumeTrain()
                }
            }.create()
        dialog
    }

    /**
     * Inflated lazily with the activity's inflater. onSetContentView is its first use.
     */
    private val viewBinding by lazy {
        ActivityFreeRidingBinding.inflate(LayoutInflater.from(mActivity))
    }

    /**
     * Checked once and cached for the onResume calls.
     */
    private val isDeviceHasNavigationBar by lazy {
        NavigationBarUtils.checkDeviceHasNavigationBar(mActivity)
    }

    override fun onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout()
        // Keeps the display awake for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onSetContentView() {
        setContentView(viewBinding.root)
    }

    /**
     * Reads the extras and the user limits before startTraining, because maxPower and maxHeartRate
     * are passed into it. It then sets up the layout mode, starts the session and starts the
     * chronometer from zero.
     */
    override fun initView() {
        trainingId = intent.getLongExtra("trainingId", 0)
        isPower = intent.getBooleanExtra("isPower", false)

        maxHeartRate = UserDataManager.instance.userMaxHeartBeat
        maxPower = UserDataManager.instance.userMaxPower

        // If the font cannot be loaded, the exception is swallowed and the views keep their
        // default typeface.
        try {
            val typeFace = Typeface.createFromAsset(assets, "din_condensed_bold.ttf")
            if (null != typeFace) {
                viewBinding.apply {
                    tvTrainDistance.typeface = typeFace //行驶距离
                    tvTrainCalorie.typeface = typeFace //热量
                    tvTrainRPM.typeface = typeFace //踏频
                    tvTrainResist.typeface = typeFace //阻力
                    tvTrainHeartRate.typeface = typeFace //心率或者功率
                    tvTrainTime.typeface = typeFace //时间
                    tvTrainHeartRatePercent.typeface = typeFace //心率百分比
                    tvTrainHeartRateTop.typeface = typeFace //顶部心率 展示
                    tvTrainHeartRatePercentAvg.typeface = typeFace //平均心率百分比
                }
            }
        } catch (t: Exception) {

        }

        viewBinding.apply {
            val views = arrayOf(
                btnBike, btnChangeMode, btnHeartRate, btnStop,
                btnPause, tvBikeUnpairNotice, btnBikeUnpairNoticeClose,
                layoutHeartRateUnConnectNotice
            )
            setViewsClickListener(*views)
        }

        if (!isPower) {
            changeMode()
        } else {
            viewBinding.tvTitle.setText(R.string.train_mode_power)
        }

        // The first argument is true when the user is not male. The weight and both maxima come
        // from UserDataManager.
        sportCourseManager.startTraining(
            !UserDataManager.instance.userIsMan, UserDataManager.instance.userWeight,
            maxPower, maxHeartRate
        )

        trainingStartTime = YesoulSystem.currentTimeMillis()
        viewBinding.btnPause.setImageResource(R.drawable.ic_train_free_riding_pause)

        // Setting the chronometer base to now makes it count from 00:00.
        elapsedRealtimeStart = SystemClock.elapsedRealtime()
        viewBinding.tvTrainTime.base = elapsedRealtimeStart
        viewBinding.tvTrainTime.start()
    }

    /**
     * Hides the navigation bar, resumes a ride this activity paused, refreshes the bike and
     * heart-rate icons and notices from AppBleManager's current state, and registers the
     * receivers.
     */
    override fun onResume() {
        super.onResume()
        //导航栏沉浸式
        if (isDeviceHasNavigationBar) {
            NavigationBarUtils.hideNavigationBar(window)
        }

        // While an exit dialog is open, resuming is left to that dialog's buttons or dismiss
        // listener.
        if (isNeedAutoResume && !exitConfirmDialog.isShowing && !timeShortDialog.isShowing) {
            isNeedAutoResume = false
            resumeTrain()
        }

        // This local isHeartRateConnected shadows the field and comes straight from AppBleManager.
        val isPowerMode = isPowerMode()
        val isHasPairedBike = UserDataManager.instance.isHasPairedBike
        val isHasPairedHeartRate = UserDataManager.instance.isHasPairedHeartRate
        val isHeartRateConnected = AppBleManager.getManager().isHeartRateConnected()

        // Bike banner rules: no paired bike shows the unpaired tip, and a paired but disconnected
        // bike shows the disconnected tip. With the bike connected, the power layout hides the
        // banner, and the heart-rate layout decides the heart-rate notice instead.
        if (isHasPairedBike) {
            if (AppBleManager.getManager().isBleBikeConnected()) {
                //自行车已连接
                viewBinding.btnBike.setImageResource(R.drawable.ic_video_play_bike_connected)
                if (isPowerMode) {
                    viewBinding.layoutBikeUnpairNotice.visibility = View.GONE
                } else {
                    displayHeartRateNotice(
                        isHasPairedHeartRate, isHeartRateConnected
                    )
                }
            } else {
                viewBinding.layoutBikeUnpairNotice.visibility = View.VISIBLE
                viewBinding.btnBike.setImageResource(R.drawable.ic_video_play_bike_unconnected)
                viewBinding.tvBikeUnpairNotice.setText(R.string.training_bicycle_unconnected_tips)
            }
        } else {
            viewBinding.layoutBikeUnpairNotice.visibility = View.VISIBLE
            viewBinding.tvBikeUnpairNotice.setText(R.string.training_bicycle_unpair_tips)
            viewBinding.btnBike.setImageResource(R.drawable.ic_video_play_bike_unconnected)
        }

        //心率带
        if (isHasPairedHeartRate) {
            if (isHeartRateConnected) {
                viewBinding.btnHeartRate.setImageResource(R.drawable.ic_video_play_heart_rate_connected)
            } else {
                viewBinding.btnHeartRate.setImageResource(R.drawable.ic_video_play_heart_rate_unconnected)
            }
        } else {
            viewBinding.btnHeartRate.setImageResource(R.drawable.ic_video_play_heart_rate_unconnected)
        }
        //注册电量 和 每分钟计时广播
        register()
    }

    override fun onPause() {
        super.onPause()
        // Stops battery and clock updates while the screen is hidden. onResume registers them
        // again.
        unregister()
        // Leaving the screen pauses a running ride and marks it for resuming in onResume. A ride
        // the user already paused stays paused on return, unless an exit dialog paused it.
        if (!sportCourseManager.isPauseTraining()) {
            pauseTrain()
            isNeedAutoResume = true
        } else if (!exitConfirmDialog.isShowing && !timeShortDialog.isShowing) {
            isNeedAutoResume = false
        }
    }

    override fun onDestroy() {
        // The session is destroyed and pending clock messages are removed before the base class
        // tears down.
        sportCourseManager.destroy()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Removes the stored pairing and disconnects the bike before opening the search screen, so the
     * search starts with no bike paired.
     */
    private fun jumpToBikePairActivity() {
        UserDataManager.instance.removePairBike()
        AppBleManager.getManager().disConnectBike()
        SearchBikeActivity.startActivity(mActivity, true)
    }

    /**
     * Checks the permissions first, then that Bluetooth is on. An existing pairing is confirmed
     * before it is dropped. Without the permissions, it asks for them and returns.
     */
    private fun rePairBike() {
        //权限校验
        if (EasyPermissions.hasPermissions(mActivity, *permissions)) {
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
                bluetoothNoOpenDialog.show()
                return
            }
            //是否有绑定设备 如果有确认，取消需要弹框
            if (UserDataManager.instance.isHasPairedBike) {
                hasPairedBikeNoticeDialog.show()
                // Runs after show() so the formatted text with the current bike name replaces the
                // raw format string given to the builder.
                hasPairedBikeNoticeDialog.setMessage(
                    String.format(
                        getString(R.string.bicycle_has_paired_msg_format),
                        UserDataManager.instance.pairBikeName
                    )
                )
            } else {
                jumpToBikePairActivity()
            }
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.permissions_request_bluetooth),
                1,
                *permissions
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun displaySystemTime() {
        // Uses the device clock through System rather than YesoulSystem.
        val curTimeMillis = System.currentTimeMillis()
        viewBinding.tvSysTime.text = systemTimeFormat.format(curTimeMillis)
    }

    /**
     * The same receiver is registered twice with different filters. ACTION_BATTERY_CHANGED is a
     * sticky broadcast, so the current battery state arrives right after registering. Exceptions
     * are swallowed.
     */
    private fun register() {
        try {

            mActivity.registerReceiver(
                batteryAndTimeChangedReceiver,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
            mActivity.registerReceiver(
                batteryAndTimeChangedReceiver, IntentFilter(
                    Intent.ACTION_TIME_TICK
                )
            )
        } catch (t: Exception) {
        }
    }

    private fun unregister() {
        try {
            // One unregister call removes the receiver for both filters. An exception, such as
            // from a receiver that is not registered, is swallowed.
            mActivity.unregisterReceiver(batteryAndTimeChangedReceiver)
        } catch (e: Exception) {
        }
    }

    /**
     * The base implementation is never called, so back never closes the screen directly. It pauses
     * a running ride and opens one of the exit dialogs.
     */
    override fun onBackPressed() {
        //修改播放状态
        if (!sportCourseManager.isPauseTraining()) {
            pauseTrain()
            isNeedAutoResume = true
        } else {
            // A ride the user had already paused stays paused after the dialog closes.
            isNeedAutoResume = false
        }

        // totalDuration is divided by 1000 to get seconds. For example, 180000 gives 180, which is
        // not above 180, so timeShortDialog opens. 181000 gives 181, so the exit confirmation
        // opens.
        if ((sportCourseManager.totalDuration / 1000) > 3 * 60) {
            //保存数据
            exitConfirmDialog.show()
        } else {

            timeShortDialog.show()
        }
    }

    /**
     * Pauses the session, shows the start icon, records when the pause began and freezes the
     * chronometer.
     */
    private fun pauseTrain() {
        sportCourseManager.pauseTraining()
        viewBinding.btnPause.setImageResource(R.drawable.ic_train_free_riding_start)
        elapsedRealtimePause = SystemClock.elapsedRealtime()
        viewBinding.tvTrainTime.stop()
        // Clearing the idle timer stops the 900 s check from firing again while paused.
        // onTrainDataChanged only starts the timer while the ride is running.
        startPauseTime = 0
    }

    /**
     * Stops the chronometer and hides both banners, then finishes the session before its summary
     * is computed.
     */
    private fun saveTrainData() {
        viewBinding.tvTrainTime.stop()
        viewBinding.layoutBikeUnpairNotice.visibility = View.GONE
        viewBinding.layoutHeartRateUnConnectNotice.visibility = View.GONE
        sportCourseManager.finishTraining()
        trainingEndTime = YesoulSystem.currentTimeMillis()
        // Computes the summary off the main thread and handles the result on it. A failure
        // closes the screen.
        sportCourseManager.caculateClass().bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(
                Schedulers.io()
            ).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                // The summary is kept on the activity before the upload, and the retry path reuses
                // the same object.
                trainingDataResp = it
                dismissProgressDialog()
                uploadTrainData(it)
            }, {
                dismissProgressDialog()
                finish()
            })
    }

    /**
     * Uploads only when a network is available, with a progress dialog that cannot be cancelled.
     * Success opens the record detail for the returned watchRecordId and closes this screen. An
     * API failure or no network opens the retry dialog instead.
     */
    private fun uploadTrainData(trainChartResp: TrainingDataChartResp) {
        if (NetworkUtils.isAvailable(mActivity)) {
            showProgressDialog(R.string.progress_upload, false)

            ApiManager.instance.endTraining(
                trainingId,
                1000000L,
                0,
                trainChartResp,
                0,
                0,
                {
                    dismissProgressDialog()
                    TrainRecordDetailActivity.startActivity(mActivity, null, it.watchRecordId)
                    finish()
                },
                { _, _ ->
                    dismissProgressDialog()
                    showUploadTrainDataFail(trainChartResp, false)
                },
                this
            )
        } else {
            //提示上传失败
            showUploadTrainDataFail(trainChartResp, true)
        }
    }

    /**
     * A new dialog is built on each failure. Retry runs uploadTrainData again with the same
     * summary, and exit closes the screen without uploading.
     */
    private fun showUploadTrainDataFail(
        trainChartResp: TrainingDataChartResp,
        isNoNet: Boolean
    ) {
        val msg = (if (isNoNet) {
            R.string.dialog_upload_train_data_fail_msg
        } else {
            R.string.dialog_upload_train_data_fail_msg
        }).let {
            getString(it)
        }

        CommonDialog.Builder(mActivity).setMessage(msg)
            .setButtonText(R.string.retry, R.string.exit_direct)
            .setCanceledOnTouchOutside(false)
            .setOnClickListener { _, isConfirm ->
                if (isConfirm) {
                    uploadTrainData(trainChartResp)
                } else {
                    finish()
                }
            }.create()
            .show()
    }

    /**
     * Passes the summary's fields one by one. Both callbacks are empty, so the outcome of this
     * upload does not affect the screen, which the caller closes right after starting it.
     */
    private fun uploadDirectWatchRecord(trainChartResp: TrainingDataChartResp) {
        ApiManager.instance.directEndTraining(
            trainingId,
            1000000L,
            trainChartResp.calorie,
            trainChartResp.distance,
            trainChartResp.avgHeartbeat,
            trainChartResp.avgPower,
            trainChartResp.avgRpm,
            trainChartResp.avgSpeed,
            trainChartResp.duration,
            trainChartResp.maxHeartbeat,
            trainChartResp.maxPower,
            trainChartResp.maxRpm,
            trainChartResp.maxSpeed,
            trainChartResp.heartMap,
            trainChartResp.heartbeatArray,
            trainChartResp.powerMap,
            trainChartResp.powerArray,
            trainChartResp.rpmArray,
            0, 0,
            {

            },
            { code, msg ->

            }, this
        )
    }

    /**
     * Pause length is added to the chronometer base. For example, a start at 10000 ms, a pause at
     * 70000 ms and a resume at 100000 ms give a base of 40000, so the display continues from 60 s.
     */
    private fun resumeTrain() {
        sportCourseManager.resumeTraining()
        viewBinding.btnPause.setImageResource(R.drawable.ic_train_free_riding_pause)
        val timeSpace = SystemClock.elapsedRealtime() - elapsedRealtimePause
        elapsedRealtimeStart += timeSpace
        viewBinding.tvTrainTime.base = elapsedRealtimeStart
        viewBinding.tvTrainTime.start()
        // The idle timer starts again from the next zero-cadence sample.
        startPauseTime = 0
    }

    /**
     * The mode is read only from layout visibility, and changeMode is the method that swaps those
     * layouts.
     */
    private fun isPowerMode(): Boolean {
        return viewBinding.layoutPower.visibility == View.VISIBLE
    }

    private fun isHeartRateMode(): Boolean {
        return !isPowerMode()
    }

    /**
     * The heart-rate notice is hidden only when a heart-rate strap is both paired and connected.
     */
    private fun displayHeartRateNotice(isHasPairedHeartRate: Boolean, isHeartRateConnected: Boolean) {
        if (isHasPairedHeartRate) {
            if (isHeartRateConnected) {
                viewBinding.layoutHeartRateUnConnectNotice.visibility = View.GONE
            } else {
                viewBinding.layoutHeartRateUnConnectNotice.visibility = View.VISIBLE
            }
        } else {
            viewBinding.layoutHeartRateUnConnectNotice.visibility = View.VISIBLE
        }
    }

    /**
     * 训练数据改变
     */
    override fun onTrainDataChanged(
        resist: Int, rpm: Int,
        power: Int, speed: Double, totalDistance: Double, totalCalorie: Double,
        totalTrainTime: Long, heartRate: Int, powerAvg: Int, heartRateAvg: Int
    ) {
        // Stored before any other check, so changeMode has the latest values even while the ride
        // is paused.
        lastPower = power
        lastHeartRate = heartRate

        val isPauseTraining = sportCourseManager.isPauseTraining()

        // The idle timer starts at the first zero-cadence sample of a running ride and is not
        // restarted by later zeros.
        if (rpm == 0 && !isPauseTraining) {
            if (startPauseTime == 0L) {
                startPauseTime = System.currentTimeMillis()
            }
        }

        // Any pedalling clears the idle timer.
        if (rpm != 0 && startPauseTime != 0L) {
            startPauseTime = 0
        }

        // Seconds use integer division. For example, an idle start at T and a sample at T+901000
        // ms give 901, which is above 900, so the ride pauses and the notice appears. pauseTrain
        // clears the timer, so this fires once.
        if (startPauseTime != 0L && (System.currentTimeMillis() - startPauseTime) / 1000 > 900) {
            pauseTrain()
            msgNoticeDialog.show()
        }

        viewBinding.apply {
            // Total distance is divided by 1000 before formatting.
            tvTrainDistance.text = AppNumValueUtils.getTrainDistance(totalDistance / 1000)
            tvTrainCalorie.text = AppNumValueUtils.getTrainCalorie(totalCalorie)
            // The resistance written here is replaced with a dash below when no bike data and no
            // bike connection are present.
            tvTrainResist.text = resist.toString()
        }

        // 心率布局可见时，大号数值显示功率
        val isPowerMode = viewBinding.layoutHeartRate.visibility == View.VISIBLE

        // While paused, the cadence and both heart-rate numbers show dashes. Percentages and
        // charts are not updated until the ride resumes.
        if (isPauseTraining) {
            //当前是暂停状态，直接显示-
            viewBinding.apply {
                tvTrainRPM.text = "-"
                tvTrainHeartRate.text = "-"
                tvTrainHeartRateTop.text = "-"
            }
        } else {
            // Dashes are shown only when resistance, power and cadence are all zero or less and no
            // bike-connected callback has arrived.
            if ((resist <= 0 && power <= 0 && rpm <= 0) && !isBikeConnected) {
                viewBinding.apply {
                    tvTrainRPM.text = "-"
                    tvTrainResist.text = "-"
                }

                if (isPowerMode) {
                    viewBinding.tvTrainHeartRate.text = "-"
                }
            } else {
                viewBinding.apply {
                    tvTrainRPM.text = rpm.toString()
                }

                if (isPowerMode) {
                    viewBinding.tvTrainHeartRate.text = power.toString()
                }
            }

            // Truncated toward zero. For example, 150 bpm with a maximum of 180 gives 83.33, shown
            // as 83. The average of 120 gives 66.66, shown as "66 %".
            val curHeartPercent = (heartRate * 100f / maxHeartRate).toInt()
            val avgHeartPercent = heartRateAvg * 100.0 / maxHeartRate

            // Without a reading or a connected strap, the numbers show dashes, but the percentage
            // and chart below still receive the computed value, which is 0 when heartRate is 0.
            if (heartRate <= 0 && !isHeartRateConnected) {
                if (!isPowerMode) {
                    viewBinding.tvTrainHeartRate.text = "-"
                }
                //展示 顶部数据
                viewBinding.tvTrainHeartRateTop.text = "-"
            } else {

                val value = heartRate.toString()
                if (!isPowerMode) {
                    viewBinding.tvTrainHeartRate.text = value
                }

                //展示 顶部数据
                viewBinding.tvTrainHeartRateTop.text = value
            }

            viewBinding.heartRateView.addData(curHeartPercent)
            viewBinding.tvTrainHeartRatePercent.text = curHeartPercent.toString()
            viewBinding.tvTrainHeartRatePercentAvg.text = avgHeartPercent.toInt().toString() + " %"

            run {
                // Passes the current percent of maxPower, the raw power, the average percent and
                // the bike flag. For example, 70 W with a maximum of 140 gives 50.
                viewBinding.powerView.setData(
                    (power * 100f / maxPower).toInt(), power,
                    (powerAvg * 100f / maxPower).toInt(), isBikeConnected
                )
            }
        }
    }

    /**
     * Hides the bike banner. In the heart-rate layout, it then decides whether the heart-rate
     * notice should replace that banner.
     */
    override fun onBikeConnected(device: BleDevice, isFtms: Boolean) {
        isBikeConnected = true
        viewBinding.btnBike.setImageResource(R.drawable.ic_video_play_bike_connected)
        if (viewBinding.layoutBikeUnpairNotice.visibility == View.VISIBLE) {
            viewBinding.layoutBikeUnpairNotice.visibility = View.GONE
        }
        if (isHeartRateMode()) {
            displayHeartRateNotice(
                UserDataManager.instance.isHasPairedHeartRate,
                AppBleManager.getManager().isHeartRateConnected()
            )
        }
    }

    /**
     * The icon is the same either way. Only when the flag is false does it swap the heart-rate
     * notice for the bike banner, with the text chosen by whether a bike is still paired.
     */
    override fun onBikeDisConnected(isActiveDisConnected: Boolean) {
        isBikeConnected = false
        val isHasPairedBike = UserDataManager.instance.isHasPairedBike
        if (isHasPairedBike) {
            viewBinding.btnBike.setImageResource(R.drawable.ic_video_play_bike_unconnected)
        } else {
            viewBinding.btnBike.setImageResource(R.drawable.ic_video_play_bike_unconnected)
        }

        if (!isActiveDisConnected) {
            viewBinding.layoutHeartRateUnConnectNotice.visibility = View.GONE
            viewBinding.layoutBikeUnpairNotice.visibility = View.VISIBLE
            if (isHasPairedBike) {
                viewBinding.tvBikeUnpairNotice.setText(R.string.training_bicycle_unconnected_tips)
            } else {
                viewBinding.tvBikeUnpairNotice.setText(R.string.training_bicycle_unpair_tips)
            }
        }
    }

    override fun onBikeConnectFail(exception: AppBleException) {

    }

    /**
     * A connected strap always hides the notice, whichever layout is shown.
     */
    override fun onHeartRateConnected(device: BleDevice) {
        isHeartRateConnected = true
        viewBinding.btnHeartRate.setImageResource(R.drawable.ic_video_play_heart_rate_connected)
        viewBinding.layoutHeartRateUnConnectNotice.visibility = View.GONE
    }

    /**
     * The notice comes back only when the flag is false, the bike is connected and the heart-rate
     * layout is shown, matching when displayHeartRateNotice would show it.
     */
    override fun onHeartRateDisConnected(isActiveDisConnected: Boolean) {
        isHeartRateConnected = false
        if (TextUtils.isEmpty(UserDataManager.instance.pairHeartRateMac)) {
            viewBinding.btnHeartRate.setImageResource(R.drawable.ic_video_play_heart_rate_unconnected)
        } else {
            viewBinding.btnHeartRate.setImageResource(R.drawable.ic_video_play_heart_rate_unconnected)
        }

        if (!isActiveDisConnected) {
            if (AppBleManager.getManager().isBleBikeConnected() && isHeartRateMode()) {
                viewBinding.layoutHeartRateUnConnectNotice.visibility = View.VISIBLE
            }
        }
    }

    override fun onHeartRateConnectFail(exception: AppBleException) {
    }

    /**
     * Toggles on the session's own paused state. A manual pause leaves isNeedAutoResume unchanged.
     */
    private fun pauseOrResume() {
        if (sportCourseManager.isPauseTraining()) {
            resumeTrain()
        } else {
            pauseTrain()
        }
    }

    /**
     * Swaps the two layouts and their labels. In the power layout the big number shows heart rate,
     * and in the heart-rate layout it shows power, filled from the last sample or a dash. The
     * banners are then reset for the new layout based on the current connections.
     */
    private fun changeMode() {
        if ((viewBinding.layoutHeartRate.visibility == View.VISIBLE)) { //当前是心率模式 切换为动力
            viewBinding.btnChangeMode.setText(R.string.heart_rate)
            viewBinding.tvTitle.setText(R.string.train_mode_power)
            viewBinding.tvTrainHeartRateUnit.setText(R.string.train_data_heart_rate)

            if (lastHeartRate <= 0 && !isHeartRateConnected) {
                viewBinding.tvTrainHeartRate.text = "-"
            } else {
                viewBinding.tvTrainHeartRate.text = lastHeartRate.toString()
            }

            viewBinding.layoutHeartRate.visibility = View.GONE
            viewBinding.layoutPower.visibility = View.VISIBLE

            viewBinding.layoutHeartRateUnConnectNotice.visibility = View.GONE
            if (!AppBleManager.getManager().isBleBikeConnected()) {
                viewBinding.layoutBikeUnpairNotice.visibility = View.VISIBLE
            }
        } else { //当前是动力模式
            viewBinding.btnChangeMode.setText(R.string.power)
            viewBinding.tvTitle.setText(R.string.train_mode_heart)
            viewBinding.tvTrainHeartRateUnit.setText(R.string.train_data_power)

            if (lastPower <= 0 && !isBikeConnected) {
                viewBinding.tvTrainHeartRate.text = "-"
            } else {
                viewBinding.tvTrainHeartRate.text = lastPower.toString()
            }

            viewBinding.layoutPower.visibility = View.GONE
            viewBinding.layoutHeartRate.visibility = View.VISIBLE

            viewBinding.layoutBikeUnpairNotice.visibility = View.GONE

            if (AppBleManager.getManager().isBleBikeConnected()) {
                if (!AppBleManager.getManager().isHeartRateConnected()) {
                    viewBinding.layoutHeartRateUnConnectNotice.visibility = View.VISIBLE
                }
            } else {
                viewBinding.layoutBikeUnpairNotice.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Same permission and Bluetooth checks as rePairBike, but any existing strap pairing is
     * dropped without asking first.
     */
    private fun rePairHeartRate() {
        //权限校验
        if (EasyPermissions.hasPermissions(mActivity, *permissions)) {
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
                bluetoothNoOpenDialog.show()
                return
            }
            jumpToHeartRatePairActivity()
        } else {
            EasyPermissions.requestPermissions(
                this, getString(R.string.permissions_request_bluetooth), 1, *permissions
            )
        }
    }

    /**
     * Checks only that Bluetooth is on, not the permissions, before dropping the strap pairing and
     * opening the search.
     */
    private fun showHeartRateListDialog() {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            bluetoothNoOpenDialog.show()
        } else {
            if (TextUtils.isEmpty(UserDataManager.instance.pairHeartRateMac)) {
                jumpToHeartRatePairActivity()
            } else {
                jumpToHeartRatePairActivity()
            }
        }
    }

    /**
     * Removes the stored strap and disconnects it before the search screen opens.
     */
    fun jumpToHeartRatePairActivity() {
        UserDataManager.instance.removePairHeartRate()
        AppBleManager.getManager().disConnectHeartRate()
        SearchHeartRateActivity.startActivity(mActivity, true)
    }

    /**
     * The stop button goes through onBackPressed, so it shares the pause-and-dialog flow with the
     * back key. Closing the bike banner only hides it until onResume or a callback shows it again.
     */
    override fun onViewClick(v: View) {
        when (v) {
            viewBinding.btnPause -> {
                //修改播放状态
                pauseOrResume()
            }
            viewBinding.btnStop -> {
                onBackPressed()
            }
            viewBinding.btnBike -> {
                rePairBike()
            }
            viewBinding.btnHeartRate -> {
                showHeartRateListDialog()
            }
            viewBinding.btnChangeMode -> {
                changeMode()
            }
            viewBinding.tvBikeUnpairNotice -> {
                rePairBike()
            }
            viewBinding.layoutHeartRateUnConnectNotice -> {
                rePairHeartRate()
            }
            viewBinding.btnBikeUnpairNoticeClose -> {
                viewBinding.layoutBikeUnpairNotice.visibility = View.GONE
            }
        }
    }

    companion object {

        /**
         * Builds the launch intent. The extra keys must match the ones initView reads.
         */
        fun newInstance(activity: Activity, isPower: Boolean, trainingId: Long): Intent {
            return Intent(activity, FreeRidingActivity::class.java).apply {
                putExtra("isPower", isPower)
                putExtra("trainingId", trainingId)
            }
        }
    }
}
