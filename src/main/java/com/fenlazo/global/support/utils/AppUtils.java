/*
 * Static helpers shared across the app: process and foreground checks, app version and signing
 * info, device identifiers kept in preferences, settings and Bluetooth intents, an MD5 hex digest,
 * device-type checks and an ASCII-only user agent. Several helpers read the static appContext,
 * which must be assigned before getDeviceId or getUserAgent is used. The version getters return
 * fallbacks when it is null. Foreground state is a plain counter that callers move through
 * addActivityCount and reduceActivityCount.
 */
package com.fenlazo.global.support.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.UiModeManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.widget.Toast;

import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;

public class AppUtils {

    public static Context appContext;
    public static boolean isDebug;
    /**
     * 是否已经请求过版本检测 。
     */
    public static boolean isHasCheckAppVersion;
    /**
     * Bound to the main looper when the class loads, so posted work runs on the UI thread
     * whichever thread posts it.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * Callers must pair each add with one reduce; any count above zero counts as foreground.
     */
    private static int activityCount;

    public static void addActivityCount() {
        activityCount++;
    }

    public static void reduceActivityCount() {
        activityCount--;
    }

    public static boolean isAppInForeground() {
        return activityCount > 0;
    }

    /**
     * A null name, when no running process matches this pid, counts as the main process. A process
     * named like "<package>:remote" does not match the package name.
     */
    public static boolean isMainProcess(Context context) {
        String processName = getCurrentProcessName(context);
        return processName == null || processName
                .equalsIgnoreCase(context.getPackageName());
    }

    /**
     * Scans the running app processes for the entry with this process's pid and returns its name,
     * or null when none matches.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }


    /**
     * Relaunches the package's launch activity with CLEAR_TOP, which finishes the activities above
     * it if it is already in the task.
     */
    public static void restartApplication(Context context) {
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    /**
     * installUrl is sent as the subject extra and shareContent as the text. NEW_TASK on both
     * intents lets a non-Activity context start the chooser.
     */
    public static void shareToOtherApp(Context context, String installUrl, String shareContent, String shareTitle) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, installUrl);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooserIntent = Intent.createChooser(shareIntent, shareTitle);
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooserIntent);
    }

    //判断程序是否在前台运行
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (taskInfo != null && !taskInfo.isEmpty()) {
            ComponentName componentName = taskInfo.get(0).topActivity;
            if (componentName != null && componentName.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Unlike the other helpers this is an instance method; it returns null when the package lookup
     * fails.
     */
    public PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        PackageManager pm = context.getPackageManager();
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * get application version name
     */
    public static String getVersionName() {
        if (appContext == null) {
            return "";
        }
        try {
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            return TextUtils.isEmpty(packageInfo.versionName) ? "" : packageInfo.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * get application version code
     */
    public static int getVersionCode() {
        if (appContext == null) {
            return -1;
        }
        try {
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * get device id (UUID without -)
     */
    public static String getDeviceId() {
        String deviceId = PreferenceUtils.getString(appContext, "sp_yse", "key_device_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = (UUID.randomUUID().toString().replace("-", ""));
            PreferenceUtils.putString(appContext, "sp_yse", "key_device_id", deviceId);
        }
        return deviceId;
    }

    /**
     * Falls back to a random id stored under its own preference key when the telephony id is empty
     * or unavailable. Any exception, such as a missing phone-state permission, is swallowed so the
     * fallback runs. This stored id is separate from getDeviceId's.
     */
    public static String getImei(Context context) {
        String imei = "";
        try {
            imei = getPhoneImei(context);
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(imei)) {
            String id = PreferenceUtils.getString(context, "sp_app_uuid", "key_mac_uuid", "");
            if (TextUtils.isEmpty(id)) {
                // New ids are saved without dashes, so the stored branch returns the same 32-char
                // form.
                id = UUID.randomUUID().toString();
                imei = id.replace("-", "");
                PreferenceUtils.putString(context, "sp_app_uuid", "key_mac_uuid", imei);
            } else {
                imei = id;
            }
        }
        return imei;
    }

    /**
     * get phone imei
     */
    private static String getPhoneImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            return tm.getDeviceId();
        } else {
            return "";
        }

    }

    /**
     * exit the app
     */
    public static void killTheApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 打开系统蓝牙请求对话框。
     *
     * @param requestNum onActivityResult 回调接收的requestNum 值。
     */
    public static void openBlueTooth(Activity activity, int requestNum) {
        try {
            final Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBluetoothIntent, requestNum);
        } catch (Exception e) {
            Toast.makeText(activity, "打开蓝牙失败，请到系统设置页面打开。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 定位服务是否已打开
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return (gps || network);
    }

    /**
     * 未打开定位服务，提示跳转到定位服务。
     */
    public static void openLocSetting(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                activity.startActivity(intent);
            } catch (Exception me) {
                me.printStackTrace();
            }
        }
    }


    /**
     * Returns the MD5 digest as 32 lowercase hex chars, or an empty string if MD5 is unavailable.
     * Each char is narrowed to its low 8 bits before hashing, so only chars up to 0xFF keep their
     * full value.
     */
    public static String encrypt(String plainText) {
        MessageDigest md = null;

        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        char[] plainTextArray = plainText.toCharArray();
        byte[] bytePlain = new byte[plainTextArray.length];

        for (int i = 0; i < plainTextArray.length; i++) {
            bytePlain[i] = (byte) plainTextArray[i];
        }

        byte[] byteHash = md.digest(bytePlain);
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteHash.length; i++) {
            // Pads single-digit bytes: 0x0a gives "a", so a "0" is prepended to make "0a" and keep
            // two chars per byte.
            if (Integer.toHexString(0xFF & byteHash[i]).length() == 1)
                md5StrBuff.append("0").append(
                        Integer.toHexString(0xFF & byteHash[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteHash[i]));
        }

        return md5StrBuff.toString();
    }

    public static void openBlueToothSettingUI(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否是UI线程调用当前方法。
     *
     * @return true 是， false 非UI线程执行
     */
    public static boolean isUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }


    /**
     * Always posts, even from the UI thread, so the runnable runs on a later loop pass instead of
     * immediately.
     */
    public static void runOnUI(Runnable runnable) {
        sHandler.post(runnable);
    }

    /**
     * Hashes the first signing certificate with MD5Utils; returns an empty string if the package
     * is not found.
     */
    public static String getSignMd5Str(Context context) {
        String md5code = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            md5code = MD5Utils.encryptionMD5(packageInfo.signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return md5code;
    }

    /**
     * 检测是否安装其它应用
     */
    public static boolean isAppInstalled(Context context, String uri) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(uri, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否是平板电脑
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 是否是Tv Box
     */
    public static boolean isTv(Context context) {
        int uiMode = ((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType();
        return uiMode == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Persisted flag, independent of the static isDebug field.
     */
    public static boolean getIsDebugMode(Context context, Boolean defaultValue) {
        return PreferenceUtils.getBoolean(context, "key_is_debug_mode", defaultValue);
    }

    /**
     * 改变是否是debug模式
     */
    public static void setIsDebugMode(Context context, Boolean isDebug) {
        PreferenceUtils.putBoolean(context, "key_is_debug_mode", isDebug);
    }


    public static String getUserAgent() {
        String userAgent = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(appContext);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }

        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            // DEL (0x7f) and everything above it are escaped, along with the controls below 0x20.
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }


}
