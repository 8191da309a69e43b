/*
 * Wraps one FastBle BleManager to scan for, connect to and receive notifications from several
 * kinds of BLE fitness devices, each kind recognised by a lowercase device-name prefix. On
 * Lollipop and later, connect requests are posted as delayed messages to a main-looper Handler,
 * whose handleMessage opens the connection with a GATT callback for that kind; on older releases
 * the connect runs at once on a new thread. After a successful connect, the callback subscribes to
 * a notify characteristic, and for bikes this can follow a read/write handshake. The notify
 * callbacks parse frames and pass results to CopyOnWriteArrayList listener lists, one set per
 * kind. The connectingMac list is shared state: connect callbacks add and remove MACs in it, and
 * getConnectState reads it to report the in-progress state.
 */
package com.fenlazo.global.support.ble;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.fenlazo.global.support.ble.callback.YSDeviceBleGattCallback;
import com.fenlazo.global.support.ble.callback.YSDeviceNotifyCallback;
import com.fenlazo.global.support.ble.exception.AppBleException;
import com.fenlazo.global.support.ble.listener.OnBikeAndHeartRateScanListener;
import com.fenlazo.global.support.ble.listener.OnBikeDataReceiveListener;
import com.fenlazo.global.support.ble.listener.OnDeviceConnectListener;
import com.fenlazo.global.support.ble.listener.OnDeviceDataReceivedListener;
import com.fenlazo.global.support.ble.listener.OnHeartRateDataReceiveListener;
import com.fenlazo.global.support.manager.UserDataManager;
import com.fenlazo.global.support.utils.AppUtils;
import com.fenlazo.global.support.utils.LogUtils;
import com.fenlazo.global.support.utils.YesoulBleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * A private constructor plus a holder class give one lazily created instance per process, reached
 * through getManager. All the state below is therefore shared by every caller in the app,
 * including the listener lists, connectingMac and the handler.
 */
public class AppBleManager {
    public static final String TAG = "AppBleManager";
    /**
     * Static switch read by the guarded logging branches in this class and its inner callbacks.
     * enableLog sets it together with the library's own log switch. The static log method ignores
     * it.
     */
    private static boolean isEnableLog = true;
    /**
     * Configured once at field initialisation: a 20000 ms connect timeout and setReConnectCount(0,
     * 5000), which is a reconnect count of zero with 5000 as the interval argument. The handler
     * and callbacks read this field at call time, so a replacement made through setBleManager only
     * affects calls made after it.
     */
    private BleManager bleManager = BleManager.getInstance()
            .setConnectOverTime(20000)
            .setReConnectCount(0,5000);
    private boolean scanHeartRateOnly = false;
    /**
     * The listener lists are CopyOnWriteArrayList, so each dispatch loop iterates over a snapshot,
     * and a listener that adds or removes listeners while being called does not disturb the
     * running loop. The add methods skip duplicates, so a listener added only through them is
     * called once per event.
     */
    private CopyOnWriteArrayList<OnBikeAndHeartRateScanListener> onBikeAndHeartRateScanListeners = new CopyOnWriteArrayList<>();
    /**
     * Connect lists receive start, connected, failed, disconnected and notify-open events; data
     * lists receive parsed readings. The bike and heart-rate lists are fed by the inner callbacks
     * of this class. The lists for the other kinds are handed to YSDeviceBleGattCallback and
     * YSDeviceNotifyCallback.
     */
    private CopyOnWriteArrayList<OnDeviceConnectListener> onBikeConnectListeners = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<OnDeviceConnectListener> onAbRollerConnectListeners = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<OnDeviceDataReceivedListener> onAbRollerDataReceiveListeners = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<OnDeviceConnectListener> onRowingMachineConnectListeners = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<OnDeviceDataReceivedListener> onRowingMachineDataReceiveListeners = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<OnDeviceConnectListener> onTreadmillConnectListeners = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<OnDeviceDataReceivedListener> onTreadmillDataReceiveListeners = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<OnDeviceConnectListener> onEllipticalConnectListeners = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<OnDeviceDataReceivedListener> onEllipticalDataReceiveListeners = new CopyOnWriteArrayList<>();

    private CopyOnWriteArrayList<OnDeviceConnectListener> onHeartRateConnectListeners = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<OnBikeDataReceiveListener> onBikeDataReceiveListeners = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<OnHeartRateDataReceiveListener> onHeartRateDataReceiveListeners = new CopyOnWriteArrayList<>();
    /**
     * Scan timeout in milliseconds, used by init and by scan(); scan(BleScanCallback) uses its own
     * fixed 5000 ms instead.
     */
    private static final int DEFAULT_SCAN_TIME_OUT = 10000;

    /**
     * Message.what codes for mainHandler, one per device kind. The disconnect methods remove
     * pending messages by these codes, so a connect still waiting out its 500 ms delay does not
     * fire after a disconnect request.
     */
    private static final int MSG_WHAT_CONNECT_BIKE = 0x11;
    private static final int MSG_WHAT_CONNECT_HEART_RATE = 0x12;
    private static final int MSG_WHAT_CONNECT_FL = 0x13;
    private static final int MSG_WHAT_CONNECT_WRIST_BALL = 0x14;
    private static final int MSG_WHAT_CONNECT_AB_ROLLER = 0x15;
    private static final int MSG_WHAT_CONNECT_ROWING_MACHINE = 0x16;
    private static final int MSG_WHAT_CONNECT_TREADMILL = 0x17;
    private static final int MSG_WHAT_CONNECT_ELLIPTICAL = 0x18;
    /**
     * 健腹轮设备名称前缀
     */
    public static final String BLE_AB_ROLLER_NAME_PREFIX_LOWER_CASE = "jfl";
    /**
     * Prefixes are compared with startsWith against the lowercased device name, so "YSPB-01" and
     * "yspb01" both match the treadmill prefix. A prefix must itself be lowercase, because only
     * the name side is lowercased.
     */
    public static final String BLE_TREADMILL_NAME_PREFIX_LOWER_CASE = "yspb";
    public static final String BLE_BIKE_NAME_PREFIX_LOWER_CASE = "yesoul";
    public static final String BLE_ROWING_MACHINE_NAME_PREFIX_LOWER_CASE = "ysr";
    public static final String BLE_ELLIPTICAL_NAME_PREFIX_LOWER_CASE = "yse";
    public static final String BLE_ELLIPTICAL_EW_NAME_PREFIX_LOWER_CASE = "ew-ep";
    public static final String BLE_ELLIPTICAL_STEPPER_NAME_PREFIX_LOWER_CASE = "yst";

    public BleManager getBleManager() {
        return bleManager;
    }

    public void setBleManager(BleManager bleManager) {
        this.bleManager = bleManager;
    }

