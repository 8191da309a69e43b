/*
 * Forwards notification events for one device's characteristic. Incoming data goes to the data
 * listeners on whatever thread fastble calls it from, together with the isSupportFtms flag fixed
 * when the callback is built. Notify success and failure go to the connect listeners on the main
 * thread, running inline when already there and otherwise posted to mainHandler. Exceptions thrown
 * by any listener are caught and dropped.
 */
package com.fenlazo.global.support.ble.callback

import android.os.Handler
import android.os.Looper
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.exception.BleException
import com.fenlazo.global.support.ble.AppBleManager
import com.fenlazo.global.support.ble.exception.AppBleException
import com.fenlazo.global.support.ble.listener.OnDeviceConnectListener
import com.fenlazo.global.support.ble.listener.OnDeviceDataReceivedListener

class YSDeviceNotifyCallback(
        val mac: String,
        val onDeviceConnectListeners: List<OnDeviceConnectListener>,
        val OnDeviceDataReceivedListener: List<OnDeviceDataReceivedListener>,
        val mainHandler: Handler,
        val isSupportFtms:Boolean
) : BleNotifyCallback() {


    override fun onCharacteristicChanged(data: ByteArray?) {
        // Null payloads are dropped without telling any listener. Non-null bytes are passed on
        // without a thread switch, so listeners must cope with running off the main thread.
        data?.let {
            for (listener in OnDeviceDataReceivedListener) {
                try {
                    listener.OnDeviceDataReceived(mac, data,isSupportFtms)
                } catch (e: java.lang.Exception) {

                }
            }
        }


    }

    override fun onNotifyFailure(exception: BleException?) {


        // A null exception becomes code -1, so listeners always receive a non-null
        // AppBleException.
        val e = exception?.let { AppBleException(it) }
                ?: AppBleException(-1, "未知原因")
        AppBleManager.log(String.format("YSDevice open notify failure, mac: %s , error msg: %s ", mac, e.description))


        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (listener in onDeviceConnectListeners) {
                try {
                    listener.onDeviceOpenNotifyFailure(mac, e)
                } catch (e: Exception) {

                }
            }

        } else {
            mainHandler.post {
                for (listener in onDeviceConnectListeners) {
                    try {
                        listener.onDeviceOpenNotifyFailure(mac, e)
                    } catch (e: Exception) {

                    }
                }
            }
        }

    }


    override fun onNotifySuccess() {

        AppBleManager.log(String.format("YSDevice open notify success, mac: %s  ", mac))
        // As in onNotifyFailure, the main-thread check decides between calling listeners inline
        // and posting them to run after this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (listener in onDeviceConnectListeners) {
                try {
                    listener.onDeviceOpenNotifySuccess(mac)
                } catch (e: Exception) {

                }
            }

        } else {
            mainHandler.post {
                for (listener in onDeviceConnectListeners) {
                    try {
                        listener.onDeviceOpenNotifySuccess(mac)

                    } catch (e: Exception) {

                    }
                }
            }
        }


    }




}
