// Stand-in for FastBle (com.clj.fastble), which no registry serves: the scan callback, written from the app's
// overrides (BikeAndHeartRateBleScanCallback, BaseSearchDeviceActivity). onLeScan is concrete (called through super).
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {
    public abstract void onScanStarted(boolean success);

    /** Every advertisement heard. */
    public void onLeScan(BleDevice bleDevice) {
    }

    /** Once per newly found device. */
    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
