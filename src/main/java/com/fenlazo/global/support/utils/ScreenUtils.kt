/*
 * Pixel sizes read from the resources of the context passed in.
 */
package com.fenlazo.global.support.utils

import android.content.Context

object ScreenUtils {

    /**
     * 屏幕宽度(px)
     */
    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        // The metrics follow the context's current configuration, so width and height swap when
        // the orientation changes.
        return context.resources.displayMetrics.widthPixels
    }

    /**
     * 屏幕高度(px)
     */
    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    /**
     * 状态栏高度(px); 0 when the platform has no status_bar_height dimen.
     */
    @JvmStatic
    fun getStatusHeight(context: Context): Int {
        // The dimen is looked up by name at run time because status_bar_height is not in the
        // public android.R.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }
}
