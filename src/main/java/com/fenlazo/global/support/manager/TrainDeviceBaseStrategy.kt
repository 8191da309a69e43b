/*
 * Holds the shared state and heart-rate monitor handling for a training session, and leaves
 * device-specific connection and data reporting to subclasses through abstract hooks. Construction
 * registers two heart-rate listeners with the shared AppBleManager. Data callbacks add readings to
 * the heart-rate totals and call notifyDataChanged, while connect and disconnect callbacks report
 * to the OnTrainDevicesConnectListener and schedule delayed reconnects. A main-looper Handler runs
 * those delayed reconnects, data resets and a one-second data notification that re-schedules
 * itself. startTraining stores user values and starts connecting; stopTraining or destroy mark the
 * session finished and clear the handler queue, after which the handler discards every message.
 */
package com.fenlazo.global.support.manager

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils

import com.clj.fastble.data.BleDevice
import com.fenlazo.global.support.ble.AppBleManager
import com.fenlazo.global.support.ble.exception.AppBleException
import com.fenlazo.global.support.ble.listener.OnDeviceConnectListener
import com.fenlazo.global.support.ble.listener.OnHeartRateDataReceiveListener
import com.fenlazo.global.support.train.OnTrainDataChangedListener
import com.fenlazo.international.bicycle.train.OnTrainDevicesConnectListener

import io.reactivex.disposables.Disposable

/**
 * TrainDeviceStrategy base class
 */
