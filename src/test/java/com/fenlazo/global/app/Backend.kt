package com.fenlazo.global.app

import apistub.ApiServer
import com.fenlazo.global.app.ui.main.StartUpActivity
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.UserResp
import com.fenlazo.global.support.constant.UrlConstatns
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger

/** Test helper: the API stand-in on loopback, one per test JVM, and a user registered through the app's own ApiManager. */
object Backend {
    val port: Int by lazy { ApiServer.start(0) }

    /**
     * The device's zone: one where it was about midday when the tests began, so that the classes the stand-in places
     * minutes or hours around its start fall on that day at any hour of the run.
     */
    private val middayZone: TimeZone by lazy {
        val utc = LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60
        TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((12 * 60 - utc) * 60))
    }
    private val users = AtomicInteger()

    /** Points the app at the stand-in through the preference that the factory settings screen writes. */
    fun use() {
        TimeZone.setDefault(middayZone) // set for each test: Robolectric puts the JVM's zone back after one
        UrlConstatns.host = "http://127.0.0.1:$port/"
    }

    fun newEmail() = "rider${users.incrementAndGet()}_${System.nanoTime() % 100000}@example.com"

    /** Registers [email] (the code read from the server's output) and leaves the app logged in as that user. */
    fun registerAndLogIn(email: String = newEmail(), password: String = "secret1"): UserResp {
        use()
        val owner = Robolectric.buildActivity(StartUpActivity::class.java).setup().get()
        var sent = false
        ApiManager.getInstance().getEmailCode(email, null, { sent = true }, { _, msg -> throw AssertionError(msg) }, owner)
        AppRun.waitFor { sent }
        var user: UserResp? = null
        ApiManager.getInstance().registerByEmail(email, ApiServer.lastEmailCode(email), password, { user = it },
            { _, msg -> throw AssertionError(msg) }, owner)
        AppRun.waitFor { user != null }
        owner.finish()
        assertNotNull(user)
        return user!!
    }
}
