/*
 * Dims or restores the whole activity window by writing an alpha value to its layout attributes.
 */
package com.fenlazo.global.support.utils

import android.app.Activity

object PopupWindowUtils {

    @JvmStatic
    fun hideAlpha(activity: Activity) {
        backgroundAlpha(activity, 1f)
    }

    @JvmStatic
    fun showAlpha(activity: Activity) {
        backgroundAlpha(activity, 0.4f)
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    @JvmStatic
    fun backgroundAlpha(activity: Activity, bgAlpha: Float) {
        //添加弹出窗口时，设置背景透明度
        val lp = activity.window.attributes
        lp.alpha = bgAlpha
        // The attributes must be assigned back; changing lp alone does not update the window.
        activity.window.attributes = lp
    }
}
