package com.fenlazo.global.support.utils

import android.util.Log

/**
 * 日志: written only while AppUtils.isDebug is on.
 */
object LogUtils {

    private const val TAG = "LogUtils"

    @JvmStatic
    fun d(msg: String) {
        d(TAG, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (AppUtils.isDebug) {
            Log.d(tag, msg)
        }
    }
}
