package com.fenlazo.global.app

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiServer
import com.fenlazo.global.app.ui.course.CourseDetailActivity
import com.fenlazo.global.app.ui.user.TrainRecordDetailActivity
import com.fenlazo.global.app.ui.video.VideoPlayActivity
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.WatchRecordResp
import com.fenlazo.global.support.adapter.BaseRecyclerAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Riding a course video with the stand-in bike and strap, from the app's start to the uploaded record. */
@RunWith(RobolectricTestRunner::class)
class VideoJobsTest {
    private val screens = ArrayList<ActivityController<Activity>>()

    /** The host's decoder knows the course video's length (the API stand-in serves it as /media/<name>). */
    private fun media(name: String, minutes: Int) = ShadowMediaPlayer.addMediaInfo(
        DataSource.toDataSource("http://127.0.0.1:${Backend.port}/media/$name"), ShadowMediaPlayer.MediaInfo(minutes * 60_000, 300))

    /** A logged-in user with Bluetooth on; [paired]: the bike and strap paired as the search screens leave them (phone and account). */
    private fun user(paired: Boolean) {
        AppRun.grantPermissions()
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        Backend.registerAndLogIn()
        if (!paired) return
        var stored = false
        ApiManager.getInstance().updateUserDevices("YESOUL-S3 1C04", "F0:12:5C:3A:1C:04", "HRM-Strap 4E21", "D8:A1:7E:22:4E:21",
            { stored = true }, { _, m -> throw AssertionError(m) }, null)
        assertTrue(AppRun.waitFor { stored })
    }

    private fun tap(view: View) {
        AppRun.idle(500)
        AppRun.tap(view)
    }

