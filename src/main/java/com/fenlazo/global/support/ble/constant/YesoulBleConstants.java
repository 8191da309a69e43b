/*
 * Holds the GATT service and characteristic UUID strings used by the BLE code. These are a
 * fitness-machine service with its control-point, status and extension characteristics, a bike
 * notify service and characteristic, and a heart-rate service and notify characteristic.
 */
package com.fenlazo.global.support.ble.constant;

/**
 * This class holds only constants, each written as the full 128-bit UUID text form that
 * UUID.fromString accepts.
 */
public class YesoulBleConstants {

    /**
     * 通用健身设备信息service
     */
    public static final String FTMS_SERVICE_UUID = "00001826-0000-1000-8000-00805f9b34fb";
    /**
     * 点控制（write）
     */
    public static final String FTMS_MACHINE_CONTROL_POINT_UUID = "00002ad9-0000-1000-8000-00805f9b34fb";
    /**
     * 设备状态（indicate）
     */
    public static final String FTMS_MACHINE_STATUS_UUID = "00002ada-0000-1000-8000-00805f9b34fb";
    /**
     * 扩展数据（notify）
     */
    public static final String FTMS_EXTENSION_DATA_UUID = "d18d2c10-c44c-11e8-a355-529269fb1459";

    /**
     * 健身车服务UUID
     */
    public static final String BIKE_NOTIFY_SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    /**
     * 健身车数据通知特征UUID
     */
    public static final String BIKE_NOTIFY_CHARACTERISTIC_UUID = "0000fff4-0000-1000-8000-00805f9b34fb";


    /**
     * 蓝牙心跳服务UUID
     */
    public static final String HEART_RATE_NOTIFY_SERVICE_UUID = "0000180d-0000-1000-8000-00805f9b34fb";
    /**
     * 心跳数据通知特征UUID
     */
    public static final String HEART_RATE_NOTIFY_CHARACTERISTIC_UUID = "00002a37-0000-1000-8000-00805f9b34fb";

}
