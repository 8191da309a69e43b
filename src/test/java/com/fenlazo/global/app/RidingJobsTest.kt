/*
 * These Robolectric tests run the free-ride flow from a logged-in home screen through to pairing,
 * the live figures and the uploaded record. Each test logs in through Backend and launches the app
 * with AppRun. It then taps free riding, picks a mode with ride() and checks the views, the
 * pairings in UserDataManager and the server state read back through ApiManager. Because
 * freeRidingMenu() returns the menu that ride() needs, calls go in that order, and pairFrom() acts
 * on the screen that ride() returned. The UserDataManager singleton is cleared before each test,
 * and rideScreen keeps the controller so a test can pause and resume the ride screen.
 */
package com.fenlazo.global.app

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.fenlazo.global.app.ui.search.SearchBikeActivity
import com.fenlazo.global.app.ui.search.SearchHeartRateActivity
import com.fenlazo.global.app.ui.train.FreeRidingActivity
import com.fenlazo.global.app.ui.train.FreeTrainMainActivity
import com.fenlazo.global.app.ui.user.TrainRecordDetailActivity
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.TrainingDataChartResp
import com.fenlazo.global.support.api.resp.UserResp
import com.fenlazo.global.support.api.resp.WatchRecordResp
import com.fenlazo.global.support.manager.UserDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Pairing the bike and the strap from the ride screen, the BLE data reaching the screen, and free riding to its
 * record. The devices are the FastBle stand-in's bike and strap (scan 5 s, frames every second); the clock is Robolectric's.
 */
@RunWith(RobolectricTestRunner::class)
class RidingJobsTest {
    /**
     * Sent as the bike's MAC in the paired setup, and compared with both the local pairing and the
     * server's sensorMac once the search screen pairs it.
     */
    private val bike = "F0:12:5C:3A:1C:04"
    private val strap = "D8:A1:7E:22:4E:21"

    @Before
    fun nothingPaired() {
        // UserDataManager is a singleton that outlives a test, so each test's ride screen starts
        // with no local pairing unless that test pairs a device.
        UserDataManager.instance.removePairBike()
        UserDataManager.instance.removePairHeartRate()
    }

