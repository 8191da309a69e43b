/*
 * Turns one bike's BLE connection and data callbacks into live and cumulative training figures.
 * The init block registers a connect listener and a data listener with appBleManager, and
 * removeDeviceListeners unregisters them. Connection callbacks keep only the paired or searched
 * bike, and schedule reconnects and data resets through the base class handler. Each data packet
 * updates resistance, cadence and power. While the session is not paused, a packet also adds
 * calories, distance and power sums. notifyDataChanged then derives time and averages and pushes
 * everything to onTrainDataChangedListener.
 */
package com.fenlazo.global.support.manager

import android.os.SystemClock
import android.text.TextUtils

import com.clj.fastble.data.BleDevice
import com.fenlazo.global.support.ble.AppBleManager
import com.fenlazo.global.support.ble.exception.AppBleException
import com.fenlazo.global.support.ble.listener.OnBikeDataReceiveListener
import com.fenlazo.global.support.ble.listener.OnDeviceConnectListener
import com.fenlazo.global.support.train.OnTrainDataChangedListener
import com.fenlazo.international.bicycle.train.OnTrainDevicesConnectListener

class TrainBikeStrategy(
        onTrainDevicesConnectListener: OnTrainDevicesConnectListener,
        onTrainDataChangedListener: OnTrainDataChangedListener
        ) : TrainDeviceBaseStrategy(onTrainDevicesConnectListener, onTrainDataChangedListener) {

    private val onBikeConnectListener = object : OnDeviceConnectListener {
        override fun onDeviceStartConnect(mac: String) {

        }

        override fun onDeviceConnected(device: BleDevice, isHasFtms: Boolean) {
            val bleMac = device.mac
            val pair = userDataManager.pairBikeMac
            // A bike is rejected only when a paired MAC is stored and differs from this one. With
            // no stored pair, any bike is accepted.
            if (!TextUtils.isEmpty(pair) && !TextUtils.equals(bleMac, pair)) {
                AppBleManager.log("onDeviceConnected  strate")
                appBleManager.disConnect(device)
            } else {
                isDeviceConnected = true
                connectedDevice = device
                this@TrainBikeStrategy.onTrainDevicesConnectListener.onBikeConnected(device,false)
            }
        }

        override fun onDeviceDisConnected(device: BleDevice, isActiveDisConnected: Boolean) {
            this@TrainBikeStrategy.onTrainDevicesConnectListener?.onBikeDisConnected(isActiveDisConnected)
            // The data notice and the reconnect are only scheduled for a passive disconnect. The
            // data reset is scheduled in both cases.
            if (!isActiveDisConnected) {
                isDeviceConnected = false
                if (isHeartRateConnected == false) {
                    handler.sendEmptyMessageDelayed(MSG_WHAT_NOTIFY_DATA_CHANGED, TIME_DELAY_WHEN_DEVICE_AND_HEARTRATE_UNCONNECT)
                }
                handler.sendEmptyMessageDelayed(MSG_WHAT_DEVICE_RECONNECT, TIME_DELAY_MILLIS_DISCONNECT_RECONNECT)
            }
            // The tracked device is cleared only when it equals the device that disconnected.
            if (connectedDevice == device) {
                connectedDevice = null
                isDeviceConnected = false
            }
            // The data reset runs 3000 ms after every disconnect, whether active or passive.
            handler.sendEmptyMessageDelayed(MSG_WHAT_RESET_DATA_AFTER_DEVICE_DISCONNECT, 3000)
        }

        override fun onDeviceConnectFail(device: BleDevice, exception: AppBleException) {
            this@TrainBikeStrategy.onTrainDevicesConnectListener.onBikeConnectFail(exception)
            // A failed connect schedules another connect attempt after
            // TIME_DELAY_MILLIS_CONNECT_FAIL.
            handler.sendEmptyMessageDelayed(MSG_WHAT_DEVICE_RECONNECT, TIME_DELAY_MILLIS_CONNECT_FAIL)
        }

        override fun onDeviceOpenNotifyStarted(mac: String) {

        }

        override fun onDeviceOpenNotifySuccess(mac: String) {
            val pairBikeMac = userDataManager.pairBikeMac
            val searchBikeMac = appBleManager.searchBikeMac
            // Once notifications open, a device that matches neither the search MAC nor the paired
            // MAC is disconnected.
            if (!TextUtils.equals(searchBikeMac, mac) && !TextUtils.equals(pairBikeMac, mac)) {
                appBleManager.disConnect(mac)
            }
        }

        override fun onDeviceOpenNotifyFailure(mac: String, exception: AppBleException) {
            this@TrainBikeStrategy.onTrainDevicesConnectListener.onBikeConnectFail(exception)
        }
    }

    private val onBikeDataReceiveListener = object : OnBikeDataReceiveListener {
        override fun onBikeDataReceived(mac: String, timeInMills: Int, resistAd: Int, resist: Int, rpm: Int, power: Int, battery: Int) {
            mResist = resist
            // A non-positive time zeroes cadence and power, but resistance is still taken from the
            // packet.
            if(timeInMills <= 0){
                cadence = 0
                mPower = 0
            }else {
                cadence = rpm
                mPower = power
            }
            now = SystemClock.elapsedRealtime()
            // The first packet only sets the timing baseline, with no accumulation and no notify.
            if (lastDeviceReportTime == 0L) {
                lastDeviceReportTime = now
                return
            }
            val during = now - lastDeviceReportTime
            lastDeviceReportTime = now
            // The km/h figure is cadence × 262.8 × a wheel circumference of 2π·0.23 m, divided by
            // 1000. For example, 60 rpm gives about 22.79 km/h.
            speedPerHourKM = cadence * 262.8 * 2 * Math.PI * 0.23 / 1000
            // A gap outside 0 to 120000 ms skips accumulation and the notify, though the baseline
            // above has already moved on.
            if (during >= 0 && during <= 120 * 1000) {
                if (!isPause) {
                    val newPower = mPower
                    var calories = 0.0
                    var mileageMeters = 0.0
                    // Calories and distance count only for power in the range (0, 1000]. For
                    // example, a man at 100 W and 70 kg over 1000 ms gets (0.028 + 0.1) × 70 ×
                    // 1000 / 60000 ≈ 0.149.
                    if (newPower > 0 && newPower <= 1000) {
                        calories = if (isWoman) {
                            (0.024f + newPower * 0.001f) * userWeight * during / 60f / 1000f
                        } else {
                            (0.028f + newPower * 0.001f) * userWeight * during / 60f / 1000f
                        }
                        // This is the speed formula applied over during ms, in metres. Example: 60
                        // rpm for 1000 ms ≈ 6.3 m.
                        mileageMeters = cadence * 262.80002f * 2 * 3.1415927f * 0.23f * during / 3600f / 1000.0
                    }
                    if (calories > 0.0) {
                        totalCalorie += calories
                    }
                    if (mileageMeters > 0.0) {
                        totalDistance += mileageMeters
                    }
                    // Every unpaused packet in the window is counted here, including zero-power
                    // ones, so those packets pull avgPower down.
                    totalPower += mPower
                    totalBikeCount++
                }
                notifyDataChanged()
            }
        }
    }

    init {
        appBleManager.addOnBikeConnectListener(onBikeConnectListener)
        appBleManager.addOnBikeDataReceiveListener(onBikeDataReceiveListener)
    }

    /**
     * Live readings are zeroed after the base reset and pushed at once, so listeners see 0 rather
     * than the last values from the bike.
     */
    override fun resetDataAfterDisconnect() {
        super.resetDataAfterDisconnect()
        mResist = 0
        cadence = 0
        mPower = 0
        notifyDataChanged()
    }

    override fun disConnectDevice() {
        // A pending reconnect, set after a passive disconnect or a connect failure, is cancelled so
        // it cannot fire after an explicit disconnect.
        handler.removeMessages(MSG_WHAT_DEVICE_RECONNECT)
        appBleManager.disConnectBike()
    }

    override fun removePairDevice() {
        UserDataManager.instance.removePairBike()
    }

    override fun autoConnectDevice() {
        // Any pending reconnect is dropped first. A connect is then issued only when a pair MAC
        // exists and its connect state is 0.
        handler.removeMessages(MSG_WHAT_DEVICE_RECONNECT)
        pairDeviceMac = userDataManager.pairBikeMac
        if (!TextUtils.isEmpty(pairDeviceMac)) {
            if (appBleManager.getConnectState(pairDeviceMac) == 0) {
                appBleManager.connectBike(pairDeviceMac)
            }
        }
    }

    override fun removeDeviceListeners() {
        appBleManager.removeOnBikeConnectListener(onBikeConnectListener)
        appBleManager.removeOnBikeDataReceiveListener(onBikeDataReceiveListener)
    }

    /**
     * totalTime grows only while not paused, but lastReportTime is always advanced, so paused
     * spans never count. Averages are recomputed only when their counts are above 0; otherwise
     * they keep their previous values.
     */
    override fun notifyDataChanged() {
        val updateTime = SystemClock.elapsedRealtime()
        if (!isPause) {
            val delta = updateTime - lastReportTime
            totalTime += delta
        }
        lastReportTime = updateTime
        if (totalBikeCount > 0) {
            avgPower = (totalPower * 1.0 / totalBikeCount).toInt()
        }
        if (totalHeartRateCount > 0) {
            avgHeartRate = (totalHeartRate * 1.0 / totalHeartRateCount).toInt()
        }
        onTrainDataChangedListener.onTrainDataChanged(mResist, cadence, mPower, speedPerHourKM, totalDistance, totalCalorie, totalTime, heartRate, avgPower, avgHeartRate)
    }

    /**
     * Totals and live values are cleared, and a data-changed message is queued, before the base
     * class starts the session.
     */
    override fun startTraining(isWoman: Boolean, userWeight: Double, isPauseTrain: Boolean) {
        totalTime = 0
        totalCalorie = 0.0
        totalDistance = 0.0
        heartRate = 0
        mResist = 0
        cadence = 0
        handler.sendEmptyMessage(MSG_WHAT_NOTIFY_DATA_CHANGED)
        super.startTraining(isWoman, userWeight, isPauseTrain)
    }

    /**
     * Speed is in km/h, totalDistance is in metres, and totalTime is in milliseconds of
     * elapsedRealtime.
     */
    private var speedPerHourKM = 0.0
    private var avgPower = 0
    private var totalBikeCount: Int = 0
    private var mResist: Int = 0
    private var mPower = 0
    private var totalPower: Long = 0
    private var totalDistance = 0.0
    private var totalCalorie = 0.0
    private var totalTime: Long = 0
    private var cadence: Int = 0
}
