/*
 * App-side BLE exception that carries a code and a description, built directly or by copying both
 * from a library BleException.
 */
package com.fenlazo.global.support.ble.exception;

import com.clj.fastble.exception.BleException;

/**
 * @title: 蓝牙异常
 */
public class AppBleException extends BleException {

    public AppBleException(int code, String description) {
        super(code, description);
    }

    /**
     * Only the code and description are copied. A null argument throws NullPointerException.
     */
    public AppBleException(BleException bleExcetion) {
        super(bleExcetion.getCode(), bleExcetion.getDescription());
    }
}
