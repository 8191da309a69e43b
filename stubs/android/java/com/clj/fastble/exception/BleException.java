// Stand-in for FastBle (com.clj.fastble), which no registry serves: a BLE failure with a code and a description.
// Not final: the app subclasses it (AppBleException, anonymous subclasses in AppBleManager).
package com.clj.fastble.exception;

public class BleException {
    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
