// Stand-in for FastBle's BleManager (com.clj.fastble), which no registry serves: written from the app's calls in
// AppBleManager.java and the search screens. Behind it are the peripherals of Peripheral.java. Bluetooth on/off is the
// framework BluetoothAdapter's; the links are framework BluetoothGatt objects. Every callback is delivered on the main
// looper: scan (onScanStarted, onLeScan per advertisement and onScanning per new device, onScanFinished at the
// rule's timeout or on cancel), connect (onStartConnect, then onConnectSuccess after service discovery, or
// onConnectFail; onDisConnected on disconnect or link loss), notify (CCCD write, then a value about once a second),
// read and write.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * A simulation of FastBle over the fixed peripherals of Peripheral.IN_RANGE rather than the radio.
 * Links sit in a map keyed by the upper-case MAC, each Link posts itself on the main handler as
 * its notify tick, and the advertise runnable repeats every second until scanEnd or cancelScan
 * removes it. Only the connect step builds a framework BluetoothGatt. Reads, writes and
 * notifications act on the locally built characteristic objects and never reach a device.
 */
public class BleManager {
    private static final String TAG = "FastBle";
    private static final int ERROR_TIMEOUT = 100;
    private static final int ERROR_OTHER = 102;
    private static final long CONNECT_MILLIS = 300;
    private static final long NOTIFY_PERIOD_MILLIS = 1000;
    private static final BleManager INSTANCE = new BleManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new LinkedHashMap<>();
    private Application context;
    private BleScanRuleConfig rule = new BleScanRuleConfig.Builder().build();
    private long connectOverTime = 10000;
    private int reConnectCount;
    private long reConnectInterval;
    private boolean log = true;

