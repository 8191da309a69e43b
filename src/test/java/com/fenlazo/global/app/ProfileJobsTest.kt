/*
 * Drives the app under Robolectric through the flows a logged-in user reaches from the main
 * screen, asserting on the views, dialogs, toasts and started intents they produce. Each test
 * first goes through loggedInMain, which grants permissions, registers and logs in a fresh user on
 * the backend, and can upload rides through ApiManager. A throwaway StartUpActivity serves as the
 * lifecycle owner for those uploads before the app is launched. Navigation goes through small
 * helpers: tap after idling, start the intent the previous screen fired, and bind the generated
 * view binding to the content root. The token field links the login to the web-page checks. The
 * process-wide language and the stub server's upgrade mode are restored in finally blocks, so a
 * failing test does not leak them into the next one.
 */
package com.fenlazo.global.app

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import apistub.ApiServer
import com.bumptech.glide.Glide
import com.cncoderx.wheelview.WheelView
import com.fenlazo.global.app.databinding.*
import com.fenlazo.global.app.dialog.NewVersionNoticeDialog
import com.fenlazo.global.app.javascript.YesoulJavascriptInterface
import com.fenlazo.global.app.ui.course.CourseDetailActivity
import com.fenlazo.global.app.ui.main.MainActivity
import com.fenlazo.global.app.ui.main.MineFragment
import com.fenlazo.global.app.ui.main.StartUpActivity
import com.fenlazo.global.app.ui.train.SportDataActivity
import com.fenlazo.global.app.ui.user.*
import com.fenlazo.global.app.ui.web.WebViewActivity
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.SportDataRespTmp
import com.fenlazo.global.support.manager.CacheManager
import com.fenlazo.global.support.manager.SysConfigManager
import com.fenlazo.global.support.manager.UserDataManager
import com.fenlazo.global.support.utils.AppUtils
import com.fenlazo.global.support.utils.YesoulLanguageUtils
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.util.Calendar
import java.util.Locale

