/*
 * Callback set for a scan that splits devices into bikes and heart-rate monitors. It has separate
 * per-device calls for each kind, plus one final call that carries both lists.
 */
package com.fenlazo.global.support.ble.listener;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;

public interface OnBikeAndHeartRateScanListener {
    /**
     * 开始搜索
     */
    void onBikeAndHeartRateScanStarted(boolean isSuccess);

    /**
     * 扫描到了心跳设备
     */
    void onHeartRateScanning(BleDevice bleDevice);

    /**
     * 扫描到了健身车设备
     */
    void onBikeScanning(BleDevice bleDevice);

    /**
     * 扫描到心跳设备
     */
    void onHeartRateLeScan(BleDevice bleDevice);

    /**
     * 扫描到健身车设备
     */
    void onBikeLeScan(BleDevice bleDevice);

    /**
     * The first list holds bike devices and the second holds heart-rate devices. The scan callback
     * passes empty lists rather than null.
     */
    void onBikeAndHeartRateScanFinished(ArrayList<BleDevice> bleDeviceList, ArrayList<BleDevice> heartRateList);
}
