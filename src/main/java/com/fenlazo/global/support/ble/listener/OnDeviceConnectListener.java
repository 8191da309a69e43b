package com.fenlazo.global.support.ble.listener;

import com.clj.fastble.data.BleDevice;
import com.fenlazo.global.support.ble.exception.AppBleException;

/**
 * @title: 设备连接监听
 */
public interface OnDeviceConnectListener {
    /**
     * 开始连接设备
     */
    void onDeviceStartConnect(String address);

    /**
     * 设备已连接
     */
    void onDeviceConnected(BleDevice bleDevice, boolean isSupportFtms);

    /**
     * 设备连接失败
     */
    void onDeviceConnectFail(BleDevice bleDevice, AppBleException exception);

    /**
     * 设备已断开连接
     */
    void onDeviceDisConnected(BleDevice bleDevice, boolean isActiveDisConnect);

    /**
     * 开始打开设备接收信息通知功能
     */
    void onDeviceOpenNotifyStarted(String mac);

    /**
     * 设备打开接收信息通知功能成功，此时表示可以接收信息
     */
    void onDeviceOpenNotifySuccess(String mac);

    /**
     * 设备打开接收信息通知功能失败，此时表示不能接收信息
     */
    void onDeviceOpenNotifyFailure(String mac, AppBleException exception);
}
