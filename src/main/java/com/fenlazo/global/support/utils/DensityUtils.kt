/*
 * Converts between dp, sp and px using display density, and reads the current screen size from
 * WindowManager. Context-based conversions use that context's resources, while the context-free
 * dp2px uses the system resources. The two dp2px overloads round differently: at density 1.5, 3 dp
 * is 4.5 px, which the context version truncates to 4 and the other rounds to 5.
 */
package com.fenlazo.global.support.utils

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager

object DensityUtils {

    /**
     * dp转换px
     */
    @JvmStatic
    fun dp2px(context: Context, dpVal: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dpVal, context.resources.displayMetrics).toInt()
    }

    /**
     * dp转px
     *
     */
    @JvmStatic
    fun dp2px(dpVal: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        // Adding 0.5 before toInt rounds to the nearest pixel for non-negative values.
        return (dpVal * scale + 0.5f).toInt()
    }

    /**
     * sp转换px
     */
    @JvmStatic
    fun sp2px(context: Context, spVal: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
            spVal, context.resources.displayMetrics).toInt()
    }

    /**
     * px转dp
     */
    @JvmStatic
    fun px2dp(context: Context, pxVal: Float): Float {
        val scale = context.resources.displayMetrics.density
        // The result is left as an unrounded Float, so it can have a fractional part.
        return pxVal / scale
    }

    /**
     * px转sp
     */
    @JvmStatic
    fun px2sp(context: Context, pxVal: Float): Float {
        return pxVal / context.resources.displayMetrics.scaledDensity
    }

    /**
     * 获取屏幕的宽度
     */
    @JvmStatic
    fun getWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        // Metrics are read at call time, so width and height follow the current orientation.
        wm.defaultDisplay.getMetrics(dm)
        return dm.widthPixels// 屏幕宽度（像素）

    }

    /**
     * 获取屏幕高度
     */
    @JvmStatic
    fun getHeight(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        return dm.heightPixels  //屏幕高度（像素）
    }


}
