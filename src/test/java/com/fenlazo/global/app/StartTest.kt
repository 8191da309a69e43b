/*
 * These Robolectric tests cover a first launch with nobody logged in, where each test logs out
 * through the UserDataManager singleton first. One grants all permissions and checks the two
 * start-up buttons. The other denies the splash screen's request, cancels the settings notice and
 * checks that the app still reaches StartUpActivity.
 */
package com.fenlazo.global.app

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import com.fenlazo.global.app.databinding.ActivityStartUpBinding
import com.fenlazo.global.app.ui.SplashActivity
import com.fenlazo.global.app.ui.main.StartUpActivity
import com.fenlazo.global.support.manager.UserDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher starts the app and, with nobody logged in, routes to the start-up screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /** The app's singletons outlive a test: start as a fresh install, nobody logged in. */
    @Before
    fun freshInstall() = UserDataManager.getInstance().logout()

    @Test
    fun launcherWithoutLoginReachesStartUpWithItsTwoButtons() {
        AppRun.grantPermissions()
        val screen = AppRun.launch()
        assertTrue(screen is StartUpActivity)
        val root = screen.findViewById<View>(android.R.id.content)
        // The content view's first child is the inflated layout, bound here so the buttons can be
        // read as fields.
        val binding = ActivityStartUpBinding.bind((root as android.view.ViewGroup).getChildAt(0))
        assertEquals(View.VISIBLE, binding.btnLogin.visibility)
        assertEquals(View.VISIBLE, binding.btnGetStart.visibility)
        assertTrue(binding.btnLogin.text.isNotBlank() && binding.btnGetStart.text.isNotBlank())
    }

    @Test
    fun refusingStorageStillGoesOnAfterTheSettingsNotice() {
        // Only INTERNET is granted, so the splash screen asks for the rest.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        Backend.use()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val asked = shadowOf(splash).lastRequestedPermission
        AppRun.nextStarted(splash) // the system's question, answered here
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        val notice = AppRun.nextStarted(splash)!! // the notice that leads to the app's system settings
        // Returning RESULT_CANCELED stands for coming back from settings without granting
        // anything.
        shadowOf(splash).receiveResult(notice, Activity.RESULT_CANCELED, null)
        assertTrue(AppRun.follow(splash, 2000) is StartUpActivity)
    }
}
