package com.fenlazo.global.app

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import apistub.ApiServer
import com.fenlazo.global.app.ui.main.MainActivity
import com.fenlazo.global.app.ui.main.StartUpActivity
import com.fenlazo.global.app.ui.user.FactorySettingActivity
import com.fenlazo.global.app.ui.user.LoginActivity
import com.fenlazo.global.app.ui.user.PerfectUserProfileActivity
import com.fenlazo.global.app.ui.user.RegisterActivity
import com.fenlazo.global.app.ui.user.SettingActivity
import com.fenlazo.global.support.constant.UrlConstatns
import com.fenlazo.global.support.manager.CacheManager
import com.fenlazo.global.support.manager.UserDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import javax.imageio.ImageIO

/** The account jobs, each from the app's start against the API stand-in on loopback. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val password = "secret1"

    @Before
    fun setUp() {
        AppRun.grantPermissions()
        UserDataManager.getInstance().logout()   // the app's singletons outlive a test: start as a fresh install
    }

    @After
    fun tearDown() = UserDataManager.getInstance().logout()   // and leave none logged in for the next test

    @Test
    fun registerByEmailWithTheEmailedCodeLogsInAndOpensTheProfileWizard() {
        val register = open(AppRun.launch(), R.id.btnGetStart)
        val email = Backend.newEmail()
        type(register, R.id.etEmail, "rider.example.com")
        tap(register, R.id.btnObtainCode)
        assertEquals(register.getString(R.string.notice_new_email_error), ShadowToast.getTextOfLatestToast())

        type(register, R.id.etEmail, email)
        tap(register, R.id.btnObtainCode)
        assertTrue(AppRun.waitFor { ShadowToast.getTextOfLatestToast() == register.getString(R.string.get_sms_code_success) })
        assertFalse(register.findViewById<View>(R.id.btnObtainCode).isEnabled)   // the 60 s countdown
        type(register, R.id.etCode, ApiServer.lastEmailCode(email))
        type(register, R.id.etPassword, password)
        val wizard = open(register, R.id.btnSubmit)

        assertTrue(wizard is PerfectUserProfileActivity)
        assertTrue(UserDataManager.getInstance().isLogin)
        assertTrue(UserDataManager.getInstance().token.isNotEmpty())
        assertEquals(UserDataManager.getInstance().token, CacheManager.getInstance().userInfoCache?.token)
    }

    @Test
    fun logInShowsTheServersErrorOnAWrongPasswordThenReachesTheMainScreen() {
        val email = loggedOutUser(profileDone = true)
        val login = open(AppRun.launch(), R.id.btnLogin)
        type(login, R.id.etEmail, email)
        type(login, R.id.etPassword, "wrong77")
        tap(login, R.id.btnSubmit)
        assertTrue(AppRun.waitFor { dialogTexts().contains("Wrong password") })
        assertFalse(UserDataManager.getInstance().isLogin)

        confirmDialog()
        type(login, R.id.etPassword, password)
        val main = open(login, R.id.btnSubmit)
        assertTrue(main is MainActivity)
        assertTrue(login.isFinishing)
        assertTrue(UserDataManager.getInstance().isLogin)
    }

    @Test
    fun resetThePasswordThenLogInWithTheNewOneOnly() {
        val email = loggedOutUser()
        val login = open(AppRun.launch(), R.id.btnLogin)
        val reset = open(login, R.id.btnForgetPwd)
        assertTrue(reset is RegisterActivity)
        assertTrue(AppRun.visibleTexts(reset).contains(reset.getString(R.string.lable_reset_pwd)))
        type(reset, R.id.etEmail, email)
        tap(reset, R.id.btnObtainCode)
        assertTrue(AppRun.waitFor { ApiServer.lastEmailCode(email) != null })
        val code = ApiServer.lastEmailCode(email)!!
        type(reset, R.id.etCode, "%06d".format((code.toInt() + 1) % 1000000))
        type(reset, R.id.etPassword, "newpass2")
        tap(reset, R.id.btnSubmit)
        assertTrue(AppRun.waitFor { dialogTexts().contains("The verification code is wrong") })
        confirmDialog()

        type(reset, R.id.etCode, code)
        assertTrue(open(reset, R.id.btnSubmit) is PerfectUserProfileActivity)
        assertTrue(UserDataManager.getInstance().isLogin)
        val resetToken = UserDataManager.getInstance().token

        // Back on the login screen, still open below: the old password no longer works, the new one does.
        type(login, R.id.etEmail, email)
        type(login, R.id.etPassword, password)
        tap(login, R.id.btnSubmit)
        assertTrue(AppRun.waitFor { dialogTexts().contains("Wrong password") })
        confirmDialog()
        type(login, R.id.etPassword, "newpass2")
        assertTrue(open(login, R.id.btnSubmit) is PerfectUserProfileActivity)
        assertNotEquals(resetToken, UserDataManager.getInstance().token)
    }

    @Test
    fun firstLoginWizardSavesSexBirthdayCroppedAvatarRulersAndNickname() {
        val photo = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png")
        photo.parentFile!!.mkdirs()
        ImageIO.write(BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", photo)
        val email = loggedOutUser()
        val login = open(AppRun.launch(), R.id.btnLogin)
        type(login, R.id.etEmail, email)
        type(login, R.id.etPassword, password)
        val wizard = open(login, R.id.btnSubmit)
        assertTrue(wizard is PerfectUserProfileActivity)

        tap(wizard, R.id.btnBirthday)
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit))
        assertEquals("1990", text(wizard, R.id.tvBirthYear))
        tap(wizard, R.id.btnNext1)                          // female, as the wizard starts
        val rulers = { dHeight: Float, dWeight: Float ->
            drag(wizard.findViewById(R.id.rvUserHeight), dHeight * 10) // ticks of 10 px
            drag(wizard.findViewById(R.id.rvUserWeight), dWeight * 10)
            listOf(text(wizard, R.id.tvUserHeight), text(wizard, R.id.tvUserWeight))
        }
        assertEquals(listOf("175", "57"), rulers(5f, -3f))  // from 170 cm / 60 kg
        tap(wizard, R.id.btnBack)
        tap(wizard, R.id.btnMale)
        tap(wizard, R.id.btnNext1)
        assertEquals(listOf("180", "72"), rulers(5f, -3f))  // from 175 cm / 75 kg
        tap(wizard, R.id.btnBack)
        tap(wizard, R.id.btnNext1)                          // back and on again: the values stay
        tap(wizard, R.id.btnNext2)

        tap(wizard, R.id.btnAvatar)
        val pick = AppRun.nextStarted(wizard)!!
        val picker = AppRun.start(pick)
        val grid = findView(picker.window.decorView) { it is GridView } as GridView
        grid.performItemClick(null, 1, 1)   // tile 0 is the camera
        assertTrue(picker.isFinishing)
        shadowOf(wizard).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        type(wizard, R.id.etNickName, "Joe Rider")
        val main = open(wizard, R.id.btnSubmit)
        assertTrue(main is MainActivity)
        tap(main, R.id.btnMine)
        assertTrue(AppRun.waitFor { AppRun.visibleTexts(main).containsAll(listOf("Joe Rider", "180cm/72.0kg")) })
        val user = CacheManager.getInstance().userInfoCache!!
        assertEquals(listOf(true, 180, 72.0), listOf(user.isMale, user.height, user.wt))
        val birthday = Calendar.getInstance().apply { timeInMillis = user.birthday }
        assertEquals(listOf(1990, 5, 15), listOf(birthday.get(Calendar.YEAR), birthday.get(Calendar.MONTH), birthday.get(Calendar.DAY_OF_MONTH)))
        val avatar = ImageIO.read(URL(user.photo))
        assertEquals(listOf(512, 512), listOf(avatar.width, avatar.height))
    }

    @Test
    fun logOutFromSettingsReturnsToStartUpLoggedOut() {
        Backend.registerAndLogIn(Backend.newEmail(), password)
        val main = AppRun.launch()
        assertTrue(main is MainActivity)
        tap(main, R.id.btnMine)
        val settings = open(main, R.id.ivSetting)
        assertTrue(settings is SettingActivity)
        tap(settings, R.id.btnLogout)
        assertTrue(dialogTexts().contains(settings.getString(R.string.logout_dialog_msg)))
        confirmDialog()
        val next = AppRun.nextStarted(settings)!!
        assertTrue(AppRun.start(next) is StartUpActivity)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertFalse(UserDataManager.getInstance().isLogin)
        assertEquals("", UserDataManager.getInstance().token)
    }

    @Test
    fun anExpiredTokenForcesTheLoginScreenWithTheServersMessage() {
        val email = Backend.newEmail()
        Backend.registerAndLogIn(email, password)
        resetPasswordElsewhere(email)   // the server drops the app's token
        val login = AppRun.launch()
        assertTrue(login is LoginActivity)
        assertTrue(AppRun.waitFor { dialogTexts().containsAll(listOf(login.getString(R.string.logout), "Your login has expired, please log in again")) })
        assertFalse(UserDataManager.getInstance().isLogin)
    }

    @Test
    fun factorySettingsSavesACheckedCustomServerAddress() {
        val login = open(AppRun.launch(), R.id.btnLogin)
        repeat(10) { tap(login, R.id.tvTitle) }
        val passwordDialog = ShadowDialog.getLatestDialog()
        passwordDialog.findViewById<EditText>(R.id.etPassword).setText("1234")
        AppRun.tap(passwordDialog.findViewById(R.id.btnConfirm))
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        passwordDialog.findViewById<EditText>(R.id.etPassword).setText("0595")
        AppRun.tap(passwordDialog.findViewById(R.id.btnConfirm))
        val factory = AppRun.start(AppRun.nextStarted(login)!!)
        assertTrue(factory is FactorySettingActivity)

        tap(factory, R.id.btnChangeServer)
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative))   // 自定义
        val url = "http://127.0.0.1:${Backend.port}/v1/"
        enterServer(url.dropLast(1))
        assertEquals("服务器地址需以‘/’结尾", ShadowToast.getTextOfLatestToast())
        enterServer(url)
        assertEquals("请重启APP", ShadowToast.getTextOfLatestToast())
        assertEquals(url, UrlConstatns.host)
    }

    // ---- the user's hands and eyes ----

    private fun tap(activity: Activity, id: Int) {
        val view = activity.findViewById<View>(id)
        assertTrue("${activity.resources.getResourceEntryName(id)} can be tapped", view.isEnabled)
        AppRun.tap(view)
    }

    private fun type(activity: Activity, id: Int, text: String?) = activity.findViewById<EditText>(id).setText(text)

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Taps [id] and waits for the screen it opens. */
    private fun open(activity: Activity, id: Int): Activity {
        tap(activity, id)
        var next: Intent? = null
        assertTrue(AppRun.waitFor { next = AppRun.nextStarted(activity); next != null })
        return AppRun.follow(AppRun.start(next!!))
    }

    /** Drags a ruler by [dx] px to the left (negative: to the right). */
    private fun drag(view: View, dx: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100f - dx, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100f - dx, 10f, 0))
    }

    private fun dialogTexts(): List<String> {
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: return emptyList()
        if (!dialog.isShowing) return emptyList()
        val texts = ArrayList<String>()
        findView(dialog.window!!.decorView) { if (it is TextView && it.isShown) texts.add(it.text.toString()); false }
        return texts
    }

    private fun confirmDialog() {
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive))
        AppRun.idle()
    }

    private fun findView(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findView(view.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun enterServer(url: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (findView(dialog.window!!.decorView) { it is EditText } as EditText).setText(url)
        AppRun.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        AppRun.idle()
    }

    // ---- set-up through the app's own ApiManager and the stand-in ----

    /** A registered user (profile completed when [profileDone]), the app then logged out. */
    private fun loggedOutUser(profileDone: Boolean = false): String {
        val email = Backend.newEmail()
        Backend.registerAndLogIn(email, password)
        if (profileDone) post("user/update", "nickname=Ann&sex=1&birthday=631123200000&height=168&weight=58",
            UserDataManager.getInstance().token)
        UserDataManager.getInstance().logout()
        return email
    }

    /** Another device resets the password, which ends this app's session on the server. */
    private fun resetPasswordElsewhere(email: String) {
        post("v4/user/email/code", "email=$email&type=forgotPassword")
        post("v4/user/email/forgetPassword", "email=$email&validateCode=${ApiServer.lastEmailCode(email)}&password=x")
    }

    private fun post(path: String, form: String, token: String = "") {
        val c = URL("http://127.0.0.1:${Backend.port}/$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.setRequestProperty("token", token)
        c.outputStream.use { it.write(form.toByteArray()) }
        assertTrue(c.inputStream.reader().readText().contains("\"code\":\"success\""))
    }
}
