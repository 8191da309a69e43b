package com.fenlazo.global.app

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiServer
import com.fenlazo.global.app.databinding.ActivityCourseDetailBinding
import com.fenlazo.global.app.databinding.ActivityMainBinding
import com.fenlazo.global.app.databinding.FragMainIndexBinding
import com.fenlazo.global.app.databinding.FragMainLiveBinding
import com.fenlazo.global.app.databinding.FragMainSportBinding
import com.fenlazo.global.app.databinding.ItemCourseListBinding
import com.fenlazo.global.app.dialog.SportFilterPopWindow
import com.fenlazo.global.app.ui.course.CourseDetailActivity
import com.fenlazo.global.app.ui.course.CourseListActivity
import com.fenlazo.global.app.ui.course.CourseScheduleListFragment
import com.fenlazo.global.app.ui.main.IndexFragment
import com.fenlazo.global.app.ui.main.LiveFragment
import com.fenlazo.global.app.ui.main.MainActivity
import com.fenlazo.global.app.ui.main.SportFragment
import com.fenlazo.global.app.ui.main.StartUpActivity
import com.fenlazo.global.app.ui.main.UserMsgActivity
import com.fenlazo.global.app.ui.train.FreeTrainMainActivity
import com.fenlazo.global.app.ui.train.RealSceneRidingActivity
import com.fenlazo.global.app.ui.user.TrainRecordActivity
import com.fenlazo.global.app.ui.video.VideoPlayActivity
import com.fenlazo.global.support.adapter.BaseRecyclerAdapter
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.CoursePhaseTargetResp
import com.fenlazo.global.support.api.resp.CourseResp
import com.fenlazo.global.support.api.resp.TrainingDataChartResp
import com.fenlazo.global.support.api.resp.TrainingJoinResp
import com.fenlazo.global.support.dialog.CommonDialog
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Home, library, live schedule, course detail and messages: each from the app's start, logged in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp") // a tall phone: every row of these short lists is laid out

class ContentJobsTest {
    /**
     * A getter, so each use asks getInstance again rather than holding one instance in a field.
     */
    private val api get() = ApiManager.getInstance()

    /** The stand-in starts afresh, so its live courses are dated from now (one over, one live, some later). */
    @Before
    fun logIn() {
        ApiServer.start(Backend.port)
        AppRun.grantPermissions()
        // Each test gets a new user from Backend's counter, so rides, reservations and messages
        // from other tests are not seen.
        Backend.registerAndLogIn()
    }

    @Test
    fun homeShowsRideTotalsRecommendedCoursesAndUnreadBadgeAndItsTapsLeadOn() {
        val owner = earlier()
        var end: Any? = null
        // The ride is ended inside the join's success callback because endTraining needs the
        // trainingId that the join returns. Any failure message is stored in end, so the wait
        // below stops instead of running out the clock.
        api.joinTraining(101, 0, { join ->
            val ride = TrainingDataChartResp().apply { distance = 5.4; calorie = 123.4; duration = 1200 }
            api.endTraining(join.trainingId, 101, 0, ride, 0, 0, { end = it }, { _, m -> end = m }, null)
        }, { _, m -> end = m }, owner)
        var ordered = false
        api.addCourseRemind(205, { ordered = true }, { _, _ -> }, owner)
        // The result is not checked here; if time runs out, the assertions after launch fail
        // instead.
        waitFor { end != null && ordered }
        owner.finish()
        // The cast fails at once if the chain of screens from the splash does not end on
        // MainActivity.
        val main = AppRun.launch() as MainActivity
        val home = FragMainIndexBinding.bind(main.page<IndexFragment>().requireView())
        // All three are polled together because each fills in only when its own answer arrives.
        assertTrue(waitFor { home.tvDistance.text == "5.4" && home.tvMsgRedPoint.isShown && count(home.rvCourse) == 5 })
        // The longest distance equals the total because this fresh user has recorded exactly one
        // ride of 5.4.
        assertEquals("5.4", home.tvDistanceMax.text)
        assertEquals("123.4", home.tvCalorie.text)
        assertEquals("1", home.tvMsgRedPoint.text)
        // row returns the whole item view that holds the title, so the row's other texts can be
        // checked together.
        val first = texts(row(home.rvCourse, "Easy Endurance Spin"))
        assertTrue(first.toString(), "1 joined" in first && "20min · L1 · Cadence" in first)

        // Each pair is a control and the activity its tap must ask for. nextStarted consumes the
        // intent without starting it, so main stays the current screen for the next tap.
        val taps = listOf(home.btnMsg to UserMsgActivity::class, home.btnFreeRiding to FreeTrainMainActivity::class,
            home.btnRealSceneRiding to RealSceneRidingActivity::class, home.btnTrainRecord to TrainRecordActivity::class,
            row(home.rvCourse, "Power Pyramid") to CourseDetailActivity::class)
        for ((button, screen) in taps) {
            tap(button)
            assertEquals(screen.java.name, AppRun.nextStarted(main)!!.component!!.className)
        }
        // This control switches main's pager to page index 1 instead of starting an activity.
        tap(home.btnCourseMore)
        assertEquals(1, tabs(main).vpContent.currentItem)
    }

