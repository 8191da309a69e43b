/*
 * Handles notify events for one heart-rate device, identified by mac. It reports whether opening
 * notifications succeeded or failed to the connect listeners, and passes each parsed heart-rate
 * value to the data listeners. The two listener lists are held by reference rather than copied, so
 * entries the caller adds or removes are seen on the next event. Logging runs only when
 * isEnableLog is set.
 */
package com.fenlazo.global.support.ble.callback;

import android.util.Log;

import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.exception.BleException;
import com.fenlazo.global.support.R;
import com.fenlazo.global.support.ble.AppBleManager;
import com.fenlazo.global.support.ble.exception.AppBleException;
import com.fenlazo.global.support.ble.listener.OnDeviceConnectListener;
import com.fenlazo.global.support.ble.listener.OnHeartRateDataReceiveListener;
import com.fenlazo.global.support.utils.AppUtils;

import java.util.ArrayList;

public class HeartRateNotifyCallback extends BleNotifyCallback {

    /**
     * The tag is AppBleManager's simple name, so these log lines appear under the manager's tag.
     */
    private final String TAG = AppBleManager.class.getSimpleName();
    private String mac;
    private boolean isEnableLog;
    /**
     * This list is iterated with for-each on each event. Changing it from inside a listener
     * callback would throw ConcurrentModificationException.
     */
    private ArrayList<OnDeviceConnectListener> onHeartRateConnectListeners;
    private ArrayList<OnHeartRateDataReceiveListener> onHeartRateDataReceiveListeners;

    public HeartRateNotifyCallback(String mac,
                                   boolean isEnableLog,
                                   ArrayList<OnDeviceConnectListener> onHeartRateConnectListeners,
                                   ArrayList<OnHeartRateDataReceiveListener> onHeartRateDataReceiveListeners) {
        this.mac = mac;
        this.isEnableLog = isEnableLog;
        this.onHeartRateConnectListeners = onHeartRateConnectListeners;
        this.onHeartRateDataReceiveListeners = onHeartRateDataReceiveListeners;
    }

    @Override
    public void onNotifySuccess() {
        if (isEnableLog) Log.d(TAG, "heart rate open notify success");
        for (OnDeviceConnectListener listener : onHeartRateConnectListeners) {
            listener.onDeviceOpenNotifySuccess(mac);
        }
    }

    @Override
    public void onNotifyFailure(BleException exception) {
        // A null exception is replaced with code -1 and the localized unknown-error text, so
        // listeners always receive a non-null exception. This path needs AppUtils.appContext to be
        // set.
        if (exception == null) {
            exception = new BleException(-1,
                    AppUtils.appContext.getString(R.string.unknown_error)) {
            };
        }
        // The wrapper copies the code and description into the app's exception type that the
        // listeners expect.
        AppBleException appBleException = new AppBleException(exception);
        if (isEnableLog)
            Log.d(TAG, String.format("heart rate open notify failure,fail reason: %s ", appBleException.getDescription()));
        for (OnDeviceConnectListener listener : onHeartRateConnectListeners) {
            listener.onDeviceOpenNotifyFailure(mac, appBleException);
        }
    }

    @Override
    public void onCharacteristicChanged(byte[] data) {
        if (data != null && data.length > 0) {
            StringBuilder sb = new StringBuilder(data.length);
            for (byte datum : data) {
                sb.append(String.format("%02X ", datum));
            }

            // With fewer than two bytes there is no value at index 1, so the packet is ignored. An
            // empty or null array never reaches this check.
            if (data.length < 2)   // 判断当前通知的数据是否为标准心跳数据
                return;

            // Any exception during parsing or in a listener is swallowed. The remaining listeners
            // are then not called for that packet.
            try {
                // Formatting the byte as two hex digits and parsing it in base 16 reads it as
                // unsigned. For example, byte -76 formats as "B4" and parses to 180. Values range
                // from 0 to 255.
                int heart_rate = Integer.parseInt((String.format("%02X", data[1])), 16);
                if (isEnableLog) Log.d(TAG, String.format("heart rate received data, heart rate: %d", heart_rate));

                for (OnHeartRateDataReceiveListener listener : onHeartRateDataReceiveListeners) {
                    // The heartBeats argument is always passed as 0.
                    listener.onHeartRateDataReceived(mac, heart_rate, 0);
                }

            } catch (Exception e) {
            }
        }
    }
}
