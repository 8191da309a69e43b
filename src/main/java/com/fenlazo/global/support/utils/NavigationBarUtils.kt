/*
 * Navigation bar helpers. One guesses from framework config and a system property whether an
 * on-screen bar exists. Another hides the bar in sticky immersive full-screen mode and hides it
 * again whenever it reappears. A third scans the decor view for the bar's background view. The
 * methods are independent.
 */
package com.fenlazo.global.support.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window

object NavigationBarUtils {

    private val NAVIGATION = "navigationBarBackground"

    /**
     * 判断是否有底部导航栏
     */
    fun checkDeviceHasNavigationBar(context: Context): Boolean {
        val rs = context.resources
        val id = rs.getIdentifier("config_showNavigationBar", "bool", "android")
        // An id of 0 means the framework resource was not found, so the default is no bar.
        var hasNavigationBar = if (id > 0) rs.getBoolean(id) else false
        try {
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val m = systemPropertiesClass.getMethod("get", String::class.java)
            val navBarOverride = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
            // "1" means hardware keys, so there is no bar, and "0" forces a bar. Any other value,
            // or a reflection failure, keeps the config value.
            if ("1" == navBarOverride) {
                hasNavigationBar = false
            } else if ("0" == navBarOverride) {
                hasNavigationBar = true
            }
        } catch (ignored: Exception) {
        }

        return hasNavigationBar
    }

    /**
     * 隐藏底部导航栏
     *
     * @param window window 对象
     */
    fun hideNavigationBar(window: Window) {
        // Below API 19 the method does nothing.
        if (Build.VERSION.SDK_INT >= 19) {
            //隐藏虚拟按键，并且全屏
            val decorView = window.decorView
            //for new api versions.
            val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            window.decorView.systemUiVisibility = uiOptions
            // 监听虚拟导航栏显示隐藏，显示后自动隐藏
            window.decorView
                .setOnSystemUiVisibilityChangeListener { visibility ->
                    if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        // When the bar is swiped into view, FULLSCREEN is cleared, and the
                        // listener reapplies all flags.
                        decorView.systemUiVisibility = uiOptions
                    }
                }
        }
    }

    /**
     * 判断底部导航栏是否存在
     *
     * @param activity 需要判断的 activity
     */
    fun isNavigationBarExist(activity: Activity): Boolean {
        // Only direct children of the decor view are checked.
        val vp = activity.window.decorView as ViewGroup
        val count = vp.childCount
        if (count > 0) {
            for (i in 0 until count) {
                val child = vp.getChildAt(i)
                child.context.packageName
                val id = child.id
                // 导航栏背景的 id 为 android:id/navigationBarBackground
                if (id != View.NO_ID && NAVIGATION == activity.resources.getResourceEntryName(id)) {
                    return true
                }
            }
        }
        return false
    }
}
