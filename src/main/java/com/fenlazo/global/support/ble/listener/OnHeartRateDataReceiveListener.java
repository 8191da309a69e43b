package com.fenlazo.global.support.ble.listener;

/**
 * HeartRateNotifyCallback reports heartRate in the range 0 to 255 and heartBeats as 0.
 */
public interface OnHeartRateDataReceiveListener {
    /**
     * 心跳数据的接收
     *
     * @param address    - 心跳设备mac地址
     * @param heartRate  - 心跳值
     * @param heartBeats - 默认传0
     */
    void onHeartRateDataReceived(String address, int heartRate, int heartBeats);
}