    /**
     * The app's Bluetooth check reads this shadow flag; with it off, tapping a mode shows the
     * dialog instead of starting the ride screen.
     */
    private fun bluetooth(on: Boolean) = shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on)
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.tap(id: Int) {
        // Idles 400 ms first, so that work posted by the previous step has run before the click.
        AppRun.idle(400)
        AppRun.tap(findViewById(id))
    }
    /**
     * This expects a dialog to have been shown; with none, getLatestDialog() gives null and the
     * lookup throws.
     */
    private fun tapDialog(id: Int) = AppRun.tap(ShadowDialog.getLatestDialog().findViewById(id))

    private fun awaitStarted(from: Activity): Intent {
        var next: Intent? = null
        // waitFor only returns a Boolean, so the lambda keeps the started intent in next as a side
        // effect; if nothing starts in time, the assert fails.
        assertTrue(AppRun.waitFor { AppRun.nextStarted(from).also { next = it } != null })
        return next!!
    }

    /**
     * A logged-in user (who paired the bike and strap before, if [paired]) starts the app, saves [weight] in kg if given,
     * and taps free riding on the home screen.
     */
    private fun freeRidingMenu(paired: Boolean = false, weight: Double? = null): FreeTrainMainActivity {
        Backend.registerAndLogIn()
        if (paired) {
            var done = false
            // The pairing is stored on the account before the app launches; the success callback
            // sets done, and any error fails the test with the server's message.
            ApiManager.getInstance().updateUserDevices("YESOUL-S3 1C04", bike, "HRM-Strap 4E21", strap, { done = true },
                { _, msg -> throw AssertionError(msg) }, null)
            assertTrue(AppRun.waitFor { done })
        }
        // Granted before launch, so the splash screen does not stop at a permission request.
        AppRun.grantPermissions()
        val home = AppRun.launch()
        if (weight != null) {
            var saved = false
            // Only the weight is set; the calorie check in bikeAndStrapFramesBecomeTheRideFigures
            // relies on this 82 kg.
            ApiManager.getInstance().updateUserProfile(null, null, null, null, weight, null, null, null, null, null, null, null, null,
                { saved = true }, { _, msg -> throw AssertionError(msg) }, home as LifecycleOwner)
            assertTrue(AppRun.waitFor { saved })
        }
        home.tap(R.id.btnFreeRiding)
        // The tap on btnFreeRiding must start the menu; if it does not, the !! throws.
        return AppRun.start(AppRun.nextStarted(home)!!) as FreeTrainMainActivity
    }

    /**
     * Kept so that a test can drive the ride screen's lifecycle, as
     * freeRideOverThreeMinutesIsUploadedAndItsRecordOpens does with pause().resume().
     */
    private var rideScreen: ActivityController<FreeRidingActivity>? = null

    /** Picks a mode; the app opens the training on the server and then the ride screen. */
    private fun ride(menu: FreeTrainMainActivity, power: Boolean): FreeRidingActivity {
        menu.tap(if (power) R.id.btnPower else R.id.btnHeart)
        // The screen is built from the intent the menu started, so its extras, such as trainingId
        // read later, reach it.
        rideScreen = Robolectric.buildActivity(FreeRidingActivity::class.java, awaitStarted(menu)).setup()
        return rideScreen!!.get()
    }

    private fun serverUser(): UserResp {
        var user: UserResp? = null
        ApiManager.getInstance().getUserDetail({ user = it }, { _, msg -> throw AssertionError(msg) }, null)
        // The result is not asserted here: if no user arrives in time, user!! throws instead.
        AppRun.waitFor { user != null }
        return user!!
    }

    private fun number(activity: Activity, id: Int) = activity.text(id).toDouble()

    /** Taps [button] on the ride screen: [search] looks for the [kind] device, connects to the one it finds and closes. */
    private fun pairFrom(screen: Activity, button: Int, search: Class<out Activity>, kind: Int) {
        screen.tap(button)
        val searching = AppRun.start(AppRun.nextStarted(screen)!!)
        assertTrue(search.isInstance(searching))
        // The heading is the format string filled with the device kind, for example the bicycle
        // string for the bike search.
        assertEquals(searching.getString(R.string.searching_device_formart, searching.getString(kind)), searching.text(R.id.tvSearching))
        // A 5 s scan plus a 1.5 s margin for connecting.
        AppRun.idle(5_000 + 1_500)
        assertEquals(View.VISIBLE, searching.findViewById<View>(R.id.layoutConnectSuccess).visibility)
        AppRun.idle(1_000)
        // A second later, the search screen has finished itself.
        assertTrue(searching.isFinishing)
    }

    @Test
    fun pairsTheBikeFromTheRideScreen() {
        bluetooth(true)
        val screen = ride(freeRidingMenu(), power = true)
        assertEquals(screen.getString(R.string.training_bicycle_unpair_tips), screen.text(R.id.tvBikeUnpairNotice))
        assertEquals("-", screen.text(R.id.tvTrainRPM))

        pairFrom(screen, R.id.btnBike, SearchBikeActivity::class.java, R.string.bicycle)
        assertEquals(bike, UserDataManager.instance.pairBikeMac)
        assertTrue(UserDataManager.instance.pairBikeName.startsWith("YESOUL"))
        // Polled, because the pairing is uploaded to the account asynchronously.
        assertTrue(AppRun.waitFor { serverUser().sensorMac == bike })

        // A few frames, one per second, after pairing.
        AppRun.idle(3_000)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.layoutBikeUnpairNotice).visibility)
        assertTrue(number(screen, R.id.tvTrainRPM) > 0)
    }

    @Test
    fun pairsTheHeartRateStrapFromTheRideScreen() {
        bluetooth(true)
        val screen = ride(freeRidingMenu(), power = false)
        assertEquals("-", screen.text(R.id.tvTrainHeartRateTop))

        pairFrom(screen, R.id.btnHeartRate, SearchHeartRateActivity::class.java, R.string.device_heart_rate)
        assertEquals(strap, UserDataManager.instance.pairHeartRateMac)
        assertTrue(AppRun.waitFor { serverUser().heartRateMac == strap })

        AppRun.idle(3_000)
        assertTrue(number(screen, R.id.tvTrainHeartRateTop) in 60.0..200.0)
    }

    @Test
    fun bikeAndStrapFramesBecomeTheRideFigures() {
        bluetooth(true)
        val screen = ride(freeRidingMenu(paired = true, weight = 82.0), power = false)
        AppRun.idle(20_000)
        // Heart-rate mode: the big number is the bike's power, the top one the strap's bpm.
        val rpm = number(screen, R.id.tvTrainRPM).toInt()
        assertTrue(rpm in 74..86)
        assertEquals("25", screen.text(R.id.tvTrainResist))
        // Integer division at resistance 25, for example 80 rpm gives 80 * 25 / 12 = 166.
        assertEquals(rpm * 25 / 12, number(screen, R.id.tvTrainHeartRate).toInt())
        val bpm = number(screen, R.id.tvTrainHeartRateTop).toInt()
        assertTrue(bpm in 78..135)
        // Integer division, for example 120 bpm with a maximum of 190 gives 12000 / 190 = 63.
        assertEquals(bpm * 100 / UserDataManager.instance.userMaxHeartBeat, number(screen, R.id.tvTrainHeartRatePercent).toInt())
        val distance = number(screen, R.id.tvTrainDistance)
        val calories = number(screen, R.id.tvTrainCalorie)
        assertTrue(distance > 0 && calories > 0)
        AppRun.idle(30_000)
        // Distance keeps growing while frames arrive.
        assertTrue(number(screen, R.id.tvTrainDistance) > distance)
        // The 82 kg rider at 154-179 W burns 7.3-8.5 kcal in 30 s (a 60 kg rider at most 6.3).
        val burnt = number(screen, R.id.tvTrainCalorie) - calories
        // The message shows the measured kcal if the range check fails.
        assertTrue("$burnt kcal", burnt in 7.2..8.6)
    }

    @Test
    fun freeRideOverThreeMinutesIsUploadedAndItsRecordOpens() {
        bluetooth(true)
        val screen = ride(freeRidingMenu(paired = true), power = true)
        AppRun.idle(100_000)
        assertTrue(number(screen, R.id.tvTrainRPM) > 0)

        screen.tap(R.id.btnPause)
        AppRun.idle(2_000)
        val paused = screen.text(R.id.tvTrainTime)
        // While paused, the cadence shows "-" and the elapsed time stays frozen for 30 s.
        assertEquals("-", screen.text(R.id.tvTrainRPM))
        AppRun.idle(30_000)
        assertEquals(paused, screen.text(R.id.tvTrainTime))
        screen.tap(R.id.btnPause)
        AppRun.idle(100_000)
        // The second tap on btnPause resumes the ride, which has now run for more than three
        // minutes.
        assertTrue(number(screen, R.id.tvTrainRPM) > 0)

        // Asked to end, the user leaves the app and, back on the ride, chooses to go on: the ride runs again.
        screen.tap(R.id.btnStop)
        // The end dialog must survive the screen being paused and resumed, or the next tap finds
        // nothing to click.
        rideScreen!!.pause().resume()
        tapDialog(R.id.btnPositive)
        val burnt = number(screen, R.id.tvTrainCalorie)
        AppRun.idle(5_000)
        assertTrue(number(screen, R.id.tvTrainCalorie) > burnt)

        screen.tap(R.id.btnStop)
        // btnNegative ends the ride, which uploads it and starts the record screen.
        tapDialog(R.id.btnNegative)
        val shownDistance = screen.text(R.id.tvTrainDistance)
        val shownCalories = screen.text(R.id.tvTrainCalorie)
        val intent = awaitStarted(screen)
        assertTrue(screen.isFinishing)
        val record = AppRun.start(intent) as TrainRecordDetailActivity
        // Polls every 100 ms until the record screen has loaded the uploaded distance.
        AppRun.waitFor { AppRun.idle(100); record.text(R.id.tvKm) == shownDistance }
        assertEquals(shownDistance, record.text(R.id.tvKm))
        assertEquals(shownCalories, record.text(R.id.tvKcal))
        // About 100 + 100 + 5 s of riding plus the taps' idles, which comes to 3:2x, with an
        // optional hours part.
        assertTrue(record.text(R.id.tvCourseTime), record.text(R.id.tvCourseTime).matches(Regex("(00:)?03:2\\d")))
        assertEquals(1, serverUser().trainingTimes)
        // The stored record also carries the speed the app derived from the bike's rpm (about 80 rpm: about 30 km/h).
        var stored: WatchRecordResp? = null
        // The record's id comes from the intent that opened the record screen (0 if it is absent).
        ApiManager.getInstance().getWatchRecordDetail(intent.getLongExtra("watchRecordId", 0), { stored = it },
            { _, msg -> throw AssertionError(msg) }, record)
        assertTrue(AppRun.waitFor { stored != null })
        assertTrue(stored!!.avgSpeed in 20.0..35.0 && stored!!.maxSpeed >= stored!!.avgSpeed)
    }

    @Test
    fun bluetoothOffShowsTheDialogAndAShortRideEndsWithoutARecord() {
        val menu = freeRidingMenu()
        bluetooth(false)
        menu.tap(R.id.btnHeart)
        AppRun.idle(500)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(menu.getString(R.string.blue_no_open_title), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvTitle).text)
        // The Bluetooth dialog blocks the ride screen from starting.
        assertNull(AppRun.nextStarted(menu))

        ShadowDialog.getLatestDialog().dismiss()
        bluetooth(true)
        val screen = ride(menu, power = false)
        AppRun.idle(60_000)
        screen.tap(R.id.btnStop)
        // After 60 s of riding, stopping brings up the short-ride dialog instead of the end
        // dialog.
        assertEquals(screen.getString(R.string.time_short_title), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvTitle).text)
        tapDialog(R.id.btnNegative)
        assertTrue(AppRun.waitFor { screen.isFinishing })
        // Waits out a full timeout, so that any late screen start would show up in the check that
        // follows.
        AppRun.waitFor(2) { false }
        assertNull(AppRun.nextStarted(screen))
        assertEquals(0, serverUser().trainingTimes)
        // direct_end closed the training on the server: it no longer takes an upload.
        var refused: String? = null
        // The same trainingId the ride screen was opened with; the server must call the failure
        // callback.
        ApiManager.getInstance().endTraining(screen.intent.getLongExtra("trainingId", 0), 1000000L, 0, TrainingDataChartResp(), 0, 0,
            { throw AssertionError("uploaded") }, { _, msg -> refused = msg }, null)
        assertTrue(AppRun.waitFor { refused != null })
    }
}
