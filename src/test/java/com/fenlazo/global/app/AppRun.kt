package com.fenlazo.global.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.fenlazo.global.app.ui.SplashActivity
import com.fenlazo.global.support.constant.UrlConstatns
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import java.time.Duration

/** Test helper: plays the host's part, as a device would (launcher, permission answers, starting the activities asked for). */
object AppRun {
    val permissions = arrayOf(
        Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /** The user answers yes to the permission requests. */
    fun grantPermissions() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    /** Runs what is due on the main thread, letting [millis] of clock pass. */
    fun idle(millis: Long = 0) {
        if (millis > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis)) else shadowOf(Looper.getMainLooper()).idle()
    }

    /** Idles the main thread while background work (network, BLE) runs, until [done] or the time is up. */
    fun waitFor(seconds: Long = 10, done: () -> Boolean): Boolean {
        // Counted in real sleeps: Robolectric may stand its own clock in for the system's.
        repeat((seconds * 50).toInt()) {
            idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /**
     * Starts the launcher activity and follows the activities each one starts; returns the last one reached.
     * The app is pointed at [apiUrl], else at the in-process API stand-in.
     */
    fun launch(apiUrl: String? = null): Activity {
        if (apiUrl != null) UrlConstatns.host = apiUrl else Backend.use()
        // Activities asked for before this start (by screens of an earlier test) are not followed.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) continue
        return follow(Robolectric.buildActivity(SplashActivity::class.java).setup().get(), 2000)
    }

    /** Follows the chain of started activities from [from], letting [millis] pass on each screen. */
    fun follow(from: Activity, millis: Long = 500): Activity {
        var current = from
        while (true) {
            idle(millis)
            val next = nextStarted(current) ?: return current
            current = start(next)
        }
    }

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity
        ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private var lastTap = 0L

    /**
     * A user's tap on [view], scrolled into sight: it must be shown, have a size and lie in its window (performClick
     * alone works on a hidden view); a moment after the last tap, as the app drops taps within 300 ms of the wall clock.
     */
    fun tap(view: View) {
        idle()
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true) // the user scrolls it into sight
        idle()
        val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.javaClass.simpleName)
        val seen = Rect()
        assertTrue("$name can be seen and touched", view.isShown && view.width > 0 && view.height > 0 &&
            view.getGlobalVisibleRect(seen) && Rect(0, 0, view.rootView.width, view.rootView.height).contains(seen.centerX(), seen.centerY()))
        Thread.sleep(maxOf(0L, lastTap + 320 - System.currentTimeMillis()))
        lastTap = System.currentTimeMillis()
        view.performClick()
        idle()
    }

    /** The texts a user can read on the screen, in layout order. */
    fun visibleTexts(activity: Activity): List<String> = visibleTexts(activity.window.decorView)

    /** The texts a user can read in [root] (a screen, a dialog, a list row), in layout order. */
    fun visibleTexts(root: View): List<String> {
        val texts = ArrayList<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return texts
    }
}
