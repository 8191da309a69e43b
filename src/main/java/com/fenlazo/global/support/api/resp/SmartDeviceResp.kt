/*
 * Serializable class with no instance state, carrying only shared constants for device type ids.
 */
package com.fenlazo.global.support.api.resp

import java.io.Serializable

/**
 * 设备信息
 *
 */
class SmartDeviceResp : Serializable {
    companion object {
         /**
          * Ids run 1 to 5, then 13 to 15, so they are not contiguous.
          */
         const val DEVICE_ID_BIKE = 1
         const val DEVICE_ID_TREADMILL = 2
         const val DEVICE_ID_ROWING_MACHINE = 3
         const val DEVICE_ID_AB_ROLLER = 4
         const val DEVICE_ID_ELLIPTICAL = 5
         const val DEVICE_ID_HEART_RATE = 14
         const val DEVICE_ID_WEIGHING_SCALE = 13
         const val DEVICE_ID_FASCIA_GUN = 15
    }
}
