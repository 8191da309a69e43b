package com.fenlazo.global.support.utils

import android.graphics.Color

object ColorUtils {

    /**
     * baseColor with its alpha scaled by alpha (0..1, clamped). For example 0.5 on opaque white gives
     * 0x80FFFFFF.
     */
    @JvmStatic
    fun getColorWithAlpha(alpha: Float, baseColor: Int): Int {
        val a = Math.round(Color.alpha(baseColor) * alpha.coerceIn(0f, 1f))
        return Color.argb(a, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor))
    }

    @JvmStatic
    fun getColorWithAlpha(alpha: Double, baseColor: Int): Int {
        return getColorWithAlpha(alpha.toFloat(), baseColor)
    }
}