    @Test
    fun libraryFiltersByLevelMarksTheFilterButtonAndClearsAgain() {
        val main = AppRun.launch() as MainActivity
        tap(tabs(main).btnSport)
        val sport = FragMainSportBinding.bind(main.page<SportFragment>().requireView())
        assertTrue(waitFor { count(sport.rvContent) == 8 })
        assertTrue("No More Data" in texts(sport.root))
        // A pull while offline only tells the user, and the list does not stay refreshing.
        val net = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The current network is kept so that it can be put back after the offline pull.
        val online = net.activeNetworkInfo
        shadowOf(net).setActiveNetworkInfo(null)
        sport.smartRefreshLayout.autoRefresh()
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.network_error_please_check) })
        assertTrue(waitFor { sport.smartRefreshLayout.state == RefreshState.None })
        shadowOf(net).setActiveNetworkInfo(online)

        val filter = openFilter(sport)
        // Picking a level first only updates the count on the confirm button; the list itself
        // changes only after confirm is tapped.
        tap(row(filter.rvStrength, "L3"))
        assertTrue(waitFor { filter.btnConfirm.text == "Show 2 classes" })
        tap(filter.btnConfirm)
        assertTrue(waitFor { count(sport.rvContent) == 2 })
        assertTrue(texts(sport.rvContent).containsAll(listOf("Hill Climb Challenge", "Threshold Intervals")))
        // The filter label is red while a filter is applied; after clearing it goes back to black.
        assertEquals(Color.parseColor("#F82427"), sport.tvFilter.currentTextColor)

        val again = openFilter(sport)
        tap(again.tvClearAll)
        assertTrue(waitFor { again.btnConfirm.text == "Show 8 classes" })
        tap(again.btnConfirm)
        assertTrue(waitFor { count(sport.rvContent) == 8 })
        assertEquals(Color.BLACK, sport.tvFilter.currentTextColor)

        // CourseListActivity (started by nothing in the app) lists the same courses when started.
        val list = AppRun.start(CourseListActivity.newInstance(main))
        val rv = list.findViewById<RecyclerView>(R.id.rvContent)
        assertTrue(waitFor { count(rv) == 8 && "Easy Endurance Spin" in texts(rv) })
    }

    @Test
    fun scheduleListsEachDaysClassesByTimeRemindsAndEntersTheOneLiveNow() {
        // With the adapter on, joining from the schedule row goes straight to the player. The
        // detail test below leaves Bluetooth off and meets a dialog first.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val main = AppRun.launch() as MainActivity
        val (day, begin) = scheduleDay(main, 205, "Climb Together")
        val strip = FragMainLiveBinding.bind(main.page<LiveFragment>().requireView()).rvCalendar
        // The date strip has seven cells; position 0 is taken as today by scheduleDay's index.
        assertEquals(7, count(strip))
        assertTrue("Today" in texts(strip))
        // Rows show the begin time as HH:mm in the default zone that Backend.use sets.
        assertTrue(SimpleDateFormat("HH:mm").format(begin) in texts(day))

        // A lambda rather than a value, so the row and its binding are looked up again after each
        // tap rather than kept from before the reservation changed.
        val later = { ItemCourseListBinding.bind(row(day, "Climb Together")) }
        tap(later().btnLiveOrder)
        // Reserving and cancelling switch which of the two buttons is shown.
        assertTrue(waitFor { later().btnLiveHasOrder.isShown })
        tap(later().btnLiveHasOrder)
        assertTrue(waitFor { later().btnLiveOrder.isShown })

        val (today, _) = scheduleDay(main, 203, "Live Tempo Session")
        assertFalse("Lunch Break Ride" in texts(today))
        tap(ItemCourseListBinding.bind(row(today, "Live Tempo Session")).btnCourseLiving)
        // The player may be asked for only after a network round trip, so its intent is polled for
        // rather than read once.
        val player = waitStarted(main)
        assertEquals(VideoPlayActivity::class.java.name, player.component!!.className)
        assertEquals(203L, (player.getSerializableExtra("video") as CourseResp).id)
        assertTrue((player.getSerializableExtra("trainingJoin") as TrainingJoinResp).isLive)
    }

    @Test
    fun courseDetailReservesCancelsAndJoinsTheLiveClassWithoutTheBike() {
        val main = AppRun.launch() as MainActivity
        // Tapping a scheduled row asks for the course detail; Robolectric does not start it, so
        // the test starts the intent itself.
        tap(row(scheduleDay(main, 205, "Climb Together").first, "Climb Together"))
        val later = detail(AppRun.start(waitStarted(main)))
        assertTrue(waitFor { later.btnLiveOrder.isShown })
        assertEquals("45min · L3 · Power", later.tvLevelAndMode.text)
        assertEquals("Jonas Berg", later.tvCoachName.text)
        tap(later.btnLiveOrder) // then the user waits for the refresh spinner to close
        // All three conditions are required so that the next tap does not land on a screen that is
        // still refreshing.
        assertTrue(waitFor { later.btnLiveHasOrder.isShown && !later.btnLiveOrder.isShown && later.smartRefreshLayout.state == RefreshState.None })
        tap(later.btnLiveHasOrder)
        assertTrue(waitFor { later.btnLiveOrder.isShown })

        tap(row(scheduleDay(main, 203, "Live Tempo Session").first, "Live Tempo Session"))
        val screen = AppRun.start(waitStarted(main))
        val live = detail(screen)
        assertTrue(waitFor { live.btnJoin.isShown })
        tap(live.btnJoin)
        // With Bluetooth left off in this test, Join shows a CommonDialog first; its negative
        // button enters the class anyway.
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        assertTrue(dialog.isShowing)
        val enter = dialog.findViewById<TextView>(R.id.btnNegative)!!
        assertEquals("Enter anyway", enter.text)
        tap(enter)
        val player = waitStarted(screen)
        assertEquals(VideoPlayActivity::class.java.name, player.component!!.className)
        assertEquals("Live Tempo Session", (player.getSerializableExtra("video") as CourseResp).courseName)
        @Suppress("UNCHECKED_CAST")
        val phases = player.getSerializableExtra("phaseTarget") as ArrayList<CoursePhaseTargetResp>
        // The phase targets reach the player in order of their start values.
        assertEquals(listOf(0, 300, 1200, 2100), phases.map { it.start })
        val join = player.getSerializableExtra("trainingJoin") as TrainingJoinResp
        assertTrue(join.trainingId > 0 && join.isLive && join.defaultPlayUrl().endsWith("/media/203-720p.mp4"))
        // The detail screen finishes itself once the player has been asked for.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun startingACourseWhileOfflineShowsTheNetworkErrorAndStaysOnTheCourse() {
        // Bluetooth is on, so the only thing missing when Start is tapped is the network.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val main = AppRun.launch() as MainActivity
        val home = FragMainIndexBinding.bind(main.page<IndexFragment>().requireView())
        assertTrue(waitFor { count(home.rvCourse) == 5 })
        tap(row(home.rvCourse, "Easy Endurance Spin"))
        // A tap on a home row asks for the detail at once, so no polling is needed here.
        val screen = AppRun.start(AppRun.nextStarted(main)!!)
        val course = detail(screen)
        assertTrue(waitFor { course.btnStart.isShown })
        val net = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(net).setActiveNetworkInfo(null)
        tap(course.btnStart)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue("Network error. Please check your connection." in texts(dialog.window!!.decorView))
        // No activity is asked for, and the course screen stays open: the error stops the start in
        // place.
        assertNull(AppRun.nextStarted(screen))
        assertFalse(screen.isFinishing)
    }

    @Test
    fun messagesListLiveNoticesClearTheBadgeAndATapOpensTheCourse() {
        val owner = earlier()
        var ordered = false
        // After this reservation, the badge should read 2 and the inbox should list two messages:
        // the reminder confirmation and the live notice.
        api.addCourseRemind(204, { ordered = true }, { _, _ -> }, owner)
        waitFor { ordered }
        owner.finish()
        val main = AppRun.launch() as MainActivity
        val home = FragMainIndexBinding.bind(main.page<IndexFragment>().requireView())
        assertTrue(waitFor { home.tvMsgRedPoint.isShown && home.tvMsgRedPoint.text == "2" })

        tap(home.btnMsg)
        val inbox = AppRun.start(AppRun.nextStarted(main)!!)
        val list = inbox.findViewById<RecyclerView>(R.id.rvMsg)
        assertTrue(waitFor { count(list) == 2 })
        val notice = texts(list).first { it.endsWith("get ready to ride!") }
        assertTrue(notice, notice.startsWith("Sprint Starter starts at "))
        assertTrue(texts(list).any { it.startsWith("Reminder set: Sprint Starter starts ") })
        // Opening the inbox clears the home badge; the check reads home's views, which stay bound
        // while the inbox is on top.
        assertTrue(waitFor { !home.tvMsgRedPoint.isShown })

        // The enter control inside the notice row asks for the course screen, with the course id
        // as a long extra.
        tap(row(list, notice).findViewById(R.id.layoutEnterLive))
        val course = AppRun.nextStarted(inbox)!!
        assertEquals(204L, course.getLongExtra("id", -1))
        val screen = detail(AppRun.start(course))
        // The detail screen loads the course by that id; for this class it shows the countdown
        // button.
        assertTrue(waitFor { screen.tvCourseName.text == "Sprint Starter" && screen.btnCountDown.isShown })
    }

    // ---- the user's way around the screens ----

    /** A screen for what the user did before this start of the app (calls through the app's ApiManager). */
    private fun earlier() = Robolectric.buildActivity(StartUpActivity::class.java).setup().get()

    /**
     * Takes the first fragment of type F among those attached to main. It throws
     * NoSuchElementException if that page has not been attached yet.
     */
    private inline fun <reified F : Fragment> MainActivity.page(): F = supportFragmentManager.fragments.first { it is F } as F

    /**
     * Binds to the first child of the content frame, which is the root of the inflated layout;
     * binding fails if an expected view id is absent.
     */
    private fun tabs(main: MainActivity) = ActivityMainBinding.bind((main.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))

    private fun detail(screen: Activity) = ActivityCourseDetailBinding.bind(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

    /** Tab 2, then the user taps the day of the course in the date strip; its list once it shows the course, and its begin time. */
    private fun scheduleDay(main: MainActivity, courseId: Long, name: String): Pair<RecyclerView, Long> {
        var begin = 0L
        // The begin time is fetched alongside the tab switch; the wait below needs both it and all
        // seven strip cells.
        api.getCourseDetail(courseId, { begin = it.beginTime }, { _, _ -> }, main)
        tap(tabs(main).btnLive)
        val strip = FragMainLiveBinding.bind(main.page<LiveFragment>().requireView()).rvCalendar
        assertTrue(waitFor { begin > 0 && strip.childCount == 7 })
        // The cell index is the day offset from today in the default zone. For example, a class
        // tomorrow at 09:00 gives 1, so the second cell is tapped. An offset past 6 has no view
        // holder, and the !! throws.
        val index = ChronoUnit.DAYS.between(LocalDate.now(), Instant.ofEpochMilli(begin).atZone(ZoneId.systemDefault()).toLocalDate()).toInt()
        tap(strip.findViewHolderForAdapterPosition(index)!!.itemView)
        lateinit var list: RecyclerView
        assertTrue(waitFor {
            // The day pages are child fragments marked with pos. The list is captured only once it
            // shows the name, so an empty or still-loading page keeps the loop polling.
            val page = main.page<LiveFragment>().childFragmentManager.fragments.filterIsInstance<CourseScheduleListFragment>().firstOrNull { it.pos == index }
            page?.view?.findViewById<RecyclerView>(R.id.rvContent)?.also { list = it }?.let { texts(it).contains(name) } == true
        })
        return list to begin
    }

    private fun openFilter(sport: FragMainSportBinding): com.fenlazo.global.app.databinding.PopupWorkoutsScreenBinding {
        tap(sport.btnFilter)
        // Lets 300 ms of app clock pass before the latest popup window is read, so the one opened
        // by this tap is returned.
        AppRun.idle(300)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as SportFilterPopWindow
        assertTrue(popup.isShowing)
        return popup.viewBinding
    }

    /** Lets the app's clock run (animations, delayed work) while the network calls are answered. */
    private fun waitFor(seconds: Long = 10, done: () -> Boolean): Boolean {
        // Each round moves the app clock 100 ms and sleeps 30 ms of real time, so 10 seconds gives
        // 100 rounds. Unlike AppRun.waitFor, which idles without advancing the clock, this lets
        // delayed work and animations run.
        repeat((seconds * 10).toInt()) { // counted in real sleeps: Robolectric may stand its own clock in for the system's
            AppRun.idle(100)
            if (done()) return true
            Thread.sleep(30)
        }
        return done()
    }

    private fun tap(v: View) = AppRun.tap(v)

    private fun waitStarted(from: Activity): android.content.Intent {
        var next: android.content.Intent? = null
        // Each poll consumes an intent; the first one found is kept and returned.
        waitFor { next = AppRun.nextStarted(from); next != null }
        return next!!
    }

    /**
     * Counts data items through the adapter rather than the laid-out children, so rows not yet
     * laid out still count.
     */
    private fun count(list: RecyclerView) = (list.adapter as BaseRecyclerAdapter<*>).getAdapterItemCount()

    /**
     * Checks only each view's own visibility flag, not isShown as AppRun.visibleTexts does, so it
     * also reads rows and dialogs whose window state isShown would reject.
     */
    private fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The list row (the item view in its RecyclerView, nested lists included) that shows [text]. */
    private fun row(list: View, text: String): View {
        // Searches depth first in child order, skips hidden branches and returns the first
        // TextView whose text matches exactly.
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text && v.visibility == View.VISIBLE -> v
            v is ViewGroup && v.visibility == View.VISIBLE -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v: View = find(list) ?: throw AssertionError("no row shows '$text': ${texts(list)}")
        // Climbs until the parent is a RecyclerView, so with nested lists the innermost list's row
        // is returned. If no RecyclerView encloses the text, the cast fails once the parent is no
        // longer a View.
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }
}