    private BleScanCallback scanning;
    private final List<BleDevice> found = new ArrayList<>();
    private final Runnable scanEnd = this::cancelScan;
    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            // One advertising interval: every peripheral in range that is not linked is heard once.
            if (isBlueEnable()) {
                for (Peripheral p : Peripheral.IN_RANGE) {
                    if (links.containsKey(p.mac)) {
                        continue;
                    }
                    BleDevice d = new BleDevice(adapter().getRemoteDevice(p.mac), p.name, p.advertisement());
                    scanning.onLeScan(d);
                    if (find(found, p.mac) == null) {
                        found.add(d);
                        scanning.onScanning(d);
                    }
                }
            }
            main.postDelayed(this, 1000);
        }
    };

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** The app's start: a fresh radio state (no links, no scan). */
    public void init(Application application) {
        context = application;
        links.clear();
        scanning = null;
    }

    public BleManager setConnectOverTime(long millis) {
        connectOverTime = millis;
        return this;
    }

    public BleManager setReConnectCount(int count, long intervalMillis) {
        reConnectCount = count;
        reConnectInterval = intervalMillis;
        return this;
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        rule = config;
    }

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBlueEnable() {
        return adapter() != null && adapter().isEnabled();
    }

    public boolean isSupportBle() {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public void enableBluetooth() {
        adapter().enable();
    }

    public void disableBluetooth() {
        adapter().disable();
        // The radio going off ends the scan and drops every link.
        cancelScan();
        for (Link l : new ArrayList<>(links.values())) {
            drop(l, false);
        }
    }

    // ---- scan ----

    public BleScanState getScanSate() {
        return scanning == null ? BleScanState.STATE_IDLE : BleScanState.STATE_SCANNING;
    }

    public void scan(BleScanCallback callback) {
        if (scanning != null || !isBlueEnable()) {
            main.post(() -> callback.onScanStarted(false));
            return;
        }
        scanning = callback;
        found.clear();
        main.post(() -> callback.onScanStarted(true));
        main.postDelayed(advertise, 200);
        main.postDelayed(scanEnd, rule.getScanTimeOut());
    }

    public void cancelScan() {
        main.removeCallbacks(advertise);
        main.removeCallbacks(scanEnd);
        BleScanCallback callback = scanning;
        if (callback != null) {
            scanning = null;
            List<BleDevice> result = new ArrayList<>(found);
            main.post(() -> callback.onScanFinished(result));
        }
    }

    private static BleDevice find(List<BleDevice> list, String mac) {
        for (BleDevice d : list) {
            if (d.getMac().equalsIgnoreCase(mac)) {
                return d;
            }
        }
        return null;
    }

    // ---- connection ----

    /** One link to a peripheral; as a Runnable it is one notify interval of the peripheral. */
    private final class Link implements Runnable {
        final String mac;
        final Peripheral peripheral;
        final BleDevice device;
        final BleGattCallback callback;
        final Map<BluetoothGattCharacteristic, BleNotifyCallback> notifying = new LinkedHashMap<>();
        List<BluetoothGattService> services;
        BluetoothGatt gatt;
        int state = BluetoothProfile.STATE_CONNECTING;
        int second;
        Runnable pending;

        Link(String mac, BleGattCallback callback) {
            this.mac = mac;
            this.callback = callback;
            peripheral = Peripheral.find(mac);
            device = new BleDevice(adapter().getRemoteDevice(mac), peripheral == null ? null : peripheral.name, null);
        }

        @Override
        public void run() {
            if (!isBlueEnable()) {
                drop(this, false);
                return;
            }
            second++;
            for (Map.Entry<BluetoothGattCharacteristic, BleNotifyCallback> e : notifying.entrySet()) {
                BluetoothGattCharacteristic c = e.getKey();
                BluetoothGattDescriptor cccd = c.getDescriptor(Peripheral.CCCD);
                if (Arrays.equals(cccd.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                    c.setValue(peripheral.sample(second));
                    e.getValue().onCharacteristicChanged(c.getValue());
                }
            }
            main.postDelayed(this, NOTIFY_PERIOD_MILLIS);
        }

        BluetoothGattCharacteristic characteristic(String service, String characteristic) {
            if (state != BluetoothProfile.STATE_CONNECTED) {
                return null;
            }
            for (BluetoothGattService s : services) {
                if (s.getUuid().equals(UUID.fromString(service))) {
                    return s.getCharacteristic(UUID.fromString(characteristic));
                }
            }
            return null;
        }
    }

    private static String key(String mac) {
        return mac.toUpperCase(Locale.ROOT);
    }

    public void connect(String mac, BleGattCallback callback) {
        Link old = links.get(key(mac));
        if (old != null) {
            drop(old, true);
        }
        Link link = new Link(key(mac), callback);
        links.put(link.mac, link);
        log("connect " + link.mac);
        main.post(callback::onStartConnect);
        if (!isBlueEnable()) {
            fail(link, new BleException(ERROR_OTHER, "Bluetooth not enabled"));
        } else if (link.peripheral == null) {
            // Nothing answers at this address: the attempt (and each retry) runs into the connect timeout.
            link.pending = () -> fail(link, new BleException(ERROR_TIMEOUT, "Timeout Exception Occurred!"));
            // No retry is actually attempted here; the delay only adds up the time the retries
            // would take. With the default 10000 ms timeout, setReConnectCount(2, 5000) gives
            // 10000 + 2 × (5000 + 10000) = 40000 ms before onConnectFail.
            main.postDelayed(link.pending, connectOverTime + reConnectCount * (reConnectInterval + connectOverTime));
        } else {
            link.pending = () -> establish(link);
            main.postDelayed(link.pending, CONNECT_MILLIS);
        }
    }

    private void fail(Link link, BleException e) {
        links.remove(link.mac);
        main.post(() -> link.callback.onConnectFail(link.device, e));
    }

    private void establish(Link link) {
        if (!isBlueEnable()) {
            fail(link, new BleException(ERROR_OTHER, "Bluetooth not enabled"));
            return;
        }
        BluetoothDevice device = adapter().getRemoteDevice(link.mac);
        // The framework callback is empty, so no onConnectionStateChange or onServicesDiscovered
        // comes from it. The connected state and the service table are set by hand below, and
        // onConnectSuccess runs straight from this handler post rather than from a GATT event.
        link.gatt = device.connectGatt(context, rule.isAutoConnect(), new BluetoothGattCallback() {
        });
        try {
            link.services = link.peripheral.gattTable(device);
            discovered(link.gatt, link.services);
        } catch (ReflectiveOperationException e) {
            link.gatt.close();
            fail(link, new BleException(ERROR_OTHER, "service discovery failed: " + e));
            return;
        }
        link.state = BluetoothProfile.STATE_CONNECTED;
        log("connected " + link.mac + " services " + link.gatt.getServices().size());
        link.callback.onConnectSuccess(link.device, link.gatt, BluetoothGatt.GATT_SUCCESS);
    }

    /**
     * Service discovery result: the framework keeps the discovered table in BluetoothGatt.mServices. Robolectric's
     * BluetoothGatt answers getServices() from a table of its own instead, which only its addDiscoverableService plus
     * discoverServices() fill; that host method is reached by reflection (no compile-time Robolectric dependency),
     * and only when the framework table is not what getServices() reads.
     */
    private static void discovered(BluetoothGatt gatt, List<BluetoothGattService> services)
            throws ReflectiveOperationException {
        Field f = BluetoothGatt.class.getDeclaredField("mServices");
        f.setAccessible(true);
        f.set(gatt, new ArrayList<>(services));
        if (gatt.getServices().isEmpty()) {
            Object host = Class.forName("org.robolectric.shadow.api.Shadow")
                    .getMethod("extract", Object.class).invoke(null, gatt);
            Method add = host.getClass().getMethod("addDiscoverableService", BluetoothGattService.class);
            for (BluetoothGattService s : services) {
                add.invoke(host, s);
            }
            gatt.discoverServices();
        }
    }

    private void drop(Link link, boolean active) {
        links.remove(link.mac);
        main.removeCallbacks(link);
        if (link.pending != null) {
            main.removeCallbacks(link.pending);
        }
        if (link.gatt != null) {
            link.gatt.disconnect();
            link.gatt.close();
        }
        log("disconnected " + link.mac + (active ? "" : " (link lost)"));
        main.post(() -> link.callback.onDisConnected(active, link.device, link.gatt, active ? 0 : 8));
    }

    public void disconnect(BleDevice device) {
        Link link = device == null ? null : links.get(key(device.getMac()));
        if (link != null) {
            drop(link, true);
        }
    }

    public void disconnectAllDevice() {
        for (Link l : new ArrayList<>(links.values())) {
            drop(l, true);
        }
    }

    public void destroy() {
        disconnectAllDevice();
        cancelScan();
    }

    public boolean isConnected(String mac) {
        Link link = mac == null ? null : links.get(key(mac));
        return link != null && link.state == BluetoothProfile.STATE_CONNECTED;
    }

    public int getConnectState(BleDevice device) {
        Link link = device == null ? null : links.get(key(device.getMac()));
        return link == null ? BluetoothProfile.STATE_DISCONNECTED : link.state;
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> list = new ArrayList<>();
        for (Link l : links.values()) {
            if (l.state == BluetoothProfile.STATE_CONNECTED) {
                list.add(l.device);
            }
        }
        return list;
    }

    public BluetoothGatt getBluetoothGatt(BleDevice device) {
        Link link = device == null ? null : links.get(key(device.getMac()));
        return link == null ? null : link.gatt;
    }

    // ---- GATT operations ----

    private BluetoothGattCharacteristic characteristic(BleDevice device, String service, String characteristic) {
        Link link = device == null ? null : links.get(key(device.getMac()));
        return link == null ? null : link.characteristic(service, characteristic);
    }

    public void notify(BleDevice device, String service, String characteristic, BleNotifyCallback callback) {
        BluetoothGattCharacteristic c = characteristic(device, service, characteristic);
        BluetoothGattDescriptor cccd = c == null ? null : c.getDescriptor(Peripheral.CCCD);
        if (cccd == null || (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
            main.post(() -> callback.onNotifyFailure(new BleException(ERROR_OTHER, "this characteristic not support notify!")));
            return;
        }
        cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        Link link = links.get(key(device.getMac()));
        // Registering again removes and reposts the shared link tick, so every notifying
        // characteristic of this link restarts its one-second wait while the second counter keeps
        // counting.
        link.notifying.put(c, callback);
        main.post(callback::onNotifySuccess);
        main.removeCallbacks(link);
        main.postDelayed(link, NOTIFY_PERIOD_MILLIS);
    }

    public void read(BleDevice device, String service, String characteristic, BleReadCallback callback) {
        BluetoothGattCharacteristic c = characteristic(device, service, characteristic);
        if (c == null || (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            main.post(() -> callback.onReadFailure(new BleException(ERROR_OTHER, "this characteristic not support read!")));
            return;
        }
        // FastBle would send a GATT read and answer with the device's bytes, but this returns a
        // copy of the characteristic's local value at once. For the bike's fff1 that is the
        // initial handshake bytes until a write replaces them.
        byte[] value = c.getValue().clone();
        main.post(() -> callback.onReadSuccess(value));
    }

    public void write(BleDevice device, String service, String characteristic, byte[] data, BleWriteCallback callback) {
        BluetoothGattCharacteristic c = characteristic(device, service, characteristic);
        if (c == null || data == null || (c.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            main.post(() -> callback.onWriteFailure(new BleException(ERROR_OTHER, "this characteristic not support write!")));
            return;
        }
        // Nothing goes over the air and the data is not split into packets as FastBle does. The
        // bytes simply become the local value, and onWriteSuccess always reports packet 1 of 1.
        c.setValue(data.clone());
        main.post(() -> callback.onWriteSuccess(1, 1, data));
    }

    private void log(String msg) {
        if (log) {
            Log.d(TAG, msg);
        }
    }
}