    /**
     * Performs queued connect requests on the main looper. msg.obj must be the MAC as a String; a
     * message whose obj is null or not a String is dropped without connecting.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg == null){
                return;
            }
            if(msg.obj == null){
                return;
            }
            // Each case builds a fresh GATT callback for the MAC. Bike and heart rate use the
            // inner callbacks of this class. The other kinds use YSDeviceBleGattCallback with the
            // shared connectingMac list, the connect listeners for that kind and a function that
            // opens that kind's notify channel once connected.
            switch (msg.what){
                case MSG_WHAT_CONNECT_BIKE:
                    if(msg.obj instanceof String){
                        String bikeMac = (String) msg.obj;
                        bleManager.connect(bikeMac,new BikeBleGattCallback(bikeMac));
                    }
                    break;
                case MSG_WHAT_CONNECT_HEART_RATE:
                    if(msg.obj instanceof String){
                        String heartRateMac = (String) msg.obj;
                        bleManager.connect(heartRateMac,new HeartRateBleGattCallback(heartRateMac));
                    }
                    break;
                // These two codes only unpack the MAC and start no connection, although
                // disConnectWristBall still clears pending messages with the wrist-ball code.
                case MSG_WHAT_CONNECT_FL:
                    if(msg.obj instanceof String){
                        String flMac = (String) msg.obj;
                    }
                    break;
                case MSG_WHAT_CONNECT_WRIST_BALL:
                    if(msg.obj instanceof String){
                        String wristBallMac = (String) msg.obj;
                    }
                    break;
                case MSG_WHAT_CONNECT_AB_ROLLER:
                    if(msg.obj instanceof String){
                        String abRollerMac = (String) msg.obj;
                        // The ab-roller function ignores the Boolean that the callback passes, so
                        // the ab roller always subscribes on the same characteristic.
                        bleManager.connect(abRollerMac, new YSDeviceBleGattCallback(abRollerMac, connectingMac, onAbRollerConnectListeners, mainHandler, new Function3<BleDevice, BluetoothGatt, Boolean, Unit>() {
                            @Override
                            public Unit invoke(BleDevice bleDevice, BluetoothGatt bluetoothGatt, Boolean aBoolean) {
                                openAbRollerNotify(bleDevice);
                                return null;
                            }
                        }));
                    }
                    break;
                case MSG_WHAT_CONNECT_ROWING_MACHINE:
                    if(msg.obj instanceof String){
                        String rowingMachineMac = (String) msg.obj;
                        bleManager.connect(rowingMachineMac, new YSDeviceBleGattCallback(rowingMachineMac, connectingMac, onRowingMachineConnectListeners, mainHandler, new Function3<BleDevice, BluetoothGatt, Boolean, Unit>() {
                            @Override
                            public Unit invoke(BleDevice bleDevice, BluetoothGatt bluetoothGatt, Boolean aBoolean) {
                                // The rowing machine forwards the Boolean third argument as the
                                // protocol flag, which chooses the service and characteristic that
                                // openRowingMachineNotify subscribes to.
                                openRowingMachineNotify(bleDevice, aBoolean);
                                return null;
                            }
                        }));
                    }
                    break;
                case MSG_WHAT_CONNECT_TREADMILL:
                    if(msg.obj instanceof String){
                        String treadmillMac = (String) msg.obj;
                        bleManager.connect(treadmillMac, new YSDeviceBleGattCallback(treadmillMac, connectingMac, onTreadmillConnectListeners, mainHandler, (bleDevice, bluetoothGatt, newProtocol) -> {
                            openTreadmillNotify(bleDevice, newProtocol);
                            return null;
                        }));
                    }
                    break;
                case MSG_WHAT_CONNECT_ELLIPTICAL:
                    if(msg.obj instanceof String){
                        String ellipticalMac = (String) msg.obj;
                        bleManager.connect(ellipticalMac, new YSDeviceBleGattCallback(ellipticalMac, connectingMac, onEllipticalConnectListeners, mainHandler, (bleDevice, bluetoothGatt, newProtocol) -> {
                            openEllipticalNotify(bleDevice, newProtocol);
                            return null;
                        }));
                    }
                    break;
            }
        }
    };

    /**
     * Internal sink for bikeAndHeartRateBleScanCallback. The two LeScan methods only log. The
     * scanning, started and finished events are relayed to every registered scan listener, and
     * each listener's exceptions are swallowed so one failing listener does not stop the rest.
     */
    private OnBikeAndHeartRateScanListener onBikeAndHeartRateScanListener = new OnBikeAndHeartRateScanListener() {
        @Override
        public void onBikeLeScan(BleDevice bleDevice) {
            if (isEnableLog) {
                Log.d(TAG, String.format("scan onBikeLeScan name: %s , mac: %s , scanRecord: %s", bleDevice.getName(), bleDevice.getMac(), HexUtil.formatHexString(bleDevice.getScanRecord())));
            }
        }

        @Override
        public void onHeartRateLeScan(BleDevice bleDevice) {
            if (isEnableLog) {
                Log.d(TAG, String.format("scan onHeartRateLeScan name: %s , mac: %s , scanRecord: %s", bleDevice.getName(), bleDevice.getMac(), HexUtil.formatHexString(bleDevice.getScanRecord())));
            }
        }

        @Override
        public void onBikeScanning(BleDevice bleDevice) {
            for (OnBikeAndHeartRateScanListener onBikeAndHeartRateScanListener : onBikeAndHeartRateScanListeners) {
                try {
                    onBikeAndHeartRateScanListener.onBikeScanning(bleDevice);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onHeartRateScanning(BleDevice bleDevice) {
            for (OnBikeAndHeartRateScanListener onBikeAndHeartRateScanListener : onBikeAndHeartRateScanListeners) {
                try {
                    onBikeAndHeartRateScanListener.onHeartRateScanning(bleDevice);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onBikeAndHeartRateScanFinished(ArrayList<BleDevice> listBike, ArrayList<BleDevice> listHeartRate) {
            if (isEnableLog) {
                // listHeartRate may be null and is logged as 0, but the list is forwarded exactly
                // as received, so listeners must handle null themselves.
                Log.d(TAG, String.format("scan onBikeAndHeartRateScanFinished bike count: %d , HeartRate count: %d ", listBike.size(), listHeartRate == null ? 0 : listHeartRate.size()));
            }
            for (OnBikeAndHeartRateScanListener onBikeAndHeartRateScanListener : onBikeAndHeartRateScanListeners) {
                try {
                    onBikeAndHeartRateScanListener.onBikeAndHeartRateScanFinished(listBike, listHeartRate);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onBikeAndHeartRateScanStarted(boolean success) {
            if (isEnableLog) {
                Log.d(TAG, "scan onBikeAndHeartRateScanStarted " + success);
            }
            for (OnBikeAndHeartRateScanListener onBikeAndHeartRateScanListener : onBikeAndHeartRateScanListeners) {
                try {
                    onBikeAndHeartRateScanListener.onBikeAndHeartRateScanStarted(success);
                } catch (Exception e) {
                }
            }
        }
    };
    /**
     * A single reusable scan callback, built with this class's listener and the arguments "yesoul"
     * and false. Both scan() and scan(long) hand this same instance to the library each time.
     */
    private BikeAndHeartRateBleScanCallback bikeAndHeartRateBleScanCallback = new BikeAndHeartRateBleScanCallback(onBikeAndHeartRateScanListener, "yesoul", false);
    public String searchBikeMac = "";

    private AppBleManager() {
    }

    /**
     * Holder idiom: the JVM initialises this nested class, and with it the instance, on the first
     * getManager call. Class initialisation runs once even when several threads make that first
     * call at the same time.
     */
    private static class AppBleManagerHolder {
        private final static AppBleManager sAppBleManager = new AppBleManager();
    }

    public static AppBleManager getManager() {
        return AppBleManagerHolder.sAppBleManager;
    }


    /**
     * 初始化蓝牙
     */
    public void init(Application application) {
        // Stores the Application in AppUtils.appContext for other helpers. It then initialises the
        // library before installing a scan rule that disables auto-connect and uses the 10000 ms
        // default timeout.
        AppUtils.appContext = application;
        bleManager.init(application);
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setAutoConnect(false)
                .setScanTimeOut(DEFAULT_SCAN_TIME_OUT)
                .build();
        bleManager.initScanRule(scanRuleConfig);
    }

    /**
     * Logs, then asks the library to drop every connection. Any Exception thrown is caught and
     * logged, so callers do not see it.
     */
    public void disconnectAllDevice() {
        log("disconnectAllDevice");
        try {
            LogUtils.d(TAG, "disconnectAllDevice ");
            bleManager.disconnectAllDevice();
        } catch (Exception e) {
            LogUtils.d(TAG, "disconnectAllDevice error" + e.getLocalizedMessage());
        }
    }

    /**
     * Unlike disconnectAllDevice, exceptions from these two library calls propagate to the caller.
     */
    public void destroy() {
        bleManager.disconnectAllDevice();
        bleManager.destroy();
    }

    /**
     * 取消扫描
     */
    public void cancelScan() {
        // Cancels only while the library reports STATE_SCANNING, so it can be called while idle.
        // Errors are ignored. Both scan(long) and scan(BleScanCallback) call it before starting a
        // new scan.
        try {
            BleScanState bleScanState = bleManager.getScanSate();
            if (BleScanState.STATE_SCANNING == bleScanState) {
                bleManager.cancelScan();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 禁用蓝牙适配器
     */
    public void disableBluetooth() {
        bleManager.disableBluetooth();
    }

    public void enableBluetooth() {
        bleManager.enableBluetooth();
    }

    /**
     * 是否连接上已配对的车
     */
    public boolean isBleBikeConnected() {
        // Uses the paired bike MAC saved by UserDataManager. When no MAC is saved (null or empty),
        // the result is false without asking the library.
        String bikeMac = UserDataManager.getInstance().getPairBikeMac();
        if (!TextUtils.isEmpty(bikeMac)) {
            return bleManager.isConnected(bikeMac);
        }
        return false;
    }

    /**
     * 心率带是否连接上
     */
    public boolean isHeartRateConnected() {
        String heartRateMac = UserDataManager.getInstance().getPairHeartRateMac();
        if (!TextUtils.isEmpty(heartRateMac)) {
            return bleManager.isConnected(heartRateMac);
        }
        return false;
    }

    public boolean isBlueEnable() {
        return bleManager.isBlueEnable();
    }

    public boolean isSupportBle() {
        return bleManager.isSupportBle();
    }

    /**
     * Null and empty MACs return false without asking the library; getConnectState(String) relies
     * on this as its connected check.
     */
    public boolean isConnected(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            return bleManager.isConnected(mac);
        }
        return false;
    }

    // 2：已连接，1：连接中，0：未连接
    public int getConnectState(String mac) {
        // Connected takes priority over connecting, so a MAC still listed in connectingMac that is
        // already connected reports 2. Between onStartConnect adding a MAC and the connect
        // finishing, isConnected is false while the list contains it, so the result is 1.
        if (isConnected(mac)) {
            return 2;
        }
        if (connectingMac.contains(mac)) {
            return 1;
        }
        return 0;
    }

    /**
     * 获取BleDevice连接状态
     */
    public int getConnectState(BleDevice bleDevice) {
        // Keeps the library's state value but upgrades 0 to 1 when the device's MAC is in
        // connectingMac, so a connect that has started but not finished reads as 1. Any non-zero
        // library state is returned unchanged.
        int state = bleManager.getConnectState(bleDevice);
        if (state == 0) {
            if (connectingMac.contains(bleDevice.getMac())) {
                return 1;
            }
        }
        return state;
    }

    /**
     * Returns the library's raw state, without the connectingMac upgrade that
     * getConnectState(BleDevice) applies.
     */
    public int getHeartRateConnectState(BleDevice heartRateDevice) {
        return bleManager.getConnectState(heartRateDevice);
    }

    public ArrayList<BleDevice> getAllConnectedDevice() {
        // Copies into a new list that the caller owns. A null from the library yields an empty
        // list, so the disconnect and filter loops below need no null check.
        ArrayList<BleDevice> list = new ArrayList<>();
        List<BleDevice> bleDevices = bleManager.getAllConnectedDevice();
        if (bleDevices != null) {
            list.addAll(bleDevices);
        }
        return list;
    }

    /**
     * 使用默认超时时间扫描蓝牙
     */
    public void scan() {
        scan(DEFAULT_SCAN_TIME_OUT);
    }

    /**
     * 使用自定义超时时间扫描蓝牙
     * 该方法使用蓝牙规则扫描器
     *
     * @param scanTimeOut 超时时间
     */
    public void scan(long scanTimeOut) {
        // Rebuilds the scan rule with only the timeout set, then cancels any running scan,
        // installs the rule and restarts with the shared callback. The cancel comes before the
        // rule change, so the library is not scanning when the new rule is installed.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(scanTimeOut)
                .build();
        cancelScan();
        bleManager.initScanRule(scanRuleConfig);
        bleManager.scan(bikeAndHeartRateBleScanCallback);
    }

    /**
     * 使用自定义蓝牙扫描回调，此方法直接使用fastBle扫描
     */
    public void scan(BleScanCallback bleScanCallback) {
        // Same sequence as scan(long), but with a fixed 5000 ms timeout and the caller's callback,
        // so results bypass the registered scan listeners.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(5 * 1000)
                .build();
        cancelScan();
        bleManager.initScanRule(scanRuleConfig);
        bleManager.scan(bleScanCallback);
    }

    /**
     * 连接蓝牙心率带
     */
    public void connectHeartRate(final String heartRateMac) {
        // Removes any pending heart-rate connect message and disconnects every connected named
        // device that is not a known machine, so the new strap replaces any earlier one.
        disConnectHeartRate();
        // Before Lollipop, the connect runs immediately on a new thread; from Lollipop on, it is
        // posted to mainHandler 500 ms later and opened from handleMessage on the main thread.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    bleManager.connect(heartRateMac, new HeartRateBleGattCallback(heartRateMac));
                }
            }.start();
        } else {
            // Unlike the machine kinds, this branch does not call removeMessages itself, because
            // the disConnectHeartRate call above has already removed pending heart-rate messages.
            Message msg = new Message();
            msg.what = MSG_WHAT_CONNECT_HEART_RATE;
            msg.obj = heartRateMac;
            mainHandler.sendMessageDelayed(msg, 500L);
        }
    }

    /**
     * 连接蓝牙健腹轮
     */
    public void connectAbRoller(final String abRollerMac) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    bleManager.connect(abRollerMac, new YSDeviceBleGattCallback(abRollerMac, connectingMac, onAbRollerConnectListeners, mainHandler, (bleDevice, bluetoothGatt, newProtocol) -> {
                        openAbRollerNotify(bleDevice);
                        return null;
                    }));
                }
            }.start();
        } else {
            // Removing earlier messages with this code first merges repeated calls within 500 ms,
            // so only the last MAC passed is connected. For example, two calls 100 ms apart leave
            // one message, which fires 500 ms after the second call.
            mainHandler.removeMessages(MSG_WHAT_CONNECT_AB_ROLLER);
            Message msg = new Message();
            msg.what = MSG_WHAT_CONNECT_AB_ROLLER;
            msg.obj = abRollerMac;
            mainHandler.sendMessageDelayed(msg, 500L);
        }
    }

    public void openAbRollerNotify(BleDevice bleDevice) {
        // Subscribes to the fff0/fff4 pair with the protocol flag fixed to false. The notify
        // callback gets the ab-roller connect and data lists together with mainHandler.
        BleNotifyCallback callback = new YSDeviceNotifyCallback(bleDevice.getMac(), onAbRollerConnectListeners, onAbRollerDataReceiveListeners, mainHandler, false);
        bleManager.notify(bleDevice, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff4-0000-1000-8000-00805f9b34fb", callback);
    }

    /**
     * 连接蓝牙划船器
     */
    public void connectRowingMachine(final String rowingMachineMac) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    bleManager.connect(rowingMachineMac, new YSDeviceBleGattCallback(rowingMachineMac, connectingMac, onRowingMachineConnectListeners, mainHandler, (bleDevice, bluetoothGatt, newProtocol) -> {
                        openRowingMachineNotify(bleDevice, newProtocol);
                        return null;
                    }));
                }
            }.start();
        } else {
            mainHandler.removeMessages(MSG_WHAT_CONNECT_ROWING_MACHINE);
            Message msg = new Message();
            msg.what = MSG_WHAT_CONNECT_ROWING_MACHINE;
            msg.obj = rowingMachineMac;
            mainHandler.sendMessageDelayed(msg, 500L);
        }
    }

    public void openRowingMachineNotify(BleDevice bleDevice, Boolean isNewProtocol) {
        // isNewProtocol is unboxed in the if below, so it must not be null. True selects the
        // Fitness Machine service 0x1826 with characteristic 0x2AD1; false selects the fff0/fff4
        // pair. The same flag is also handed to YSDeviceNotifyCallback.
        BleNotifyCallback callback = new YSDeviceNotifyCallback(bleDevice.getMac(), onRowingMachineConnectListeners, onRowingMachineDataReceiveListeners, mainHandler, isNewProtocol);
        if (isNewProtocol) {
            bleManager.notify(bleDevice, "00001826-0000-1000-8000-00805f9b34fb", "00002ad1-0000-1000-8000-00805f9b34fb", callback);
        } else {
            bleManager.notify(bleDevice, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff4-0000-1000-8000-00805f9b34fb", callback);
        }
    }

    /**
     * 连接蓝牙跑步机
     */
    public void connectTreadmill(final String treadmillMac) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    bleManager.connect(treadmillMac, new YSDeviceBleGattCallback(treadmillMac, connectingMac, onTreadmillConnectListeners, mainHandler, (bleDevice, bluetoothGatt, newProtocol) -> {
                        openTreadmillNotify(bleDevice, newProtocol);
                        return null;
                    }));
                }
            }.start();
        } else {
            mainHandler.removeMessages(MSG_WHAT_CONNECT_TREADMILL);
            Message msg = new Message();
            msg.what = MSG_WHAT_CONNECT_TREADMILL;
            msg.obj = treadmillMac;
            mainHandler.sendMessageDelayed(msg, 500L);
        }
    }

    public void openTreadmillNotify(BleDevice bleDevice, Boolean isNewProtocol) {
        // Always subscribes to the fff0/fff1 pair whatever the flag is; isNewProtocol only reaches
        // YSDeviceNotifyCallback.
        BleNotifyCallback callback = new YSDeviceNotifyCallback(bleDevice.getMac(), onTreadmillConnectListeners, onTreadmillDataReceiveListeners, mainHandler, isNewProtocol);
        bleManager.notify(bleDevice, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff1-0000-1000-8000-00805f9b34fb", callback);
    }

    /**
     * 连接蓝牙椭圆机
     */
    public void connectElliptical(final String ellipticalMac) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    bleManager.connect(ellipticalMac, new YSDeviceBleGattCallback(ellipticalMac, connectingMac, onEllipticalConnectListeners, mainHandler, (bleDevice, bluetoothGatt, newProtocol) -> {
                        openEllipticalNotify(bleDevice, newProtocol);
                        return null;
                    }));
                }
            }.start();
        } else {
            mainHandler.removeMessages(MSG_WHAT_CONNECT_ELLIPTICAL);
            Message msg = new Message();
            msg.what = MSG_WHAT_CONNECT_ELLIPTICAL;
            msg.obj = ellipticalMac;
            mainHandler.sendMessageDelayed(msg, 500L);
        }
    }

    public void openEllipticalNotify(BleDevice bleDevice, Boolean isNewProtocol) {
        BleNotifyCallback callback = new YSDeviceNotifyCallback(bleDevice.getMac(), onEllipticalConnectListeners, onEllipticalDataReceiveListeners, mainHandler, isNewProtocol);
        // There are three cases. The new protocol uses 0x1826/0x2ACE. Otherwise, a name starting
        // "ew-ep" in any case uses fff0/fff1, and any other name, including null, uses fff0/fff4.
        // For example, "EW-EP123" with false gets fff1. The flag is unboxed, so it must not be
        // null.
        if (isNewProtocol) {
            bleManager.notify(bleDevice, "00001826-0000-1000-8000-00805f9b34fb", "00002ace-0000-1000-8000-00805f9b34fb", callback);
        } else {
            String name = bleDevice.getName();
            if (name != null && name.toLowerCase().startsWith(BLE_ELLIPTICAL_EW_NAME_PREFIX_LOWER_CASE)) {
                bleManager.notify(bleDevice, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff1-0000-1000-8000-00805f9b34fb", callback);
            } else {
                bleManager.notify(bleDevice, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff4-0000-1000-8000-00805f9b34fb", callback);
            }
        }
    }

    /**
     * 连接指定的单车
     */
    public void connectBike(final String bikeMac) {
        // disConnectBike removes pending bike messages and drops every connected device named with
        // the bike prefix, so the new bike replaces any earlier one.
        disConnectBike();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    bleManager.connect(bikeMac, new BikeBleGattCallback(bikeMac));
                }
            }.start();
        } else {
            Message msg = new Message();
            msg.what = MSG_WHAT_CONNECT_BIKE;
            msg.obj = bikeMac;
            mainHandler.sendMessageDelayed(msg, 500L);
        }
    }

    /**
     * 断开设备连接
     */
    public void disConnect(BleDevice bleDevice) {
        log("disConnect by bleDevice " + bleDevice.getMac());
        // Closes the BluetoothGatt directly before asking the library to disconnect.
        // closeBluetoothGatt swallows its own errors, so the library call still runs if closing
        // fails.
        closeBluetoothGatt(bleDevice);
        bleManager.disconnect(bleDevice);
    }

    /**
     * 断开已连接的设备
     */
    public void disConnect(String mac) {
        log("disConnect by mac :" + mac);
        // Does nothing unless the library reports the MAC as connected. It then disconnects only
        // the first connected device whose MAC matches, ignoring case.
        boolean isConnected = bleManager.isConnected(mac);
        if (isConnected) {
            List<BleDevice> bleDevices = bleManager.getAllConnectedDevice();
            for (BleDevice bleDevice : bleDevices) {
                if (mac.equalsIgnoreCase(bleDevice.getMac())) {
                    disConnect(bleDevice);
                    return;
                }
            }
        }
    }

    private void closeBluetoothGatt(BleDevice bleDevice) {
        try {
            // A null GATT is skipped. Otherwise it calls disconnect followed by close on the
            // library's GATT object, and ignores any exception.
            BluetoothGatt bluetoothGatt = bleManager.getBluetoothGatt(bleDevice);
            if (bluetoothGatt != null) {
                bluetoothGatt.disconnect();
                bluetoothGatt.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 断开蓝牙划船器连接
     */
    public boolean disConnectRowingMachine() {
        log("disConnectRowingMachine ");
        // Pending rowing-machine messages are removed before disconnecting, so a connect queued in
        // the last 500 ms is cancelled too. Returns true when at least one connected name starts
        // with "ysr".
        mainHandler.removeMessages(MSG_WHAT_CONNECT_ROWING_MACHINE);
        return disConnectDevice(BLE_ROWING_MACHINE_NAME_PREFIX_LOWER_CASE);
    }

    /**
     * 断开蓝牙健腹轮连接
     */
    public boolean disConnectAbRoller() {
        mainHandler.removeMessages(MSG_WHAT_CONNECT_AB_ROLLER);
        return disConnectDevice(BLE_AB_ROLLER_NAME_PREFIX_LOWER_CASE);
    }

    /**
     * 断开蓝牙跑步机连接
     */
    public boolean disConnectTreadmill() {
        mainHandler.removeMessages(MSG_WHAT_CONNECT_TREADMILL);
        return disConnectDevice(BLE_TREADMILL_NAME_PREFIX_LOWER_CASE);
    }

    /**
     * 断开椭圆机
     */
    public boolean disConnectElliptical() {
        log("disConnectElliptical");
        mainHandler.removeMessages(MSG_WHAT_CONNECT_ELLIPTICAL);
        List<BleDevice> bleDevices = getAllConnectedDevice();
        boolean disConnect = false;
        for (BleDevice bleDevice : bleDevices) {
            String name = bleDevice.getName();
            // Matches with YesoulBleUtils.isEllipticalDevice instead of a single prefix, and
            // passes the name even when it is null or empty, which disConnectDevice skips.
            if (YesoulBleUtils.INSTANCE.isEllipticalDevice(name)) {
                bleManager.disconnect(bleDevice);
                disConnect = true;
            }
        }
        return disConnect;
    }

    /**
     * Shared by the rowing, ab-roller and treadmill disconnects. It disconnects every connected
     * device whose non-empty name starts with the given lowercase prefix, and returns whether any
     * device matched.
     */
    private boolean disConnectDevice(String deviceNamePrefixLowerCase) {
        List<BleDevice> bleDevices = getAllConnectedDevice();
        boolean disConnect = false;
        for (BleDevice bleDevice : bleDevices) {
            String name = bleDevice.getName();
            if (!TextUtils.isEmpty(name)) {
                if (name.toLowerCase().startsWith(deviceNamePrefixLowerCase)) {
                    bleManager.disconnect(bleDevice);
                    disConnect = true;
                }
            }
        }
        return disConnect;
    }

    /**
     * 断开已连接的单车
     */
    public boolean disConnectBike() {
        log("disConnectBike");
        // Same prefix rule as disConnectDevice using the bike prefix, plus removal of pending bike
        // connect messages; connectBike relies on this to clear the previous bike.
        mainHandler.removeMessages(MSG_WHAT_CONNECT_BIKE);
        List<BleDevice> bleDevices = getAllConnectedDevice();
        boolean disConnect = false;
        for (BleDevice bleDevice : bleDevices) {
            String name = bleDevice.getName();
            if (!TextUtils.isEmpty(name)) {
                if (name.toLowerCase().startsWith(BLE_BIKE_NAME_PREFIX_LOWER_CASE)) {
                    bleManager.disconnect(bleDevice);
                    disConnect = true;
                }
            }
        }
        return disConnect;
    }

    /**
     * 断开除已配对成功单车外的所有单车
     */
    public void disConnectOtherBike() {
        // Keeps only the connected bike whose MAC exactly equals the paired MAC, compared
        // case-sensitively by TextUtils.equals. With no paired MAC saved, every connected bike
        // that has a MAC is disconnected.
        String bikeMac = UserDataManager.getInstance().getPairBikeMac();
        List<BleDevice> bleDevices = getAllConnectedDevice();
        for (BleDevice bleDevice : bleDevices) {
            String name = bleDevice.getName();
            if (!TextUtils.isEmpty(name)) {
                if (name.toLowerCase().startsWith(BLE_BIKE_NAME_PREFIX_LOWER_CASE)) {
                    if (!TextUtils.equals(bleDevice.getMac(), bikeMac)) {
                        bleManager.disconnect(bleDevice);
                    }
                }
            }
        }
    }

    /**
     * 断开已连接的心率带
     */
    public boolean disConnectHeartRate() {
        // Treats as a heart-rate device any connected device with a non-empty name that matches
        // none of the machine prefixes and is not accepted by isEllipticalDevice. For example,
        // "YSPB-01" and "yesoul-S3" stay connected while a strap named "HRM-1" is disconnected.
        // Unnamed devices are left alone.
        mainHandler.removeMessages(MSG_WHAT_CONNECT_HEART_RATE);
        List<BleDevice> bleDevices = getAllConnectedDevice();
        boolean disConnect = false;
        for (BleDevice bleDevice : bleDevices) {
            String name = bleDevice.getName();
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            name = name.toLowerCase();
            if (name.startsWith(BLE_BIKE_NAME_PREFIX_LOWER_CASE)
                    || name.startsWith(BLE_TREADMILL_NAME_PREFIX_LOWER_CASE)
                    || name.startsWith(BLE_AB_ROLLER_NAME_PREFIX_LOWER_CASE)
                    || name.startsWith(BLE_ROWING_MACHINE_NAME_PREFIX_LOWER_CASE)
                    || name.startsWith(BLE_ELLIPTICAL_NAME_PREFIX_LOWER_CASE)
                    || YesoulBleUtils.INSTANCE.isEllipticalDevice(name)) {
                continue;
            }
            bleManager.disconnect(bleDevice);
            disConnect = true;
        }
        return disConnect;
    }

    /**
     * 断开已连接的非单车设备
     */
    public boolean disConnectWristBall() {
        // Disconnects every named device that does not start with the bike prefix, which includes
        // machines of the other kinds as well as straps. Bikes and unnamed devices stay connected.
        mainHandler.removeMessages(MSG_WHAT_CONNECT_WRIST_BALL);
        List<BleDevice> bleDevices = getAllConnectedDevice();
        boolean disConnect = false;
        for (BleDevice bleDevice : bleDevices) {
            String name = bleDevice.getName();
            if (!TextUtils.isEmpty(name)) {
                if (!name.toLowerCase().startsWith(BLE_BIKE_NAME_PREFIX_LOWER_CASE)) {
                    bleManager.disconnect(bleDevice);
                    disConnect = true;
                }
            }
        }
        return disConnect;
    }

    /**
     * Returns connected devices whose name starts with the bike prefix, ignoring case; unnamed
     * devices are left out.
     */
    public ArrayList<BleDevice> getConnectedBike() {
        ArrayList<BleDevice> bikes = new ArrayList<>();
        List<BleDevice> bleDevices = getAllConnectedDevice();
        for (BleDevice bleDevice : bleDevices) {
            String name = bleDevice.getName();
            if (!TextUtils.isEmpty(name)) {
                if (name.toLowerCase().startsWith(BLE_BIKE_NAME_PREFIX_LOWER_CASE)) {
                    bikes.add(bleDevice);
                }
            }
        }
        return bikes;
    }

    /**
     * The complement of getConnectedBike among named devices: any connected device whose name does
     * not start with the bike prefix, so machines of other kinds are included too.
     */
    public ArrayList<BleDevice> getConnectedHeartRate() {
        ArrayList<BleDevice> bikes = new ArrayList<>();
        List<BleDevice> bleDevices = getAllConnectedDevice();
        for (BleDevice bleDevice : bleDevices) {
            String name = bleDevice.getName();
            if (!TextUtils.isEmpty(name)) {
                if (!name.toLowerCase().startsWith(BLE_BIKE_NAME_PREFIX_LOWER_CASE)) {
                    bikes.add(bleDevice);
                }
            }
        }
        return bikes;
    }

    public void readBattery(BleDevice bleDevice, BleReadCallback bleReadCallback) {
        // Reads the standard Battery Service 0x180F, Battery Level characteristic 0x2A19; the
        // result arrives in the caller's callback.
        read(bleDevice, "0000180f-0000-1000-8000-00805f9b34fb", "00002a19-0000-1000-8000-00805f9b34fb", bleReadCallback);
    }

    public void read(BleDevice bleDevice, String service_uuid, String character_uuid, BleReadCallback bleReadCallback) {
        bleManager.read(bleDevice, service_uuid, character_uuid, bleReadCallback);
    }

    public void write(BleDevice bleDevice, String service_uuid, String character_uuid, byte[] data, BleWriteCallback bleWriteCallback) {
        bleManager.write(bleDevice, service_uuid, character_uuid, data, bleWriteCallback);
    }

    /**
     * MACs whose connect is in progress. The inner callbacks add a MAC on onStartConnect and
     * remove it on fail, success and disconnect, and the same list object is passed to each
     * YSDeviceBleGattCallback. ArrayList.remove drops one occurrence, so a MAC added twice needs
     * two removals before getConnectState stops reporting 1.
     */
    private ArrayList<String> connectingMac = new ArrayList<>();

    public void enableLog(boolean enable) {
        // Sets this class's static log switch and the library's log switch together.
        isEnableLog = enable;
        bleManager.enableLog(enable);
    }

    /**
     * 单车蓝牙连接成功后的握手验证
     */
    private void bikeHandshakeAuth(BleDevice bleDevice, final String serviceUUID, final String characterUUID) {
        // Reads the fff1 characteristic and branches on its hex value. The first constant triggers
        // a write of the second constant back, and bike notify opens whether that write succeeds
        // or fails. A value already equal to the second constant opens notify without writing. Any
        // other value, or a failed read, reports a notify-open failure to the bike connect
        // listeners and leaves notify closed.
        final BleDevice finalBleDevice = bleDevice;
        bleManager.read(bleDevice, serviceUUID, characterUUID, new BleReadCallback() {
            @Override
            public void onReadSuccess(byte[] data) {
                String value = HexUtil.formatHexString(data);
                // The comparison runs on HexUtil's formatted string and ignores case, so both
                // upper- and lower-case hex output match.
                if ("F5101020F6".equalsIgnoreCase(value)) {
                    if (isEnableLog) {
                        Log.d(TAG, "yesoul bike handshake protocol,bike data verification success");
                    }
                    final byte[] realWriteData = HexUtil.hexStringToBytes("F5202040F6");
                    bleManager.write(bleDevice, serviceUUID, characterUUID, realWriteData, new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            if (isEnableLog) {
                                Log.d(TAG, "yesoul bike handshake protocol,write bike data success");
                            }
                            openBikeNotify(finalBleDevice);
                        }

                        @Override
                        public void onWriteFailure(BleException exception) {
                            // A failed write still opens notify; only the outcome of the read
                            // decides whether the connection continues to the notify step.
                            openBikeNotify(finalBleDevice);
                            if (isEnableLog) {
                                Log.d(TAG, String.format("yesoul bike handshake protocol,write bike data failed , fail reason: %s ", exception.getDescription()));
                            }
                        }
                    });
                } else if ("F5202040F6".equalsIgnoreCase(value)) {
                    openBikeNotify(finalBleDevice);
                } else {
                    // The failure message carries the unexpected hex value, and openBikeNotifyFail
                    // delivers it to listeners on the main thread.
                    openBikeNotifyFail(finalBleDevice, "单车握手协议，接收到单车数据验证失败，数据值:" + value);
                    if (isEnableLog) {
                        Log.d(TAG, String.format("yesoul bike handshake protocol,bike data verification failed , data: %s ", value));
                    }
                }
            }

            @Override
            public void onReadFailure(BleException e) {
                openBikeNotifyFail(finalBleDevice, "单车握手协议，读取单车数据失败" + e.getDescription());
                if (isEnableLog) {
                    Log.d(TAG, String.format("yesoul bike handshake protocol,read bike data failed, fail reason: %s ", e.getDescription()));
                }
            }
        });
    }

    /**
     * 打开心率通知
     */
    private void openHeartRateNotify(BleDevice bleDevice) {
        // Connect listeners get onDeviceOpenNotifyStarted synchronously on the calling thread,
        // before the subscription to the standard Heart Rate service 0x180D and Heart Rate
        // Measurement characteristic 0x2A37. The success or failure of the subscription arrives
        // later through HeartRateNotifyCallback.
        for (OnDeviceConnectListener onDeviceConnectListener : onHeartRateConnectListeners) {
            onDeviceConnectListener.onDeviceOpenNotifyStarted(bleDevice.getMac());
        }
        bleManager.notify(bleDevice, "0000180d-0000-1000-8000-00805f9b34fb", "00002a37-0000-1000-8000-00805f9b34fb", new HeartRateNotifyCallback(bleDevice.getMac()));
    }

    private void openBikeNotify(BleDevice bleDevice) {
        // Each call creates a new BikeNotifyCallback, so its zero-rpm count and last rpm and power
        // start at 0 for every subscription. Listeners are told synchronously on the calling
        // thread, without a try/catch.
        for (OnDeviceConnectListener onDeviceConnectListener : onBikeConnectListeners) {
            onDeviceConnectListener.onDeviceOpenNotifyStarted(bleDevice.getMac());
        }
        bleManager.notify(bleDevice, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff4-0000-1000-8000-00805f9b34fb", new BikeNotifyCallback(bleDevice.getMac()));
    }


    public void addOnBikeAndHeartRateScanListener(OnBikeAndHeartRateScanListener onBikeAndHeartRateScanListener) {
        // The contains check keeps duplicates out, and every add method below follows this
        // pattern. The ab-roller, rowing, treadmill and elliptical remove methods call remove
        // directly, which does nothing for a listener that is not in the list.
        if (!onBikeAndHeartRateScanListeners.contains(onBikeAndHeartRateScanListener)) {
            onBikeAndHeartRateScanListeners.add(onBikeAndHeartRateScanListener);
        }
    }

    public void removeOnBikeAndHeartRateScanListener(OnBikeAndHeartRateScanListener onBikeAndHeartRateScanListener) {
        if (onBikeAndHeartRateScanListeners.contains(onBikeAndHeartRateScanListener)) {
            onBikeAndHeartRateScanListeners.remove(onBikeAndHeartRateScanListener);
        }
    }

    public void addOnAbRollerConnectListener(OnDeviceConnectListener onDeviceConnectListener) {
        if (!onAbRollerConnectListeners.contains(onDeviceConnectListener)) {
            onAbRollerConnectListeners.add(onDeviceConnectListener);
        }
    }

    public void removeOnAbRollerConnectListener(OnDeviceConnectListener onDeviceConnectListener) {
        onAbRollerConnectListeners.remove(onDeviceConnectListener);
    }

    /**
     * 添加健腹轮数据接收回调
     */
    public void addOnAbRollerDataReceiveListener(OnDeviceDataReceivedListener listener) {
        if (!onAbRollerDataReceiveListeners.contains(listener)) {
            onAbRollerDataReceiveListeners.add(listener);
        }
    }

    public void removeOnAbRollerDataReceiveListener(OnDeviceDataReceivedListener listener) {
        onAbRollerDataReceiveListeners.remove(listener);
    }

    public void addOnRowingMachineConnectListener(OnDeviceConnectListener onDeviceConnectListener) {
        if (!onRowingMachineConnectListeners.contains(onDeviceConnectListener)) {
            onRowingMachineConnectListeners.add(onDeviceConnectListener);
        }
    }

    public void removeOnRowingMachineConnectListener(OnDeviceConnectListener onDeviceConnectListener) {
        onRowingMachineConnectListeners.remove(onDeviceConnectListener);
    }

    /**
     * 添加划船器数据接收回调
     */
    public void addOnRowingMachineDataReceiveListener(OnDeviceDataReceivedListener listener) {
        if (!onRowingMachineDataReceiveListeners.contains(listener)) {
            onRowingMachineDataReceiveListeners.add(listener);
        }
    }

    public void removeOnRowingMachineDataReceiveListener(OnDeviceDataReceivedListener listener) {
        onRowingMachineDataReceiveListeners.remove(listener);
    }

    public void addOnTreadmillConnectListener(OnDeviceConnectListener onDeviceConnectListener) {
        if (!onTreadmillConnectListeners.contains(onDeviceConnectListener)) {
            onTreadmillConnectListeners.add(onDeviceConnectListener);
        }
    }

    public void removeOnTreadmillConnectListener(OnDeviceConnectListener onDeviceConnectListener) {
        onTreadmillConnectListeners.remove(onDeviceConnectListener);
    }

    /**
     * 添加跑步机数据接收回调
     */
    public void addOnTreadmillDataReceiveListener(OnDeviceDataReceivedListener listener) {
        if (!onTreadmillDataReceiveListeners.contains(listener)) {
            onTreadmillDataReceiveListeners.add(listener);
        }
    }

    public void removeOnTreadmillDataReceiveListener(OnDeviceDataReceivedListener listener) {
        onTreadmillDataReceiveListeners.remove(listener);
    }

    public void addOnEllipticalConnectListener(OnDeviceConnectListener onDeviceConnectListener) {
        if (!onEllipticalConnectListeners.contains(onDeviceConnectListener)) {
            onEllipticalConnectListeners.add(onDeviceConnectListener);
        }
    }

    public void removeOnEllipticalConnectListener(OnDeviceConnectListener onDeviceConnectListener) {
        onEllipticalConnectListeners.remove(onDeviceConnectListener);
    }

    /**
     * 添加椭圆机数据接收回调
     */
    public void addOnEllipticalDataReceiveListener(OnDeviceDataReceivedListener listener) {
        if (!onEllipticalDataReceiveListeners.contains(listener)) {
            onEllipticalDataReceiveListeners.add(listener);
        }
    }

    public void removeOnEllipticalDataReceiveListener(OnDeviceDataReceivedListener listener) {
        onEllipticalDataReceiveListeners.remove(listener);
    }

    public void addOnHeartRateConnectListener(OnDeviceConnectListener onDeviceConnectListener) {
        if (!onHeartRateConnectListeners.contains(onDeviceConnectListener)) {
            onHeartRateConnectListeners.add(onDeviceConnectListener);
        }
    }

    public void removeOnHeartRateConnectListener(OnDeviceConnectListener onDeviceConnectListener) {
        if (onHeartRateConnectListeners.contains(onDeviceConnectListener)) {
            onHeartRateConnectListeners.remove(onDeviceConnectListener);
        }
    }

    public void addOnBikeConnectListener(OnDeviceConnectListener onBikeConnectListener) {
        if (!onBikeConnectListeners.contains(onBikeConnectListener)) {
            onBikeConnectListeners.add(onBikeConnectListener);
        }
    }

    public void removeOnBikeConnectListener(OnDeviceConnectListener onBikeConnectListener) {
        if (onBikeConnectListeners.contains(onBikeConnectListener)) {
            onBikeConnectListeners.remove(onBikeConnectListener);
        }
    }

    public void addOnHeartRateDataReceiveListener(OnHeartRateDataReceiveListener onHeartRateDataReceiveListener) {
        if (!onHeartRateDataReceiveListeners.contains(onHeartRateDataReceiveListener)) {
            onHeartRateDataReceiveListeners.add(onHeartRateDataReceiveListener);
        }
    }

    public void removeOnHeartRateDataReceiveListener(OnHeartRateDataReceiveListener onHeartRateDataReceiveListener) {
        if (onHeartRateDataReceiveListeners.contains(onHeartRateDataReceiveListener)) {
            onHeartRateDataReceiveListeners.remove(onHeartRateDataReceiveListener);
        }
    }

    public void addOnBikeDataReceiveListener(OnBikeDataReceiveListener onBikeDataReceiveListener) {
        if (!onBikeDataReceiveListeners.contains(onBikeDataReceiveListener)) {
            onBikeDataReceiveListeners.add(onBikeDataReceiveListener);
        }
    }

    public void removeOnBikeDataReceiveListener(OnBikeDataReceiveListener onBikeDataReceiveListener) {
        if (onBikeDataReceiveListeners.contains(onBikeDataReceiveListener)) {
            onBikeDataReceiveListeners.remove(onBikeDataReceiveListener);
        }
    }

    /**
     * Logs unconditionally, unlike the calls elsewhere that are guarded by isEnableLog.
     */
    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * 单车连接成功后，打开通知失败回调
     */
    private void openBikeNotifyFail(BleDevice finalBleDevice, String errorMsg) {
        // Wraps the message in an anonymous BleException subclass with code -1 so that it can be
        // given to AppBleException. Listeners run on the main thread in both branches: directly
        // when already there, otherwise through mainHandler.post.
        BleException exception = new BleException(-1, errorMsg) {
        };
        final AppBleException appBleException = new AppBleException(exception);
        final String mac = finalBleDevice.getMac();
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
        if (isMainThread) {
            for (OnDeviceConnectListener onBikeConnectListener : onBikeConnectListeners) {
                try {
                    onBikeConnectListener.onDeviceOpenNotifyFailure(mac, appBleException);
                } catch (Exception e) {
                }
            }
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnDeviceConnectListener onBikeConnectListener : onBikeConnectListeners) {
                        try {
                            onBikeConnectListener.onDeviceOpenNotifyFailure(mac, appBleException);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }

    private String getSimpleUUID(String uuid) {
        // Returns characters 4 to 8 of a full UUID string; for example,
        // "0000fff1-0000-1000-8000-00805f9b34fb" gives "fff1". A null value, or a string of 8
        // characters or fewer, is returned unchanged.
        if (uuid != null && uuid.length() > 8) {
            return uuid.substring(4, 8);
        }
        return uuid;
    }

    /**
     * 单车蓝牙状态回调类
     */
    private class BikeBleGattCallback extends BleGattCallback {
        /**
         * The MAC passed at connect time. It is used for connectingMac and listener calls, while
         * the BleDevice the library passes goes to the connected, failed and disconnected events.
         */
        private String mac;

        public BikeBleGattCallback(String bikeMac) {
            this.mac = bikeMac;
        }

        @Override
        public void onStartConnect() {
            if (isEnableLog) {
                Log.d(TAG, "bike start connect");
            }
            // The MAC is added before listeners are told, so getConnectState already reports 1
            // when onDeviceStartConnect runs.
            connectingMac.add(mac);
            // If this runs on the main looper, listeners are called directly; otherwise they are
            // posted, so bike listeners get this event on the main thread. Listener exceptions are
            // not caught in this method.
            boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
            if (isMainThread) {
                for (OnDeviceConnectListener onBikeConnectListener : onBikeConnectListeners) {
                    onBikeConnectListener.onDeviceStartConnect(mac);
                }
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (OnDeviceConnectListener onBikeConnectListener : onBikeConnectListeners) {
                            onBikeConnectListener.onDeviceStartConnect(mac);
                        }
                    }
                });
            }
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            // The MAC is removed first, so it stops reading as connecting even when bleDevice is
            // null and no listener is notified.
            connectingMac.remove(mac);
            if (bleDevice != null) {
                if (isEnableLog) {
                    Log.d(TAG, String.format("bike connect fail,bike name: %s , mac: %s , fail code：%d，reason: %s", bleDevice.getName(), bleDevice.getMac(), exception.getCode(), exception.getDescription()));
                }
                // A null exception is replaced with one carrying code -1, so that AppBleException
                // gets a non-null argument.
                if (exception == null) {
                    exception = new BleException(-1, "未知原因") {
                    };
                }
                final AppBleException appBleException = new AppBleException(exception);
                boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
                if (isMainThread) {
                    for (OnDeviceConnectListener onBikeConnectListener : onBikeConnectListeners) {
                        try {
                            onBikeConnectListener.onDeviceConnectFail(bleDevice, appBleException);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (OnDeviceConnectListener onBikeConnectListener : onBikeConnectListeners) {
                                try {
                                    onBikeConnectListener.onDeviceConnectFail(bleDevice, appBleException);
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt bluetoothGatt, int status) {
            connectingMac.remove(mac);
            if (bleDevice != null) {
                if (isEnableLog) {
                    Log.d(TAG, String.format("yesoul bike Connect Success,bike name: %s , mac: %s ", bleDevice.getName(), bleDevice.getMac()));
                }
                boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
                if (isMainThread) {
                    for (OnDeviceConnectListener onBikeConnectListener : onBikeConnectListeners) {
                        // Listeners learn of the connection before the services are inspected, and
                        // each bike listener receives false as the second argument.
                        onBikeConnectListener.onDeviceConnected(bleDevice, false);
                    }
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (OnDeviceConnectListener onBikeConnectListener : onBikeConnectListeners) {
                                onBikeConnectListener.onDeviceConnected(bleDevice, false);
                            }
                        }
                    });
                }
                // A missing GATT or an empty service list reports a notify-open failure, but the
                // connection itself is left open.
                if (bluetoothGatt == null || bluetoothGatt.getServices().isEmpty()) {
                    openBikeNotifyFail(bleDevice, "没有服务");
                } else {
                    // Walks every characteristic of every service, and each one whose short UUID
                    // matches starts its own handshake read, so a device with two such
                    // characteristics gets two handshakes. When none is found, notify opens
                    // straight away on fff0/fff4.
                    boolean hasHandleAuth = false;
                    List<BluetoothGattService> serviceList = bluetoothGatt.getServices();
                    for (BluetoothGattService bluetoothGattService : serviceList) {
                        String serviceUUID = bluetoothGattService.getUuid().toString();
                        List<BluetoothGattCharacteristic> characteristics = bluetoothGattService.getCharacteristics();
                        for (BluetoothGattCharacteristic bluetoothGattCharacteristic : characteristics) {
                            String characterUUID = bluetoothGattCharacteristic.getUuid().toString();
                            String simpleUUID = getSimpleUUID(characterUUID);
                            if ("fff1".equalsIgnoreCase(simpleUUID)) {//特征UUID简写为fff1时进行握手
                                hasHandleAuth = true;
                                bikeHandshakeAuth(bleDevice, serviceUUID, characterUUID);
                                if (isEnableLog) {
                                    Log.d(TAG, String.format("yesoul bike handshake protocol,serviceUuid: %s , characteristicUuid: %s ", serviceUUID, characterUUID));
                                }
                            }
                        }
                    }
                    if (!hasHandleAuth) {
                        openBikeNotify(bleDevice);
                    }
                }
            }
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            if (isEnableLog) {
                Log.d(TAG, String.format("yesoul bike disConnected,bike name: %s , mac: %s , isActiveDisConnected: %b", device.getName(), device.getMac(), isActiveDisConnected));
            }
            // connectingMac is cleared before the device null check, so the connecting state ends
            // even when no listener can be told.
            connectingMac.remove(mac);
            if (device != null) {
                boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
                if (isMainThread) {
                    for (OnDeviceConnectListener onBikeConnectListener : onBikeConnectListeners) {
                        try {
                            onBikeConnectListener.onDeviceDisConnected(device, isActiveDisConnected);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (OnDeviceConnectListener onBikeConnectListener : onBikeConnectListeners) {
                                try {
                                    onBikeConnectListener.onDeviceDisConnected(device, isActiveDisConnected);
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 心率带连接状态回调类
     */
    private class HeartRateBleGattCallback extends BleGattCallback {

        private String mac;

        public HeartRateBleGattCallback(String heartRateMac) {
            this.mac = heartRateMac;
        }

        @Override
        public void onStartConnect() {
            if (isEnableLog) {
                Log.d(TAG, "heart rate start connect");
            }
            // Same flow as the bike callback, except that each listener call here is wrapped so
            // that one throwing listener does not stop the rest.
            connectingMac.add(mac);
            boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
            if (isMainThread) {
                for (OnDeviceConnectListener onHeartRateConnectListener : onHeartRateConnectListeners) {
                    try {
                        onHeartRateConnectListener.onDeviceStartConnect(mac);
                    } catch (Exception e) {
                    }
                }
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (OnDeviceConnectListener onHeartRateConnectListener : onHeartRateConnectListeners) {
                            try {
                                onHeartRateConnectListener.onDeviceStartConnect(mac);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onConnectFail(final BleDevice bleDevice, BleException exception) {
            connectingMac.remove(mac);
            if (bleDevice != null) {
                if (isEnableLog) {
                    Log.d(TAG, String.format("heart rate connect fail,heart rate name: %s , mac: %s , fail reason: %s", bleDevice.getName(), bleDevice.getMac(), exception.getDescription()));
                }
                if (exception == null) {
                    exception = new BleException(-1, "未知原因") {
                    };
                }
                final AppBleException appBleException = new AppBleException(exception);
                boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
                if (isMainThread) {
                    for (OnDeviceConnectListener onHeartRateConnectListener : onHeartRateConnectListeners) {
                        try {
                            onHeartRateConnectListener.onDeviceConnectFail(bleDevice, appBleException);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (OnDeviceConnectListener onHeartRateConnectListener : onHeartRateConnectListeners) {
                                try {
                                    onHeartRateConnectListener.onDeviceConnectFail(bleDevice, appBleException);
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onConnectSuccess(final BleDevice bleDevice, BluetoothGatt bluetoothGatt, int status) {
            // After the connected listeners run, a missing GATT or an empty service list goes to
            // openNotifyFail. Otherwise notify opens on the heart-rate characteristic without any
            // handshake.
            connectingMac.remove(mac);
            if (bleDevice != null) {
                if (isEnableLog) {
                    Log.d(TAG, String.format("heart rate connect Success,heart rate name: %s , mac: %s ", bleDevice.getName(), bleDevice.getMac()));
                }
                boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
                if (isMainThread) {
                    for (OnDeviceConnectListener onHeartRateConnectListener : onHeartRateConnectListeners) {
                        try {
                            onHeartRateConnectListener.onDeviceConnected(bleDevice, false);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (OnDeviceConnectListener onHeartRateConnectListener : onHeartRateConnectListeners) {
                                try {
                                    onHeartRateConnectListener.onDeviceConnected(bleDevice, false);
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                }
                if (bluetoothGatt == null || bluetoothGatt.getServices().isEmpty()) {
                    openNotifyFail(bleDevice, "no find gatt services");
                } else {
                    openHeartRateNotify(bleDevice);
                }
            }
        }

        /**
         * Reports a failure with code -1 whose description is the second argument. Listeners are
         * called on the current thread without posting, and they receive the callback's own mac
         * field.
         */
        private void openNotifyFail(BleDevice bleDevice, String simpleUUID) {
            StringBuilder sb = new StringBuilder();
            sb.append(bleDevice.getName()).append(",Mac：").append(bleDevice.getMac()).append(simpleUUID);
            AppBleException appBleException = new AppBleException(-1, simpleUUID);
            for (OnDeviceConnectListener onHeartRateConnectListener : onHeartRateConnectListeners) {
                try {
                    onHeartRateConnectListener.onDeviceOpenNotifyFailure(mac, appBleException);
                } catch (Exception e) {
                }
            }
        }


        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            if (isEnableLog) {
                Log.d(TAG, String.format("heart rate disConnected,heart rate name: %s , mac: %s , isActiveDisConnected: %b", device.getName(), device.getMac(), isActiveDisConnected));
            }
            connectingMac.remove(mac);
            if (device != null) {
                // Unlike the bike callback, heart-rate disconnect listeners are called on whatever
                // thread delivers this callback, not posted to the main thread.
                for (OnDeviceConnectListener onHeartRateConnectListener : onHeartRateConnectListeners) {
                    try {
                        onHeartRateConnectListener.onDeviceDisConnected(device, isActiveDisConnected);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * 心率带通知回调
     */
    private class HeartRateNotifyCallback extends BleNotifyCallback {

        private String mac;

        public HeartRateNotifyCallback(String mac) {
            this.mac = mac;
        }

        @Override
        public void onNotifySuccess() {
            if (isEnableLog) {
                Log.d(TAG, "heart rate open notify success");
            }
            // Runs on the thread that delivers the notify result, with no switch to the main
            // thread and no try/catch around listeners; the failure path below works the same way.
            for (OnDeviceConnectListener onHeartRateConnectListener : onHeartRateConnectListeners) {
                onHeartRateConnectListener.onDeviceOpenNotifySuccess(mac);
            }
        }

        @Override
        public void onNotifyFailure(BleException e) {
            if (e == null) {
                e = new BleException(-1, "未知原因") {
                };
            }
            final AppBleException appBleException = new AppBleException(e);
            if (isEnableLog) {
                Log.d(TAG, String.format("heart rate open notify failure,fail reason: %s ", appBleException.getDescription()));
            }
            for (OnDeviceConnectListener onHeartRateConnectListener : onHeartRateConnectListeners) {
                onHeartRateConnectListener.onDeviceOpenNotifyFailure(mac, appBleException);
            }
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            // Null or empty frames are dropped, and a one-byte frame produces no reading because
            // the value is taken from byte 1.
            if (data == null || data.length <= 0) {
                return;
            }
            StringBuilder sb = new StringBuilder(data.length);
            for (byte byteChar : data) {
                sb.append(String.format("%02X ", byteChar));
            }
            if (data.length >= 2) {
                try {
                    // Reads byte 1 as an unsigned 8-bit value through a hex round trip, because
                    // %02X formats a negative byte in its unsigned form: 0xB4 gives "B4" and then
                    // 180. Listeners always receive 0 as the third argument.
                    final int heartRate = Integer.parseInt(String.format("%02X", data[1]), 16);
                    boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
                    if (isMainThread) {
                        for (OnHeartRateDataReceiveListener onHeartRateDataReceiveListener : onHeartRateDataReceiveListeners) {
                            try {
                                onHeartRateDataReceiveListener.onHeartRateDataReceived(mac, heartRate, 0);
                            } catch (Exception e1) {
                            }
                        }
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (OnHeartRateDataReceiveListener onHeartRateDataReceiveListener : onHeartRateDataReceiveListeners) {
                                    try {
                                        onHeartRateDataReceiveListener.onHeartRateDataReceived(mac, heartRate, 0);
                                    } catch (Exception e1) {
                                    }
                                }
                            }
                        });
                    }
                } catch (Exception e1) {
                }
            }
        }
    }

    /**
     * 单车通知回调类
     */
    private class BikeNotifyCallback extends BleNotifyCallback {
        // 连续收到rpm为0的次数达到该值后，才上报rpm和功率为0
        private static final int min0Time = 4;
        private String mac;

        public BikeNotifyCallback(String mac) {
            this.mac = mac;
        }

        @Override
        public void onNotifySuccess() {
            if (isEnableLog) {
                Log.d(TAG, "yesoul bike open notify success");
            }
            boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
            if (isMainThread) {
                for (OnDeviceConnectListener onBikeConnectListener : onBikeConnectListeners) {
                    try {
                        onBikeConnectListener.onDeviceOpenNotifySuccess(mac);
                    } catch (Exception e) {
                    }
                }
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (OnDeviceConnectListener onBikeConnectListener : onBikeConnectListeners) {
                            try {
                                onBikeConnectListener.onDeviceOpenNotifySuccess(mac);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            if (exception == null) {
                exception = new BleException(-1, "未知原因") {
                };
            }
            // Bike listeners get the failure on the main thread, posted there when needed.
            final AppBleException appBleException = new AppBleException(exception);
            if (isEnableLog) {
                Log.d(TAG, String.format("yesoul bike open notify failure,fail code: %d  ，reason: %s ", appBleException.getCode(), appBleException.getDescription()));
            }
            boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
            if (isMainThread) {
                for (OnDeviceConnectListener onBikeConnectListener : onBikeConnectListeners) {
                    try {
                        onBikeConnectListener.onDeviceOpenNotifyFailure(mac, appBleException);
                    } catch (Exception e) {
                    }
                }
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (OnDeviceConnectListener onBikeConnectListener : onBikeConnectListeners) {
                            try {
                                onBikeConnectListener.onDeviceOpenNotifyFailure(mac, appBleException);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        }

        /**
         * Zero-rpm smoothing state for this subscription: the number of consecutive frames with
         * rpm 0, and the last non-zero rpm together with the power from that frame.
         */
        int lastRpmIs0Times = 0;
        int lastRpm = 0;
        int lastPower = 0;

        @Override
        public void onCharacteristicChanged(byte[] data) {
            if (data == null || data.length < 11) {
                return;
            }
            String bleDataStr = HexUtil.formatHexString(data);
            // The frame is read as unspaced hex, two characters per byte, all fields big-endian.
            // Chars 4-8 are bytes 2-3 (speed), 8-10 byte 4 (resistance), 10-14 bytes 5-6 (rpm),
            // 14-18 bytes 7-8 (power) and 18-22 bytes 9-10 (checksum). A frame shorter than 11
            // bytes is dropped above, before any field is parsed.
            int speed = Integer.parseInt(bleDataStr.substring(4, 8), 16);
            int resistance = Integer.parseInt(bleDataStr.substring(8, 10), 16);
            int rpm = Integer.parseInt(bleDataStr.substring(10, 14), 16);
            int power = Integer.parseInt(bleDataStr.substring(14, 18), 16);
            int verification = Integer.parseInt(bleDataStr.substring(18, 22), 16);
            int heartRate = -1;//数据中没有心率字节时为-1
            // A frame of exactly 11 bytes gives 22 hex characters and keeps -1. A 12th byte is
            // read as the heart rate, and any bytes after it are ignored.
            if (bleDataStr.length() > 22) {
                heartRate = Integer.parseInt(bleDataStr.substring(22, 24), 16);
            }
            // A frame is accepted only when the four fields add up to the checksum. Example: speed
            // 0x0010 (16), resistance 0x05 (5), rpm 0x0050 (80) and power 0x0064 (100) give
            // 16+5+80+100 = 201, matching a checksum of 0x00C9. Mismatched frames are logged and
            // dropped without changing the smoothing state.
            if (speed + resistance + rpm + power == verification) {
                int temp = 0;
                // While fewer than min0Time zero-rpm frames have arrived in a row, the last
                // non-zero rpm and power are reported instead. Example: after rpm 80 with power
                // 100, zero frames one to three report 80/100, and the fourth and later report
                // 0/0. A non-zero frame resets the count.
                if (rpm == 0) {
                    lastRpmIs0Times++;
                    if (lastRpmIs0Times >= min0Time) {
                        temp = 0;
                        power = 0;
                    } else {
                        temp = lastRpm;
                        power = lastPower;
                    }
                } else {
                    lastRpm = rpm;
                    lastPower = power;
                    lastRpmIs0Times = 0;
                    temp = rpm;
                }
                rpm = temp;
                // Resistance comes from a single byte, 0 to 255, so any value above 100 is
                // reported as 0.
                if (resistance < 0 || resistance > 100) {
                    resistance = 0;
                }
                if (data != null && data.length >= 7) {
                    int distance = 0;
                    // Distance is bytes 5 and 6 read big-endian and then multiplied by 10; for
                    // example, 0x01 0x2C gives 300, reported as 3000.
                    distance = ((data[5] & 0xFF) << 8) + (data[6] & 0xFF);
                    distance *= 10;
                    // Data listeners are called directly on the notifying thread, with no
                    // main-thread posting and no try/catch, so a throwing listener stops the later
                    // listeners for this frame.
                    for (OnBikeDataReceiveListener onBikeDataReceiveListener : onBikeDataReceiveListeners) {
                        onBikeDataReceiveListener.onBikeDataReceived(mac, distance, speed, resistance, rpm, power, heartRate);
                    }
                }
            } else {
                // Frames that fail the checksum produce no listener call and leave lastRpm,
                // lastPower and the zero count unchanged.
                if (isEnableLog) {
                    Log.d(TAG, "yesoul bike received data verification failed");
                }
            }
        }
    }

}