    /** The list item at [position], scrolled into view. */
    private fun item(list: RecyclerView, position: Int): View {
        // the data's rows, not the list's empty-state row
        assertTrue(AppRun.waitFor { ((list.adapter as? BaseRecyclerAdapter<*>)?.getAdapterItemCount() ?: list.adapter?.itemCount ?: 0) > position })
        list.scrollToPosition(position)
        AppRun.idle(500)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The host starts the screen [from] asked for, and destroys [from] when it finished itself. */
    @Suppress("UNCHECKED_CAST")
    private fun next(from: Activity): Activity {
        var intent: Intent? = null
        assertTrue(AppRun.waitFor { intent = AppRun.nextStarted(from); intent != null })
        val type = Class.forName(intent!!.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(type, intent).setup().also { screens.add(it) }.get()
        if (from.isFinishing) screens.find { it.get() === from }?.pause()?.stop()?.destroy()
        return screen
    }

    @After
    fun closeScreens() {
        for (c in screens.reversed()) if (!c.get().isDestroyed) c.pause().stop().destroy()
    }

    private fun texts(view: View): List<String> = AppRun.visibleTexts(view)

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Home -> the first recommended course (Easy Endurance Spin, cadence targets) -> start -> the player. */
    private fun startFirstCourse(): VideoPlayActivity {
        val main = AppRun.launch()
        tap(item(main.findViewById(R.id.rvCourse), 0))
        val detail = next(main) as CourseDetailActivity
        assertTrue(AppRun.waitFor { AppRun.visibleTexts(detail).contains("Easy Endurance Spin") })
        tap(detail.findViewById(R.id.btnStart))
        return next(detail) as VideoPlayActivity
    }

    private fun record(player: Activity): TrainRecordDetailActivity {
        val record = next(player) as TrainRecordDetailActivity
        AppRun.idle(2000)
        assertTrue(AppRun.waitFor { record.text(R.id.tvKm) != "--" })
        return record
    }

    @Test
    fun rideVideoCourseWithTargetsPauseAndQuitReason() {
        user(paired = true)
        media("101-720p.mp4", 20)
        val player = startFirstCourse()
        AppRun.idle(60_000)
        // The phase target shows and counts down; the bike's and strap's values show (the bike connected, its notice gone).
        val rpmTarget = player.getString(R.string.video_target_rpm)
        assertTrue(AppRun.waitFor { player.text(R.id.tvPhaseTargetName) == "Warm up" })
        assertEquals("04:00", player.text(R.id.tvPhaseTargetLeftTime))
        assertEquals("$rpmTarget:80-100", player.text(R.id.tvTarget))
        for (id in listOf(R.id.tvRpm, R.id.tvPower, R.id.tvHeartRate)) assertTrue(player.text(id).toInt() > 0)
        assertFalse(player.findViewById<View>(R.id.layoutBikeUnpairNotice).isShown)
        AppRun.idle(10_000)
        assertEquals("03:50", player.text(R.id.tvPhaseTargetLeftTime))

        // Pause: the video and the ride's totals stop; resume: both go on.
        tap(player.findViewById(R.id.start))
        AppRun.idle(1000)
        val paused = listOf(player.text(R.id.tvPhaseTargetLeftTime), player.text(R.id.tvCalorie))
        AppRun.idle(30_000)
        assertEquals(paused, listOf(player.text(R.id.tvPhaseTargetLeftTime), player.text(R.id.tvCalorie)))
        tap(player.findViewById(R.id.start))
        AppRun.idle(240_000)
        assertTrue(AppRun.waitFor { player.text(R.id.tvPhaseTargetName) == "Steady cadence" })
        assertEquals("$rpmTarget:50-70", player.text(R.id.tvTarget))
        assertTrue(player.text(R.id.tvCalorie).toDouble() > paused[1].toDouble())
        val ride = listOf(player.text(R.id.tvDistance), player.text(R.id.tvCalorie))

        // Back after more than 180 s: the exit dialog with its reasons; one is sent, the ride is uploaded and its record opens.
        tap(player.findViewById(R.id.back))
        val dialog = ShadowDialog.getLatestDialog()
        val reasons = listOf(R.string.video_exit_reason_too_tired, R.string.video_exit_reason_is_insufficient,
            R.string.video_exit_reason_stuck, R.string.video_exit_reason_other_reason).map { player.getString(it) }
        assertTrue(texts(dialog.window!!.decorView).containsAll(reasons))
        tap(dialog.findViewById(R.id.btnTooTired))
        val record = record(player)
        assertTrue(player.isDestroyed)
        assertTrue(AppRun.visibleTexts(record).contains("Easy Endurance Spin"))
        assertEquals(ride, listOf(record.text(R.id.tvKm), record.text(R.id.tvKcal)))
        assertEquals("00:05:10", record.text(R.id.tvCourseTime))
        assertEquals("course 101 at 310 s: ${reasons[0]}", ApiServer.quitReasons().last())
    }

    @Test
    fun realSceneRideToTheEnd() {
        user(paired = true)
        media("302-720p.mp4", 20)
        val main = AppRun.launch()
        tap(main.findViewById(R.id.btnRealSceneRiding))
        val scenes = next(main)
        // The first category (Coastal roads) opens to its two courses; the second is Harbour Loop, 20 min.
        val coast = item(scenes.findViewById(R.id.rvContent), 0)
        tap(coast.findViewById(R.id.layoutCover))
        val course = item(coast.findViewById(R.id.rvCourse), 1)
        assertEquals(listOf("20min"), texts(course))
        tap(course)
        val player = next(scenes) as VideoPlayActivity
        assertTrue(scenes.isDestroyed)
        AppRun.idle(60_000)
        // Outdoor-scene mode: the route's video without phase targets, the bike's values live.
        assertTrue(AppRun.visibleTexts(player).contains("Harbour Loop"))
        assertFalse(player.findViewById<View>(R.id.layoutPhaseTarget).isShown)
        assertTrue(player.text(R.id.tvPower).toInt() > 0)
        AppRun.idle(20 * 60_000L)
        // Played to the end: uploaded (v4/trains/end) and the record shows the whole ride.
        val distance = player.text(R.id.tvDistance)
        val record = record(player)
        assertTrue(AppRun.visibleTexts(record).contains("Harbour Loop"))
        assertEquals("00:20:00", record.text(R.id.tvCourseTime))
        assertEquals(distance, record.text(R.id.tvKm))
    }

    @Test
    fun rideWithoutPairedBikeShowsNoticeAndShortRideIsNotSaved() {
        user(paired = false)
        media("101-720p.mp4", 20)
        val player = startFirstCourse()
        AppRun.idle(60_000)
        assertTrue(player.findViewById<View>(R.id.layoutBikeUnpairNotice).isShown)
        assertEquals(player.getString(R.string.training_bicycle_unpair_tips), player.text(R.id.tvBikeUnpairNotice))
        assertEquals(listOf("-", "-", "-", "-"), listOf(R.id.tvResist, R.id.tvRpm, R.id.tvPower, R.id.tvHeartRate).map { player.text(it) })
        // Back with no ride time: the short-ride notice; exiting ends the training directly, with no record.
        tap(player.findViewById(R.id.back))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(dialog.window!!.decorView).contains(player.getString(R.string.time_short_msg)))
        tap(dialog.findViewById(R.id.btnNegative))
        assertTrue(AppRun.waitFor { player.isFinishing })
        assertNull(AppRun.nextStarted(player))
        var records: List<WatchRecordResp>? = null
        ApiManager.getInstance().getWatchRecordList(1, 20, { records = it ?: arrayListOf() }, { _, m -> throw AssertionError(m) }, player)
        assertTrue(AppRun.waitFor { records != null })
        assertEquals(0, records!!.size)
    }

    @Test
    fun courseWithoutVideoStaysOnDetailWithNotice() {
        user(paired = true)
        val main = AppRun.launch()
        assertTrue(AppRun.waitFor { main.findViewById<View>(R.id.btnCourseMore).isShown })
        tap(main.findViewById(R.id.btnCourseMore))
        // The library's eighth course, Long Steady Climb, has an empty play list.
        tap(item(main.findViewById(R.id.rvContent), 7))
        val detail = next(main) as CourseDetailActivity
        assertTrue(AppRun.waitFor { AppRun.visibleTexts(detail).contains("Long Steady Climb") })
        tap(detail.findViewById(R.id.btnStart))
        assertTrue(AppRun.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && texts(ShadowDialog.getLatestDialog().window!!.decorView)
            .contains(detail.getString(R.string.course_video_url_empty)) })
        assertNull(AppRun.nextStarted(detail))
        assertFalse(detail.isFinishing)
    }
}
