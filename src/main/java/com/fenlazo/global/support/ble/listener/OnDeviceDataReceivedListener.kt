/*
 * Callback delivering bytes received from the device at mac, with the isHasFtms flag.
 */
package com.fenlazo.global.support.ble.listener

//设备信息接收
interface OnDeviceDataReceivedListener {
    fun OnDeviceDataReceived(mac: String, data: ByteArray, isHasFtms: Boolean)
}
