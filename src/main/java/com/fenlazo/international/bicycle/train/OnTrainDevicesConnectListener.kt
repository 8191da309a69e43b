/*
 * Callbacks for the connection state of two BLE devices, a bike and a heart-rate monitor. Each
 * device reports a successful connection, a disconnection and a failed connection.
 */
package com.fenlazo.international.bicycle.train

import com.clj.fastble.data.BleDevice
import com.fenlazo.global.support.ble.exception.AppBleException

interface OnTrainDevicesConnectListener {
    //动感单车
    fun onBikeConnected(device: BleDevice, isHasFtms: Boolean)

    fun onBikeDisConnected(isActiveDisConnected: Boolean)

    fun onBikeConnectFail(exception: AppBleException)

    //心率
    fun onHeartRateConnected(device: BleDevice)

    fun onHeartRateDisConnected(isActiveDisConnected: Boolean)

    fun onHeartRateConnectFail(exception: AppBleException)

}
