/*
 * Sets up an Android window's status and navigation bars: their colors, transparency, and whether
 * their icons are drawn dark for light backgrounds. Each operation checks the SDK level first.
 * Below the needed API it does nothing, or on SDK 19–20 it falls back to the translucent-status
 * flag. The light/dark path builds new system UI visibility flags, then copies six layout,
 * fullscreen and immersive flags from the decor view's current value. That way a change of icon
 * color keeps any edge-to-edge or fullscreen layout already set. The object keeps no state and
 * only acts on the window it is given.
 */
package com.fenlazo.global.support.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.core.content.ContextCompat

import java.lang.ref.WeakReference

import kotlin.jvm.JvmStatic

object StatusBarUtils {
    @JvmStatic
    fun clearShadowMask(window: Window) {
        // Removes the semi-transparent scrim some ROMs draw behind the status bar
        try {
            // The field is looked up by reflection, so any exception along the way is ignored and
            // the flag-based steps below still run.
            val declaredField = Class.forName("com.android.internal.policy.DecorView")
                .getDeclaredField("mSemiTransparentStatusBarColor")
            declaredField.isAccessible = true
            declaredField.setInt(window.decorView, 0)
        } catch (e: Exception) {
        }
        if (Build.VERSION.SDK_INT >= 21) {
            val decorView = window.decorView
            // The status bar color set below only takes effect with translucent status cleared and
            // system bar backgrounds enabled.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            // This assignment replaces every visibility flag on the decor view, so the content is
            // laid out under the status bar.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= 19) {
            val attributes = window.attributes
            attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        }
    }

    @JvmStatic
    fun getStatusHeight(context: Context): Int {
        return ScreenUtils.getStatusHeight(context)
    }

    @JvmStatic
    fun setNavigationBarColor(activity: Activity, colorRes: Int) {
        if (Build.VERSION.SDK_INT >= 23) {
            // The resource id is resolved to a color int against the activity before being
            // applied.
            setNavigationBarColor(activity.window, ContextCompat.getColor(activity, colorRes))
        }
    }

    @JvmStatic
    fun setNavigationBarColor(window: Window, color: Int) {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                window.navigationBarColor = color
            } catch (e: Exception) {
            }
        }
    }

    fun setNavigationBarColor(window: Window) {
        if (Build.VERSION.SDK_INT >= 21) {
        }
    }

    @JvmStatic
    fun setStatusBarColor(activity: Activity, colorRes: Int) {
        if (Build.VERSION.SDK_INT >= 21) {
            setStatusBarColor(activity.window, ContextCompat.getColor(activity, colorRes))
        }
    }

    @JvmStatic
    fun setStatusBarColor(window: Window, color: Int) {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                window.statusBarColor = color
            } catch (e: Exception) {
            }
        }
    }

    fun setStatusBarLightMode(activity: Activity) {
        setStatusBarLightMode(activity.window, true)
    }

    fun setStatusBarDarkMode(activity: Activity) {
        setStatusBarLightMode(activity.window, false)
    }

    /**
     * The assignment at the end replaces the visibility value. On the dark branch the light-bar
     * flags are therefore dropped, which turns the icons back to light.
     */
    fun setStatusBarLightMode(window: Window, light: Boolean) {
        val decorView = window.decorView
        var systemUiFlag = 0
        systemUiFlag = if (Build.VERSION.SDK_INT >= 26) {
            if (light) {
                // Light navigation bar icons are only requested on SDK 26 and above; below that,
                // only the status bar icons change.
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        } else if (light) {
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        decorView.systemUiVisibility = changeStatusBarModeRetainFlag(window, systemUiFlag)
    }

    // Keeps the layout/fullscreen/immersive flags that are already set on the decor view
    private fun changeStatusBarModeRetainFlag(window: Window, out: Int): Int {
        return retainSystemUiFlag(
            window,
            retainSystemUiFlag(
                window,
                retainSystemUiFlag(
                    window,
                    retainSystemUiFlag(
                        window,
                        retainSystemUiFlag(
                            window,
                            retainSystemUiFlag(window, out, View.SYSTEM_UI_FLAG_LAYOUT_STABLE),
                            View.SYSTEM_UI_FLAG_FULLSCREEN
                        ),
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    ),
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                ),
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            ),
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        )
    }

    fun retainSystemUiFlag(window: Window, out: Int, type: Int): Int {
        // A flag is copied only when every bit of type is set on the decor view; otherwise out is
        // returned unchanged.
        return if (window.decorView.systemUiVisibility and type == type) out or type else out
    }

    private fun isLightColor(color: Int): Boolean {
        // Perceived luminance is computed from weighted RGB and inverted. White gives 1 − 255/255
        // = 0, which counts as light. Black gives 1, which counts as not light. Gray 128 gives
        // about 0.498, which still counts as light.
        return 1.0 - (0.299 * Color.red(color).toDouble() + 0.587 * Color.green(color)
            .toDouble() + 0.114 * Color.blue(color)
            .toDouble()) / 255.0 < 0.5
    }

    fun setTransparentForWindow(activity: Activity) {
        val weakReference = WeakReference(activity)
        val window = weakReference.get()!!.window
        if (Build.VERSION.SDK_INT >= 21) {
            window.statusBarColor = Color.TRANSPARENT
            // This overwrites any existing visibility flags, including light-icon flags, with the
            // two layout flags.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }
    }
}
