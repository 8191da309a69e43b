// Stand-in for FastBle (com.clj.fastble), which no registry serves: the notification callback, written from
// the app's overrides in AppBleManager, HeartRateNotifyCallback and YSDeviceNotifyCallback.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback {
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