/** From the app's start with a logged-in user: records, profile, body data, serial number, language,
 *  upgrade, image cache, feedback, about pages, and the web page with its JavaScript bridge. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    /**
     * Set only by loggedInMain; openPage and the bridge test compare the page's token header and
     * getYesoulToken against it.
     */
    private var token = "" // the one the server gave the logged-in user

    /** A free ride of [seconds] s (power 120-149 W, heart 130-149 bpm), measured by the app's SportDataRespTmp and
     *  uploaded through its own training calls, as the ride screens do; returns the record id. */
    private fun ride(owner: LifecycleOwner, seconds: Int = 600): Long {
        // The fields are filled by hand, the way the ride screens fill them, so the app's own
        // caculateClass computes the chart that gets uploaded.
        val tmp = SportDataRespTmp()
        for (i in 0 until seconds) {
            // Power cycles through 120..149 with period 30, heart through 130..149 with period 20,
            // and rpm through 70..79 with period 10. At i = 29, for example, that gives 149 W, 139
            // bpm and 79 rpm.
            tmp.powerArray.add(120 + i % 30); tmp.heartbeatArray.add(130 + i % 20); tmp.rpmArray.add(70 + i % 10)
            // The totals are the sums of the same three sequences. Over 600 s the power total is
            // 20 cycles × 4035 = 80700, an average of 134.5 W.
            tmp.totalPower += 120 + i % 30; tmp.totalRpm += 70 + i % 10; tmp.totalBpm += 130 + i % 20
        }
        tmp.totalCount = seconds; tmp.totalBpmCount = seconds; tmp.totalSeconds = seconds.toLong()
        // 8 m a second gives 4800 m (4.8 km) for 600 s and 0.2 kcal a second gives 120 kcal. The
        // speed total of 28.8 a second averages to 28.8, which is 8 m/s in km/h.
        tmp.totalDistance = seconds * 8.0; tmp.totalCalorie = seconds * 0.2; tmp.totalSpeed = seconds * 28.8
        tmp.maxPower = 149; tmp.maxHeartbeat = 149; tmp.maxRpm = 79; tmp.maxSpeed = 32.0
        // blockingFirst waits on the calling thread for the first value caculateClass emits, so
        // the chart is complete before the upload starts.
        val chart = tmp.caculateClass().blockingFirst()
        // Zero means no record yet; it changes only in the endTraining success callback.
        var id = 0L
        // endTraining is called inside joinTraining's success callback because it needs the
        // trainingId that join returns. Either call's failure becomes an AssertionError carrying
        // the server's message.
        ApiManager.getInstance().joinTraining(1000000, 0, { join ->
            ApiManager.getInstance().endTraining(join.trainingId, 1000000, 0, chart, 0, 0, { id = it.watchRecordId },
                { _, msg -> throw AssertionError(msg) }, owner)
        }, { _, msg -> throw AssertionError(msg) }, owner)
        // The callbacks arrive asynchronously, so the test polls until the record id is set.
        assertTrue(AppRun.waitFor { id > 0 })
        return id
    }

    /** A user who is logged in and has ridden [rides] times starts the app, reaching the main screen. */
    private fun loggedInMain(rides: Int = 0): MainActivity {
        AppRun.grantPermissions()
        // Each call registers a new user, so every test starts from an empty account.
        token = Backend.registerAndLogIn().token
        if (rides > 0) {
            // This screen only lends its lifecycle to the ride uploads and is finished before the
            // real launch.
            val owner = AppRun.start(Intent(RuntimeEnvironment.getApplication(), StartUpActivity::class.java))
            repeat(rides) { ride(owner as LifecycleOwner) }
            owner.finish()
        }
        return AppRun.launch() as MainActivity
    }

    /**
     * AppRun.idle runs first so that work posted by the previous step is processed before the tap.
     */
    private fun tap(v: View) {
        AppRun.idle(400)
        AppRun.tap(v)
    }

    /**
     * Starts whatever intent `from` fired last. The !! throws if no screen was started, and a
     * wrong T fails with ClassCastException at the caller.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> next(from: Activity): T = AppRun.start(AppRun.nextStarted(from)!!) as T

    /**
     * The first child of the content frame is the inflated layout root, the view that the
     * generated bindings expect.
     */
    private fun root(a: Activity): View = a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    private fun mine(main: MainActivity): FragMainMineBinding {
        tap(main.findViewById(R.id.btnMine))
        // The fragment is looked up after the tab tap; first throws if MineFragment was never
        // added.
        return FragMainMineBinding.bind(main.supportFragmentManager.fragments.first { it is MineFragment }.requireView())
    }

    /** Mine tab, then the gear: the settings screen. */
    private fun settings(main: MainActivity = loggedInMain()): Pair<SettingActivity, ActivitySettingBinding> {
        tap(mine(main).ivSetting)
        val s = next<SettingActivity>(main)
        return s to ActivitySettingBinding.bind(root(s))
    }

    /** The user turns the sheet's [wheel] one entry on (the host draws the scroll's last frame) and confirms. */
    private fun pickNext(wheel: WheelView, submit: View) {
        // The NumberPicker inside the WheelView accepts DPAD keys, so one down press moves the
        // wheel exactly one entry.
        val picker = wheel.getChildAt(0) as NumberPicker
        picker.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        picker.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN))
        AppRun.idle(1000)
        picker.computeScroll()
        tap(submit)
    }

    private fun pickNextInSheet(row: View) {
        tap(row)
        // The row's tap shows a sheet dialog, which is then the latest dialog and holds the wheel
        // and the submit button.
        val sheet = ShadowDialog.getLatestDialog()
        pickNext(sheet.findViewById(R.id.wheelView), sheet.findViewById(R.id.btnSubmit))
    }

    /**
     * Returns an empty list while no dialog exists or the latest one is dismissed, so waitFor
     * keeps polling instead of reading stale texts.
     */
    private fun dialogTexts(): List<String> =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { AppRun.visibleTexts(it) } ?: emptyList()

    /** Waits for the one-button result dialog saying [text] and confirms it. */
    private fun confirmDialog(text: String) {
        // The current dialog texts are the failure message, so a wrong or missing text is visible
        // in the report.
        assertTrue(dialogTexts().toString(), AppRun.waitFor { text in dialogTexts() })
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive))
    }

    @Test
    fun weekListHistoryWithPagingRecordChartsAndSportData() {
        val main = loggedInMain(rides = 21) // each 600 s, 4.8 km, 120 kcal
        val m = mine(main)
        // 21 records do not fit one list request, so reaching 21 items shows a second page was
        // fetched.
        assertTrue(AppRun.waitFor { m.tvCount.text == "21" && m.rvList.adapter!!.itemCount == 21 }) // two requests
        // 21 × 120 kcal = 2520.0, 21 × 4.8 km = 100.8, and 21 × 600 s = 12600 s = 03:30:00.
        assertEquals(listOf("2520.0", "100.8", "03:30:00"), listOf(m.tvKcal.text, m.tvKm.text, m.tvTime.text).map { it.toString() })

        tap(m.layoutData)
        val history = next<TrainRecordActivity>(main)
        val h = ActivityUserTrainRecordBinding.bind(root(history))
        // The first page holds 20 records; the 21st arrives only after loading more.
        assertTrue(AppRun.waitFor { h.rvContent.adapter!!.itemCount == 20 })
        // tvMaxKm is the longest single ride (4.8 km), and tvTime here shows the ride count, 21.
        assertEquals(listOf("100.8", "4.8", "2520.0", "21"), listOf(h.tvKm.text, h.tvMaxKm.text, h.tvKcal.text, h.tvTime.text).map { it.toString() })
        h.smartRefreshLayout.autoLoadMore()
        assertTrue(AppRun.waitFor { h.rvContent.adapter!!.itemCount == 21 })

        // Taps the first list row that carries a click listener, which opens that record's detail.
        tap((0 until h.rvContent.childCount).map { h.rvContent.getChildAt(it) }.first { it.hasOnClickListeners() })
        val detail = next<TrainRecordDetailActivity>(history)
        val d = ActivityUserTrainRecordDetailBinding.bind(root(detail))
        // Idling inside the poll lets the chart list lay out its items.
        assertTrue(AppRun.waitFor { AppRun.idle(100); d.rvTrainChart.childCount > 0 })
        assertEquals("Free Ride", detail.title)
        // 600 s shows as 00:10:00. The heart average is 139: the mean of 130..149 is 139.5, and
        // the screen shows 139.
        assertEquals(listOf("4.8", "00:10:00", "120.0", "139", "149"),
            listOf(d.tvKm.text, d.tvCourseTime.text, d.tvKcal.text, d.tvTrainHeartChartAvg.text, d.tvTrainHeartChartMax.text).map { it.toString() })
        assertEquals(601, d.chartHeart.data.entryCount) // one point a second, and the closing 0
        // heart zones of max 180: 130-142 bpm (65 %) green, 143-149 (35 %) yellow; pie order red, yellow, green, blue, grey
        assertEquals(listOf(0f, 35f, 65f, 0f, 0f), d.chartHeartDuration.data.dataSet.values.map { it.value })
        val c = ItemUserTrainRecordDetailChartBikeBinding.bind(d.rvTrainChart.getChildAt(0))
        // The power mean of 134.5 shows as 134, and the maximum is 149.
        assertEquals(listOf("134", "149"), listOf(c.tvTrainPowerChartAvg.text, c.tvTrainPowerChartMax.text).map { it.toString() })
        assertEquals(601, c.chartPower.data.entryCount)
        assertEquals(601, c.chartRpm.data.entryCount)
        // power zones of FTP 140: 120-125 W green, 126-147 yellow, 148-149 red
        assertEquals(listOf(0f, 0f, 20f / 3, 70f, 70f / 3, 0f, 0f).map { Math.round(it * 100) }, c.chartPowerDuration.data.dataSet.values.map { Math.round(it.value * 100) })

        // The sport data screen is started directly rather than through a tap.
        val sport = AppRun.start(Intent(main, SportDataActivity::class.java))
        val sd = ActivitySportDataBinding.bind(root(sport))
        assertTrue(AppRun.waitFor { sd.rvContent.adapter!!.itemCount == 20 })
        assertEquals(listOf("21", "100.8", "2520.0"), listOf(sd.tvCount.text, sd.tvKm.text, sd.tvKcal.text).map { it.toString() })
        sd.smartRefreshLayout.autoLoadMore()
        assertTrue(AppRun.waitFor { sd.rvContent.adapter!!.itemCount == 21 })
        AppRun.idle(1000) // the load-more spinner closes
        sd.smartRefreshLayout.autoRefresh() // a refresh starts again from page 1
        // After the refresh only page one remains, 20 items.
        assertTrue(AppRun.waitFor { AppRun.idle(100); sd.rvContent.adapter!!.itemCount == 20 })
    }

    @Test
    fun avatarNicknameBirthdaySexAreSavedAndShownBack_anEmptyNicknameIsRefused() {
        val (s, sb) = settings()
        tap(sb.btnUserInfo)
        val profile = next<UserProfileSettingActivity>(s)
        val p = ActivityUserProfileSettingBinding.bind(root(profile))
        // The new user starts as female.
        assertFalse(p.rbSexMale.isChecked)

        pickNextInSheet(p.btnSex) // female -> male
        assertTrue(p.rbSexMale.isChecked)
        val before = p.tvBirthday.text.toString()
        tap(p.btnBirthday)
        val date = ShadowDialog.getLatestDialog()
        pickNext(date.findViewById(R.id.wvYear), date.findViewById(R.id.btnSubmit)) // a year later
        // Adds one to the four-digit year and keeps the rest, so "1990/01/31" would become
        // "1991/01/31".
        val birthday = "${before.take(4).toInt() + 1}${before.drop(4)}"
        assertEquals(birthday, p.tvBirthday.text.toString())

        // the user's photo, 800x600, in the Pictures folder; the picker crops it square, at most 512x512
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        // An 800×600 PNG in the Pictures folder gives the picker one image to show.
        FileOutputStream(File(pictures, "me.png")).use { Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        tap(p.btnAvatar)
        val pick = AppRun.nextStarted(profile)!!
        val boxing = AppRun.start(pick)
        val grid = (root(boxing) as ViewGroup).getChildAt(0) as GridView
        grid.performItemClick(grid.getChildAt(1), 1, 1) // tile 0 is the camera
        // Robolectric does not deliver activity results on its own, so the picker's result is
        // handed back to the profile screen by hand.
        shadowOf(profile).receiveResult(pick, shadowOf(boxing).resultCode, shadowOf(boxing).resultIntent)

        tap(p.btnNickName)
        val nickIntent = AppRun.nextStarted(profile)!!
        val nick = AppRun.start(nickIntent)
        val n = ActivityNicknameModifyBinding.bind(root(nick))
        tap(n.layoutActionBar.btnRight) // still empty
        assertEquals(nick.getString(R.string.notice_nick_empty), ShadowToast.getTextOfLatestToast())
        // The refused save leaves the nickname screen open.
        assertFalse(nick.isFinishing)
        tap(n.etNickName)
        n.etNickName.setText("Ann Rider")
        tap(n.layoutActionBar.btnRight)
        assertTrue(AppRun.waitFor { nick.isFinishing })
        assertEquals(nick.getString(R.string.save_success), ShadowToast.getTextOfLatestToast())
        // The new nickname reaches the profile screen only through this manually delivered result.
        shadowOf(profile).receiveResult(nickIntent, shadowOf(nick).resultCode, shadowOf(nick).resultIntent)
        assertEquals("Ann Rider", p.tvNickName.text.toString())

        tap(p.layoutActionBar.btnRight)
        confirmDialog(profile.getString(R.string.save_success))
        assertTrue(profile.isFinishing)
        // RESULT_OK tells the settings screen that the profile changed.
        assertEquals(Activity.RESULT_OK, shadowOf(profile).resultCode)

        tap(sb.btnUserInfo)
        // A fresh profile screen loads its values again, so these checks prove the save reached
        // the stored user data.
        val again = ActivityUserProfileSettingBinding.bind(root(next<UserProfileSettingActivity>(s)))
        assertEquals("Ann Rider", again.tvNickName.text.toString())
        assertEquals(birthday, again.tvBirthday.text.toString())
        assertTrue(again.rbSexMale.isChecked)
        // The photo URL is fetched directly, so the size checked is the size of the uploaded file.
        val photo = URL(CacheManager.getInstance().userInfoCache!!.photo).readBytes() // as the server keeps it
        val image = BitmapFactory.decodeByteArray(photo, 0, photo.size)
        assertEquals(listOf(512, 512), listOf(image.width, image.height))
    }

    @Test
    fun aBirthdayOnThe31stTurnedToFebruaryBecomesItsLastDay() {
        AppRun.grantPermissions()
        Backend.registerAndLogIn()
        val owner = AppRun.start(Intent(RuntimeEnvironment.getApplication(), StartUpActivity::class.java))
        val january31 = Calendar.getInstance().apply { set(1990, Calendar.JANUARY, 31, 12, 0) }.timeInMillis
        var saved = false
        // Of all the profile fields, only the sixth, the birthday, is given.
        ApiManager.getInstance().updateUserProfile(null, null, null, null, null, january31, null, null, null, null, null, null, null,
            { saved = true }, { _, msg -> throw AssertionError(msg) }, owner as LifecycleOwner)
        assertTrue(AppRun.waitFor { saved })
        owner.finish()
        val (s, sb) = settings(AppRun.launch() as MainActivity)
        tap(sb.btnUserInfo)
        val p = ActivityUserProfileSettingBinding.bind(root(next<UserProfileSettingActivity>(s)))
        assertEquals("1990/01/31", p.tvBirthday.text.toString())
        tap(p.btnBirthday)
        val date = ShadowDialog.getLatestDialog()
        // One step on the month wheel turns January into February. 1990 is not a leap year, so day
        // 31 becomes 28.
        pickNext(date.findViewById(R.id.wvMonth), date.findViewById(R.id.btnSubmit))
        assertEquals("1990/02/28", p.tvBirthday.text.toString())
    }

    @Test
    fun bodyDataOnThePickersWithBmiAreSaved() {
        val main = loggedInMain()
        tap(mine(main).tvInfo)
        val body = next<UserBodySettingActivity>(main)
        val b = ActivityUserBodySettingBinding.bind(root(body))
        // The defaults give a BMI of 60 / 1.70² = 20.76, shown as 20.8.
        assertEquals(listOf("170cm", "60.0kg", "20.8", "180bpm", "140w"), listOf(b.tvHeight, b.tvWeight, b.tvBMI, b.tvHeartMax, b.tvFtp).map { it.text.toString() })
        // Each sheet moves one step: +1 cm, +1.0 kg, +1 bpm and +1 W.
        for (row in listOf(b.btnHeight, b.btnWeight, b.btnHeartMax, b.btnFtp)) pickNextInSheet(row)
        // BMI 61 / 1.71² = 20.86
        assertEquals(listOf("171cm", "61.0kg", "20.9", "181bpm", "141w"), listOf(b.tvHeight, b.tvWeight, b.tvBMI, b.tvHeartMax, b.tvFtp).map { it.text.toString() })
        tap(b.layoutActionBar.btnRight)
        confirmDialog(body.getString(R.string.save_success))
        assertTrue(body.isFinishing)

        tap(mine(main).tvInfo)
        val again = ActivityUserBodySettingBinding.bind(root(next<UserBodySettingActivity>(main)))
        assertEquals(listOf("171cm", "61.0kg", "20.9", "181bpm", "141w"), listOf(again.tvHeight, again.tvWeight, again.tvBMI, again.tvHeartMax, again.tvFtp).map { it.text.toString() })
    }

    @Test
    fun serialNumberIsBoundAndTheMainScreenReturns() {
        val (s, sb) = settings()
        tap(sb.btnBindSn)
        val input = next<InputSnActivity>(s)
        val b = ActivityInputSnBinding.bind(root(input))
        // The bind button stays disabled while the serial field is empty.
        assertFalse(b.btnBind.isEnabled) // nothing typed yet
        b.etSn.setText("YS2024000123")
        assertTrue(b.btnBind.isEnabled)
        tap(b.btnBind)
        assertTrue(AppRun.waitFor { AppRun.idle(10); input.isFinishing })
        val back = AppRun.nextStarted(input)!!
        assertEquals(MainActivity::class.java.name, back.component!!.className)
        // Binding returns to the main screen at tab position 0.
        assertEquals(0, back.getIntExtra("position", -1))
        // A new settings screen reads the serial number again, so showing it proves it was stored.
        val s2 = AppRun.start(Intent(s, SettingActivity::class.java))
        assertEquals("YS2024000123", ActivitySettingBinding.bind(root(s2)).tvUserSn.text.toString())
    }

    @Test
    fun eachLanguageSwitchesTheTextsAtOnceAndTheApiHeader() {
        val (s, sb) = settings()
        tap(sb.btnLanguage)
        val lang = next<LanguageActivity>(s)
        val b = ActivityLanguageBinding.bind(root(lang))
        val app = RuntimeEnvironment.getApplication()
        // Resolves a string under the given locale without changing the app's own configuration,
        // as a reference for each check.
        fun text(locale: Locale, id: Int) = app.createConfigurationContext(Configuration(app.resources.configuration).apply { setLocale(locale) }).getString(id)
        val choices = listOf(b.rbGerman to Locale.GERMAN, b.rbChineseSimplified to Locale.SIMPLIFIED_CHINESE,
            b.rbSpanish to Locale("es"), b.rbEnglish to Locale.US)
        val freeRide = listOf("Freie Fahrt", "自由骑行", "Paseo libre", "Free Ride") // the server names a free ride in the request's lang
        // The four languages must have distinct "language" strings, otherwise the title check
        // could pass without a switch.
        assertEquals(4, choices.map { text(it.second, R.string.language) }.toSet().size)
        var settingsScreen: Activity = s
        // Each pass taps one language, checks the title, checks that the old settings screen was
        // recreated, and opens a new one. It then uploads a 200 s ride and reads back its name,
        // which the server words in the new language.
        try { choices.forEachIndexed { i, (button, locale) ->
            tap(button)
            assertEquals(text(locale, R.string.language), lang.title.toString())
            assertTrue(settingsScreen.isDestroyed) // recreated in the new language
            settingsScreen = AppRun.start(Intent(s, SettingActivity::class.java))
            assertTrue(text(locale, R.string.personal_information) in AppRun.visibleTexts(settingsScreen))
            var name = ""
            ApiManager.getInstance().getWatchRecordDetail(ride(lang, 200), { name = it.courseName }, { _, m -> throw AssertionError(m) }, lang)
            assertTrue(AppRun.waitFor { name.isNotEmpty() })
            assertEquals(freeRide[i], name)
        } } finally {
            YesoulLanguageUtils.changeLanguage(app, YesoulLanguageUtils.ENGLISH) // the language is kept process-wide
            AppRun.idle(1000) // open screens take the change now, not in the next test
        }
    }

    @Test
    fun upgradeDialogAtStartAndFromSettings_latestWhenTheServerAnswers999() {
        AppRun.grantPermissions()
        ApiServer.start(Backend.port, "--upgrade", "20200:2.2.0") // the server has a newer release than 20101
        try {
            AppUtils.isHasCheckAppVersion = false // a new process: the main screen checks once
            val main = loggedInMain()
            // The version check at start shows its dialog asynchronously.
            assertTrue(AppRun.waitFor { ShadowDialog.getLatestDialog() is NewVersionNoticeDialog })
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            val atStart = ShadowDialog.getLatestDialog()
            // The negative button dismisses the notice without upgrading.
            tap(atStart.findViewById(R.id.btnNegative))
            assertFalse(atStart.isShowing)

            val (_, b) = settings(main)
            // The settings screen marks the newer release once its own check answers.
            assertTrue(AppRun.waitFor { b.ivVersionHasNew.visibility == View.VISIBLE })
            tap(b.btnVersionUpdate)
            // The manual check must open a new dialog, distinct from the one dismissed at start.
            assertTrue(AppRun.waitFor { ShadowDialog.getLatestDialog().let { it is NewVersionNoticeDialog && it !== atStart && it.isShowing } })
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative))

            ApiServer.start(Backend.port) // no newer release: the server answers code 999
            tap(b.btnVersionUpdate)
            assertTrue(AppRun.waitFor { ShadowToast.getTextOfLatestToast() != null })
            assertEquals(main.getString(R.string.current_version_is_latest_version), ShadowToast.getTextOfLatestToast())
        } finally {
            // Restarts the stub without an upgrade even when an assertion failed, so later tests
            // see no newer release.
            ApiServer.start(Backend.port)
        }
    }

    @Test
    fun clearingTheImageCacheDropsTheSizeShown() {
        Glide.tearDown() // Glide is one per process; this JVM runs many app starts
        val main = loggedInMain()
        val dir = Glide.getPhotoCacheDir(main)!!
        // More than one file in Glide's photo cache directory shows that the home pictures were
        // written.
        assertTrue(AppRun.waitFor(15) { AppRun.idle(50); (dir.list()?.size ?: 0) > 1 }) // the home pictures are cached
        val (s, b) = settings(main)
        // "0.00KB" is what an empty cache shows, so the size must differ before cleaning.
        assertNotEquals("0.00KB", b.tvCacheSize.text.toString())
        tap(b.btnCacheClean)
        assertTrue(AppRun.waitFor { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(s.getString(R.string.cache_clean_finish), ShadowToast.getTextOfLatestToast())
        assertEquals("0.00KB", b.tvCacheSize.text.toString())
    }

    @Test
    fun feedbackNeedsBothFieldsThenIsSent() {
        val (s, sb) = settings()
        tap(sb.btnFeedback)
        val f = next<FeedbackActivity>(s)
        val b = ActivityFeedbackBinding.bind(root(f))
        b.etContent.setText("The resistance knob squeaks")
        // Content alone leaves the submit button disabled.
        assertFalse(b.tvSubmit.isEnabled)
        b.etEmailAddress.setText("ann@example.com")
        // Submit is enabled only when both fields hold text.
        assertTrue(b.tvSubmit.isEnabled)
        tap(b.tvSubmit)
        assertTrue(AppRun.waitFor { f.isFinishing })
        assertEquals(f.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast())
    }

    /** Settings, then About, with the server's config at hand. */
    private fun about(): Pair<AboutActivity, ActivityAboutBinding> {
        val (s, sb) = settings()
        ApiManager.getInstance().getSysConfig() // fetched when ApiManager is made, once a process; this JVM runs many
        // Waits until the config holds the privacy page's URL that the About screen opens.
        assertTrue(AppRun.waitFor { SysConfigManager.getManager().getValueByCode("PRIVATE_POLICY_H5").isNotEmpty() })
        tap(sb.btnAbout)
        val about = next<AboutActivity>(s)
        return about to ActivityAboutBinding.bind(root(about))
    }

    /** A tap on [button]: the web view loads the URL the server's config names under [code], with the page's title. */
    private fun openPage(about: Activity, button: View, code: String, title: Int): WebViewActivity {
        tap(button)
        // the page load, seen before onResume's own javascript: load (the shadow keeps only the last one)
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, AppRun.nextStarted(about)).create()
        val loaded = shadowOf(ActivityWebViewBinding.bind(root(screen.get())).webView)
        assertEquals(SysConfigManager.getManager().getValueByCode(code), loaded.lastLoadedUrl)
        assertEquals("http://127.0.0.1:${Backend.port}/h5/", loaded.lastLoadedUrl.substringBeforeLast('/') + "/")
        // The server's own page is loaded with the user's token as a header.
        assertEquals(token, loaded.lastAdditionalHttpHeaders["token"])
        // The title is checked only after the screen has been resumed.
        val web = screen.start().postCreate(null).resume().visible().get()
        assertEquals(web.getString(title), ActivityWebViewBinding.bind(root(web)).layoutActionBar.tvTitle.text.toString())
        return web
    }

    @Test
    fun termsAndPrivacyOpenTheConfiguredPages() {
        val (about, a) = about()
        openPage(about, a.btnTerms, "PAGE_SERVICE_POLICY", R.string.terms_of_use).finish()
        openPage(about, a.btnPrivacyPolicy, "PRIVATE_POLICY_H5", R.string.privacy_policy)
    }

    @Test
    fun thePageCallsTheBridge_tokenTitleCourseLogoutClose() {
        val (about, a) = about()
        val web = openPage(about, a.btnPrivacyPolicy, "PRIVATE_POLICY_H5", R.string.privacy_policy)
        fun view(screen: Activity) = ActivityWebViewBinding.bind(root(screen)).webView
        // Calls onPageStarted by hand, as the engine would, then takes the bridge registered under
        // "appJS".
        fun started(screen: Activity, url: String) = shadowOf(view(screen)).let { // the engine starts the page
            it.webViewClient.onPageStarted(view(screen), url, null)
            it.getJavascriptInterface("appJS") as YesoulJavascriptInterface
        }
        val js = started(web, SysConfigManager.getManager().getValueByCode("PRIVATE_POLICY_H5"))
        fun page(call: () -> Unit) { Thread(call).apply { start(); join() }; AppRun.idle() } // JS calls come on the bridge thread

        var given: String? = null
        page { given = js.getYesoulToken() }
        assertEquals(token, given)

        // a page elsewhere, opened through the bridge, is handed no token
        page { js.ysOpenUrl("Elsewhere", "https://elsewhere.example/") }
        // Only onCreate runs, which is enough to see the URL and headers of the first load.
        val elsewhere = Robolectric.buildActivity(WebViewActivity::class.java, AppRun.nextStarted(web)).create().get()
        assertEquals("https://elsewhere.example/", shadowOf(view(elsewhere)).lastLoadedUrl)
        assertNull(shadowOf(view(elsewhere)).lastAdditionalHttpHeaders["token"])
        val elsewhereJs = started(elsewhere, "https://elsewhere.example/")
        page { given = elsewhereJs.getYesoulToken() }
        // The bridge on the foreign page returns no token either.
        assertNull(given)
        elsewhere.finish()

        page { js.setTitle("Privacy Policy") }
        assertEquals("Privacy Policy", ActivityWebViewBinding.bind(root(web)).layoutActionBar.tvTitle.text.toString())

        page { js.ysOpenApp("COURSE_DETAIL", "{\"courseId\":102}") }
        val course = AppRun.nextStarted(web)!!
        assertEquals(CourseDetailActivity::class.java.name, course.component!!.className)
        // The JSON's courseId arrives as the long extra "id".
        assertEquals(102L, course.getLongExtra("id", -1))

        page { js.logout("auth.token_has_exipred", "Please log in again") }
        // The logout call clears the login state and starts the login screen.
        assertFalse(UserDataManager.getInstance().isLogin)
        val login = AppRun.nextStarted(web)!!
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        AppRun.start(login)
        // The login screen shows the message from the logout call in a dialog.
        assertTrue(AppRun.waitFor { "Please log in again" in dialogTexts() })

        page { js.closeWebViewController() }
        assertTrue(web.isFinishing)
    }
}
