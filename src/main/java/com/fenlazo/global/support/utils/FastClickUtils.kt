/*
 * Reports whether a click follows the previous one within 300 ms, keeping the last click time in
 * shared state.
 */
package com.fenlazo.global.support.utils

import kotlin.math.abs

/**
 * 防止多次快速点击
 */
object FastClickUtils {
    private var lastClickTime: Long = 0
    private const val MIN_DELAY_TIME = 300.0 // 两次点击间隔不能少于300ms

    @JvmStatic
    fun isFastClick(): Boolean {
        var flag = true
        val currentClickTime = System.currentTimeMillis()
        // abs also treats a clock that moved backward as a time gap.
        if (abs(currentClickTime - lastClickTime) > MIN_DELAY_TIME)
            flag = false
        // Every call updates the timestamp, including rejected ones, so steady taps each under 300
        // ms apart keep being rejected.
        lastClickTime = currentClickTime
        return flag
    }
}
