package com.fenlazo.global.support.ble.listener;

/**
 * Only distance, calorie and time state units; speed, cadence and power give none here.
 */
public interface OnBikeDataReceiveListener {
    /**
     * 接收到健身车数据
     *
     * @param address  - 健身车mac地址
     * @param speed    - 速度
     * @param cadence  - 踏频
     * @param power    - 功率
     * @param distance - 距离，单位为 米
     * @param calorie  - 千卡
     * @param time     - 时间，单位为 秒
     */
    void onBikeDataReceived(String address, final int speed, final int cadence, final int power, final int distance, final int calorie, final int time);
}
