package com.fenlazo.global.support.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

object IntentUtils {

    /**
     * 跳转应用商店的本应用详情页. Nothing happens when no store app can open it.
     */
    @JvmStatic
    fun jumpToAppStore(activity: Activity) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
            activity.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * 跳转本应用的通知设置页 (the app details page before Android 8); the result comes back under
     * requestCode.
     */
    @JvmStatic
    fun jumpToNotificationSetting(activity: Activity, requestCode: Int) {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
        }
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
        }
    }
}
