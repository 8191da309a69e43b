package com.fenlazo.global.app

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: runs the app in Robolectric from its manifest's launcher and prints the screen
 * reached with its visible texts. The app talks to an in-process API stand-in, or to the one that
 * `-Dapi.url=http://127.0.0.1:PORT/` names, through the preference that the factory settings screen writes.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchApp {
    @Test
    fun start() {
        AppRun.grantPermissions()
        val screen = AppRun.launch(System.getProperty("api.url"))
        println("Screen reached: ${screen.javaClass.simpleName}")
        AppRun.visibleTexts(screen).forEach { println("  | $it") }
    }
}
