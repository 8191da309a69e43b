/*
 * Relays fastble connection events for one device to every OnDeviceConnectListener on the main
 * thread. Each callback runs the listeners at once when already on the main looper, and otherwise
 * posts them to mainHandler, so they run after the callback returns. The shared connectingMac list
 * gets this mac when a connect starts and loses one copy of it on success or failure. On success
 * the GATT services decide FTMS support, and then either onConnectSuccessListener takes over or
 * listeners receive a notify failure with code -1. Exceptions thrown by listeners are caught and
 * dropped in every callback except onDisConnected.
 */
package com.fenlazo.global.support.ble.callback

import android.bluetooth.BluetoothGatt
import android.os.Handler
import android.os.Looper
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.fenlazo.global.support.ble.AppBleManager
import com.fenlazo.global.support.ble.constant.YesoulBleConstants
import com.fenlazo.global.support.ble.exception.AppBleException
import com.fenlazo.global.support.ble.listener.OnDeviceConnectListener

/**
 * 设备连接回调
 *
 * 连接失败 、连接中断
 * 连接成功 ： 发现服务 、打开通知
 *
 */
class YSDeviceBleGattCallback(
        val mac: String,
        val connectingMac: ArrayList<String>,
        val onDeviceConnectListeners: List<OnDeviceConnectListener>,
        val mainHandler: Handler,
        val onConnectSuccessListener: (bleDevice: BleDevice, gatt: BluetoothGatt?, isSupportFtms: Boolean) -> Unit
) : BleGattCallback() {

    override fun onStartConnect() {
        AppBleManager.log("YSDevice start connect")
        // ArrayList.add does not check for duplicates, and remove later deletes only the first
        // matching entry, so each start needs a matching success or failure.
        connectingMac.add(mac)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (listener in onDeviceConnectListeners) {
                try {
                    listener.onDeviceStartConnect(mac)
                } catch (e: Exception) {

                }
            }
        } else {
            mainHandler.post {
                for (listener in onDeviceConnectListeners) {
                    try {
                        listener.onDeviceStartConnect(mac)
                    } catch (e: Exception) {

                    }
                }
            }
        }


    }

    override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
        // isActiveDisConnected 表示是否为主动断开

        AppBleManager.log(String.format("YSDevice disConnected, name: %s , mac: %s , isActiveDisConnected: %b", device!!.name, device.mac, isActiveDisConnected))
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (listener in onDeviceConnectListeners) {
                listener.onDeviceDisConnected(device, isActiveDisConnected)

            }
        } else {
            mainHandler.post {
                for (listener in onDeviceConnectListeners) {
                    listener.onDeviceDisConnected(device, isActiveDisConnected)

                }
            }
        }

    }

    override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt?, status: Int) {
        AppBleManager.log(String.format("YSDevice Connect Success, name: %s , mac: %s ", bleDevice.name, bleDevice.mac))
        connectingMac.remove(mac)


        // Captured here so connectSuccessCallback chooses between running inline and posting based
        // on the thread that delivered onConnectSuccess.
        val isMainLooper = Looper.myLooper() == Looper.getMainLooper()

        AppBleManager.log("回调数量："+onDeviceConnectListeners.size)
        // A device with services goes on to onConnectSuccessListener; it supports FTMS when it
        // offers the fitness machine service.
        val services = gatt?.services.orEmpty()
        // The comparison ignores case, so a lowercase UUID string from the GATT service still
        // matches the constant even if the constant is written in uppercase.
        val isSupportFtms = services.any { it.uuid.toString().equals(YesoulBleConstants.FTMS_SERVICE_UUID, true) }
        // A null gatt yields an empty service list, which sends the flow down the no-services
        // branch.
        connectSuccessCallback(bleDevice, gatt, status, isMainLooper, services.isNotEmpty(), isSupportFtms)



    }

    /**
     * Connected listeners are called or posted first, and onConnectSuccessListener then runs
     * synchronously. Off the main thread, that listener can therefore run before the posted
     * onDeviceConnected calls.
     */
    protected fun connectSuccessCallback(
            bleDevice: BleDevice,
            gatt: BluetoothGatt?,
            status: Int,
            isMainThread: Boolean,
            isHasServices: Boolean,
            isSupportFtms: Boolean
    ) {


        if (isMainThread) {
            for (listener in onDeviceConnectListeners) {
                try {
                    listener.onDeviceConnected(bleDevice, isSupportFtms)
                } catch (e: java.lang.Exception) {

                }


            }
        } else {
            mainHandler.post {
                for (listener in onDeviceConnectListeners) {
                    try {
                        listener.onDeviceConnected(bleDevice, isSupportFtms)
                    } catch (e: java.lang.Exception) {

                    }
                }
            }
        }
        if (isHasServices) {
            onConnectSuccessListener(bleDevice, gatt, isSupportFtms)
        } else {
            val mac = bleDevice.mac
            // Code -1 marks a connection with no GATT services, reported through the
            // notify-failure path because notifications cannot be opened.
            val e = AppBleException(-1, "没有服务")
            if (isMainThread) {
                for (listener in onDeviceConnectListeners) {
                    try {
                        listener.onDeviceOpenNotifyFailure(mac, e)

                    } catch (e: java.lang.Exception) {

                    }
                }

            } else {
                mainHandler.post {
                    for (listener in onDeviceConnectListeners) {
                        try {
                            listener.onDeviceOpenNotifyFailure(mac, e)

                        } catch (e: java.lang.Exception) {

                        }
                    }
                }
            }
        }


    }


    override fun onConnectFail(bleDevice: BleDevice, exception: BleException?) {
        connectingMac.remove(mac)
        AppBleManager.log(String.format("YSDevice connect fail,bike name: %s , mac: %s , fail code：%d，reason: %s", bleDevice.name, bleDevice.mac, exception!!.code, exception.description))

        // Wraps the library exception so listeners receive the app's own exception type.
        val e = AppBleException(exception)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (listener in onDeviceConnectListeners) {
                try {
                    listener.onDeviceConnectFail(bleDevice, e)
                } catch (e: Exception) {

                }

            }
        } else {
            mainHandler.post {
                for (listener in onDeviceConnectListeners) {
                    try {
                        listener.onDeviceConnectFail(bleDevice, e)

                    } catch (e: Exception) {

                    }
                }
            }
        }


    }
}
