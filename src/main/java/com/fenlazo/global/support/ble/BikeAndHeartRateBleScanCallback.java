/*
 * Sorts BLE scan results into bike devices and heart-rate devices by device name, and forwards
 * each scan event to a single listener. A device counts as a bike when its lowercased name starts
 * with the given prefix. Any other device with a non-empty name counts as heart rate. Null or
 * unnamed devices are dropped. When built for heart rate only, bike devices are ignored in every
 * callback, so the listener only ever hears about heart-rate devices.
 */
package com.fenlazo.global.support.ble;

import android.text.TextUtils;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.fenlazo.global.support.ble.listener.OnBikeAndHeartRateScanListener;

import java.util.ArrayList;
import java.util.List;

class BikeAndHeartRateBleScanCallback extends BleScanCallback {

    private OnBikeAndHeartRateScanListener onBikeAndHeartRateScanListener;
    /**
     * This must already be lowercase, because it is compared against name.toLowerCase(). For
     * example, prefix "ab" matches a device named "ABx1", but prefix "AB" would match nothing. A
     * null prefix would make startsWith throw.
     */
    private String bikeNamePrefixLowerCase;
    private boolean isNeedScanBikeDevice;

    protected BikeAndHeartRateBleScanCallback(OnBikeAndHeartRateScanListener onBikeAndHeartRateScanListener, String bikeNamePrefixLowerCase, boolean isOnlyHeartRate) {
        this.onBikeAndHeartRateScanListener = onBikeAndHeartRateScanListener;
        this.bikeNamePrefixLowerCase = bikeNamePrefixLowerCase;
        // The flag is stored inverted so the checks read as "bike devices wanted". When it is
        // false, the bike branches below never run.
        this.isNeedScanBikeDevice = !isOnlyHeartRate;
    }


    @Override
    public void onScanFinished(List<BleDevice> scanResultList) {
        // Both lists are built fresh on each call, so the listener gets two empty lists rather
        // than null when scanResultList is null.
        ArrayList<BleDevice> bikeList = new ArrayList<>();
        ArrayList<BleDevice> heartRateList = new ArrayList<>();
        if (scanResultList != null) {
            for (BleDevice device : scanResultList) {
                // A named device matches exactly one of the two predicates. The heart-rate test
                // comes first, and a bike match is only used when bikes are wanted.
                if (isHeartRateBleDevice(device)) {
                    heartRateList.add(device);
                } else if (isNeedScanBikeDevice && isBikeBleDevice(device)) {
                    bikeList.add(device);
                }
            }
        }
        onBikeAndHeartRateScanListener.onBikeAndHeartRateScanFinished(bikeList, heartRateList);
    }

    @Override
    public void onLeScan(BleDevice bleDevice) {
        // The super call keeps the library's own handling before the device is routed to the
        // listener.
        super.onLeScan(bleDevice);

        if (isHeartRateBleDevice(bleDevice)) {
            onBikeAndHeartRateScanListener.onHeartRateLeScan(bleDevice);
        } else if (isNeedScanBikeDevice && isBikeBleDevice(bleDevice)) {
            onBikeAndHeartRateScanListener.onBikeLeScan(bleDevice);
        }
    }

    @Override
    public void onScanStarted(boolean success) {
        onBikeAndHeartRateScanListener.onBikeAndHeartRateScanStarted(success);
    }

    @Override
    public void onScanning(BleDevice bleDevice) {
        // A null device is skipped here, and the helper predicates also return false for null.
        if (bleDevice != null) {
            if (isHeartRateBleDevice(bleDevice)) {
                onBikeAndHeartRateScanListener.onHeartRateScanning(bleDevice);
            } else if (isNeedScanBikeDevice && isBikeBleDevice(bleDevice)) {
                onBikeAndHeartRateScanListener.onBikeScanning(bleDevice);
            }
        }
    }

    /**
     * This is true for any non-empty name that does not start with the bike prefix, so every other
     * named BLE device is treated as heart rate.
     */
    private boolean isHeartRateBleDevice(BleDevice bleDevice) {
        if (bleDevice != null) {
            String name = bleDevice.getName();
            return !TextUtils.isEmpty(name) && !name.toLowerCase().startsWith(bikeNamePrefixLowerCase);
        }
        return false;
    }

    private boolean isBikeBleDevice(BleDevice bleDevice) {
        if (bleDevice != null) {
            String name = bleDevice.getName();
            return !TextUtils.isEmpty(name) && (name.toLowerCase().startsWith(bikeNamePrefixLowerCase));
        }
        return false;
    }
}
