package com.fenlazo.global.app

import android.view.View
import com.fenlazo.global.app.databinding.ActivityStartUpBinding
import com.fenlazo.global.app.ui.main.StartUpActivity
import com.fenlazo.global.support.manager.UserDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J1: the launcher starts the app and, with nobody logged in, routes to the start-up screen. */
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
        val binding = ActivityStartUpBinding.bind((root as android.view.ViewGroup).getChildAt(0))
        assertEquals(View.VISIBLE, binding.btnLogin.visibility)
        assertEquals(View.VISIBLE, binding.btnGetStart.visibility)
        assertTrue(binding.btnLogin.text.isNotBlank() && binding.btnGetStart.text.isNotBlank())
    }
}
