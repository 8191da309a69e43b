package com.fenlazo.global.app

import com.fenlazo.global.support.constant.UrlConstatns
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: runs the app in Robolectric from its manifest's launcher and prints the screen
 * reached with its visible texts. `-Dapi.url=http://127.0.0.1:PORT/` points the app at the API stand-in first,
 * through the preference that the factory settings screen writes.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchApp {
    @Test
    fun start() {
        System.getProperty("api.url")?.let { UrlConstatns.host = it }
        AppRun.grantPermissions()
        val screen = AppRun.launch()
        println("Screen reached: ${screen.javaClass.simpleName}")
        AppRun.visibleTexts(screen).forEach { println("  | $it") }
    }
}