abstract class TrainDeviceBaseStrategy(val onTrainDevicesConnectListener: OnTrainDevicesConnectListener, val onTrainDataChangedListener: OnTrainDataChangedListener) {
    var isHeartRateConnected = false
    var isDeviceConnected = false
        protected set
    protected var isWoman = false
    protected var userWeight = 60.0
    /**
     * Because it runs on the main looper, every message and posted runnable here executes on the
     * UI thread; the MSG_WHAT constants choose which hook each message triggers.
     */
    protected val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Once finished, every queued message is dropped, and the message in hand is not
            // dispatched.
            if (isHasFinished) {
                removeCallbacksAndMessages(null)
                return
            }
            when (msg.what) {
                MSG_WHAT_HEART_RATE_RECONNECT -> autoConnectHeartRate()
                MSG_WHAT_DEVICE_RECONNECT -> autoConnectDevice()
                MSG_WHAT_RESET_DATA_AFTER_DEVICE_DISCONNECT -> resetDataAfterDisconnect()
                // The notification repeats itself. Each run calls notifyDataChanged and swallows
                // any exception so the loop survives a subclass failure. It then removes any other
                // pending notify message so only one stays queued, and schedules the next run 1000
                // ms later. Only the finished flag or a full queue clear stops it.
                MSG_WHAT_NOTIFY_DATA_CHANGED -> {
                    try {
                        notifyDataChanged()
                    } catch (e: Exception) {
                    }
                    removeMessages(MSG_WHAT_NOTIFY_DATA_CHANGED)
                    val message = obtainMessage(MSG_WHAT_NOTIFY_DATA_CHANGED)
                    sendMessageDelayed(message, TIME_DELAY_WHEN_DEVICE_AND_HEARTRATE_UNCONNECT)
                }
            }
        }
    }
    val appBleManager: AppBleManager = AppBleManager.getManager()
    protected val userDataManager: UserDataManager = UserDataManager.instance
    protected var heartRate = 0
    /**
     * Running sum and sample count of heart-rate readings; this class never resets them or
     * computes avgHeartRate from them.
     */
    protected var totalHeartRate = 0L
    protected var totalHeartRateCount = 0
    protected var avgHeartRate = 0
    protected var isNeedConnectHeartRate = true
    protected var lastDeviceReportTime = 0L
    protected var lastReportTime: Long = 0
    protected var now: Long = 0
    protected var isPause = false
    protected var getUserPairDeviceDisposable: Disposable? = null
    /**
     * Refreshed from UserDataManager each time autoConnectHeartRate runs.
     */
    protected var pairHeartRateMac = ""
    protected var pairDeviceMac = ""
    var isSupportFtms = false
    var connectedDevice: BleDevice? = null
    private var isFinishSmartKnob = false
    /**
     * Set by stopTraining and destroy and never cleared here, so after either call the handler
     * drops every message for this instance.
     */
    protected var isHasFinished = false
    /**
     * Gates the delayed heart-rate reconnect after a connect failure or an unexpected disconnect;
     * this class never changes it.
     */
    protected var isHeartRateAutoConnectEnable = true
    protected var isDeviceAutoConnectEnable = true

    /**
     * notify Data Changed
     */
    abstract fun notifyDataChanged()

    /**
     * auto Connect Device
     */
    abstract fun autoConnectDevice()

    /**
     * remove Pair Device
     */
    abstract fun removePairDevice()

    /**
     * disConnect Device
     */
    abstract fun disConnectDevice()

    /**
     * remove Device Listeners
     */
    abstract fun removeDeviceListeners()

    /**
     * The handler calls this for MSG_WHAT_RESET_DATA_AFTER_DEVICE_DISCONNECT; it does nothing
     * unless overridden.
     */
    open fun resetDataAfterDisconnect() {

    }

    fun isIdleStatus() {}

    /**
     * start Training
     */
    open fun startTraining(isWoman: Boolean, userWeight: Double, isPauseTrain: Boolean = false) {
        this.isWoman = isWoman
        // Only weights strictly between 10 and 200 are taken; for example 10.0 or 250.0 keeps the
        // previous value, which starts at 60.0.
        if (userWeight > 10.0 && userWeight < 200.0) {
            this.userWeight = userWeight
        }
        // Pausing before any connect starts means readings that arrive right after connecting are
        // kept out of the totals.
        if (isPauseTrain) {
            pauseTraining()
        }
        autoConnectDevice()
        if (isNeedConnectHeartRate) {
            // Heart-rate connection starts 3000 ms after the device connect attempt. It is posted
            // as a runnable rather than a MSG_WHAT message, so
            // removeMessages(MSG_WHAT_HEART_RATE_RECONNECT) does not cancel it; only
            // removeCallbacksAndMessages(null) does.
            handler.postDelayed({ autoConnectHeartRate() }, TIME_DELAY_MILLIS_DISCONNECT_RECONNECT)
        }
        // elapsedRealtime is monotonic, so wall-clock changes do not affect intervals measured
        // from this value.
        lastReportTime = SystemClock.elapsedRealtime()
    }

    /**
     * resume Training
     */
    fun resumeTraining() {
        isPause = false
    }

    /**
     * pause Training
     */
    fun pauseTraining() {
        isPause = true
    }

    /**
     * disconnect All Device And RemoveListeners
     */
    fun disconnectAllDeviceAndRemoveListeners() {
        // Unlike removeAllListeners, this also drops every BLE connection before detaching the
        // listeners.
        appBleManager.disconnectAllDevice()
        appBleManager.removeOnHeartRateConnectListener(onHeartRateConnectListener)
        appBleManager.removeOnHeartRateDataReceiveListener(onHeartRateDataReceiveListener)
        removeDeviceListeners()
    }

    /**
     * remove All Listeners
     */
    fun removeAllListeners() {
        appBleManager.removeOnHeartRateConnectListener(onHeartRateConnectListener)
        appBleManager.removeOnHeartRateDataReceiveListener(onHeartRateDataReceiveListener)
        removeDeviceListeners()
    }

    /**
     * stop Training
     */
    fun stopTraining() {
        // The flag makes the handler discard any message posted later, such as a reconnect
        // scheduled by a disconnect callback that the calls below trigger.
        isHasFinished = true
        handler.removeCallbacksAndMessages(null)
        appBleManager.disConnectHeartRate()
        // With FTMS support, device connections and the manager stay alive and only the heart-rate
        // monitor is disconnected.
        if (!isSupportFtms) {
            appBleManager.disconnectAllDevice()
            appBleManager.destroy()
        }
    }

    /**
     * destroy
     */
    open fun destroy() {
        // Unlike stopTraining, this does not disconnect the heart-rate monitor or destroy the
        // manager. It detaches the heart-rate listeners, and with FTMS support it keeps both the
        // device connections and the device listeners.
        isHasFinished = true
        handler.removeCallbacksAndMessages(null)
        appBleManager.removeOnHeartRateConnectListener(onHeartRateConnectListener)
        appBleManager.removeOnHeartRateDataReceiveListener(onHeartRateDataReceiveListener)
        if (!isSupportFtms) {
            appBleManager.disconnectAllDevice()
            removeDeviceListeners()
        }
    }

    /**
     * disconnect HeartRate Device
     */
    fun disConnectHeartRate() {
        // Cancelling queued retries first stops a pending reconnect message from reconnecting the
        // monitor that is being disconnected.
        handler.removeMessages(MSG_WHAT_HEART_RATE_RECONNECT)
        appBleManager.disConnectHeartRate()
    }

    /**
     * auto Connect HeartRate Device
     */
    fun autoConnectHeartRate() {
        handler.removeMessages(MSG_WHAT_HEART_RATE_RECONNECT)
        // connect state 0: not connected
        if (isNeedConnectHeartRate && !TextUtils.isEmpty(userDataManager.pairHeartRateMac.also { pairHeartRateMac = it }) && appBleManager.getConnectState(pairHeartRateMac) == 0) {
            appBleManager.connectHeartRate(pairHeartRateMac)
        }
    }

    /**
     * set depend on whether connect HeartRate to cal Calorie
     */
    fun setIsNeedConnectHeartRate(isNeedConnectHeartRate: Boolean) {
        this.isNeedConnectHeartRate = isNeedConnectHeartRate
    }

    /**
     * send power mode RGB command to smart knob
     */
    open fun sendPowerModeRgbCmdToSmartKnob(value: Int) {}

    /**
     * send Command-心率
     */
    open fun sendHeartRateModeRgbCmdToSmartKnob(heartRateP: Int) {}

    /**
     * smartKnob StartOrResume Training
     */
    fun smartKnobStartOrResumeTraining() {
        if (isSupportFtms) {
            val device = connectedDevice
        }
    }

    /**
     * smartKnob Pause Training
     */
    fun smartKnobPauseTraining() {
        if (isSupportFtms) {
            val device = connectedDevice
        }
    }

    /**
     * smartKnob Finish Training
     */
    fun smartKnobFinishTraining() {
        if (isSupportFtms) {
            val device = connectedDevice
        }
    }

    protected val onHeartRateDataReceiveListener: OnHeartRateDataReceiveListener = object : OnHeartRateDataReceiveListener {
        override fun onHeartRateDataReceived(mac: String?, heartRateValue: Int, batteryLevel: Int) {
            heartRate = heartRateValue
            // Zero readings and readings taken while paused still update heartRate and trigger a
            // notify, but they stay out of the totals; for example, readings 80, 0, 90 give a
            // count of 2 and a total of 170.
            if (!isPause && heartRate > 0) {
                totalHeartRateCount++
                totalHeartRate += heartRateValue.toLong()
            }
            notifyDataChanged()
        }
    }
    protected val onHeartRateConnectListener: OnDeviceConnectListener = object : OnDeviceConnectListener {
        override fun onDeviceStartConnect(mac: String) {

        }

        override fun onDeviceConnected(device: BleDevice, isSupportFtms: Boolean) {
            val scanMac = device.mac
            val pairMac = userDataManager.pairHeartRateMac
            // A monitor whose address differs from the stored pair is disconnected; when no pair
            // is stored, any monitor is accepted and reported.
            if (!TextUtils.isEmpty(pairMac) && !TextUtils.equals(scanMac, pairMac)) {
                AppBleManager.log("onHeartRateConnected disConnect")
                appBleManager.disConnect(device)
            } else {
                onTrainDevicesConnectListener.onHeartRateConnected(device)
            }
        }

        override fun onDeviceDisConnected(device: BleDevice, isActiveDisConnected: Boolean) {
            val mac = userDataManager.pairHeartRateMac
            // Readings are cleared only for the paired monitor, or when none is paired.
            // notifyDataChanged runs before isHeartRateConnected is cleared, so it still sees the
            // old flag. The delayed message starts the repeating notification, so updates with
            // heart rate 0 continue while the monitor is disconnected.
            if (TextUtils.equals(mac, device.mac) || TextUtils.isEmpty(mac)) {
                heartRate = 0
                notifyDataChanged()
                isHeartRateConnected = false
                handler.sendEmptyMessageDelayed(MSG_WHAT_NOTIFY_DATA_CHANGED, TIME_DELAY_WHEN_DEVICE_AND_HEARTRATE_UNCONNECT)
            }
            onTrainDevicesConnectListener.onHeartRateDisConnected(isActiveDisConnected) // 心率设备断开连接
            // The report and the reconnect happen for any heart-rate device, paired or not.
            if (!isActiveDisConnected) { // 非手动主动断开,则自动重连
                if (isHeartRateAutoConnectEnable) {
                    handler.sendEmptyMessageDelayed(MSG_WHAT_HEART_RATE_RECONNECT, TIME_DELAY_MILLIS_DISCONNECT_RECONNECT)
                }
            }
        }

        override fun onDeviceOpenNotifyStarted(mac: String) {}
        override fun onDeviceOpenNotifyFailure(mac: String, exception: AppBleException) {
            onTrainDevicesConnectListener.onHeartRateConnectFail(exception)
        }

        override fun onDeviceOpenNotifySuccess(mac: String) {
            // The connected flag is set only once notifications are enabled, not when the link
            // itself connects.
            isHeartRateConnected = true
        }

        // Each retry goes through autoConnectHeartRate's checks again 3000 ms later, so retries
        // continue until a connect succeeds, heart rate is no longer needed, or the session
        // finishes.
        override fun onDeviceConnectFail(device: BleDevice, exception: AppBleException) {
            onTrainDevicesConnectListener.onHeartRateConnectFail(exception)
            if (isHeartRateAutoConnectEnable) {
                handler.sendEmptyMessageDelayed(MSG_WHAT_HEART_RATE_RECONNECT,
                        TIME_DELAY_MILLIS_DISCONNECT_RECONNECT)
            }
        }
    }

    companion object {
        const val MSG_WHAT_HEART_RATE_RECONNECT = 2 // 自动重连心率
        const val MSG_WHAT_DEVICE_RECONNECT = 4 // 自动重连车子
        const val MSG_WHAT_RESET_DATA_AFTER_DEVICE_DISCONNECT = 6
        const val MSG_WHAT_NOTIFY_DATA_CHANGED = 5
        const val TIME_DELAY_WHEN_DEVICE_AND_HEARTRATE_UNCONNECT = 1000L // 这里不断通知数据
        const val TIME_DELAY_RESET_DATA_AFTER_DEVICE_DISCONNECT = 300L
        const val TIME_DELAY_MILLIS_DISCONNECT_RECONNECT = 3000L // 断开连接后延迟重试连接的时间 3s
        const val TIME_DELAY_MILLIS_CONNECT_FAIL = 5000L
    }

    /**
     * Kotlin runs initializers in declaration order, so both listener properties above already
     * exist here. They stay registered until removeAllListeners,
     * disconnectAllDeviceAndRemoveListeners or destroy is called.
     */
    init {
        appBleManager.addOnHeartRateConnectListener(onHeartRateConnectListener)
        appBleManager.addOnHeartRateDataReceiveListener(onHeartRateDataReceiveListener)
    }
}
