/*
 * Sets up the process-wide application: it stores itself in a static field, gives AppUtils a
 * wrapped application context, initialises language handling and calls the initConfig hook only in
 * the main process. The app's language is applied at two points. attachBaseContext wraps the base
 * context with the app locale before onCreate runs. onConfigurationChanged rewrites each incoming
 * system configuration and posts a ConfigurationChangedEvent on RxBus only when the display
 * language changed. A LanguageChangeEvent from the bus re-applies the language on the main thread,
 * and restartApp schedules a relaunch through AlarmManager and then kills the process.
 */
package com.fenlazo.global.support.base

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import androidx.multidex.MultiDexApplication

import com.fenlazo.global.support.event.ConfigurationChangedEvent
import com.fenlazo.global.support.event.LanguageChangeEvent
import com.fenlazo.global.support.manager.UserDataManager
import com.fenlazo.global.support.manager.YSActivityManager
import com.fenlazo.global.support.reactivex.RxBus
import com.fenlazo.global.support.reactivex.registerInBus
import com.fenlazo.global.support.utils.AppUtils
import com.fenlazo.global.support.utils.YesoulLanguageUtils

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Locale

abstract class SupportBaseApplication : MultiDexApplication() {

    companion object {
        /**
         * Null until onCreate assigns it; gives code without a Context access to the application
         * instance.
         */
        var supportBaseApplication: SupportBaseApplication? = null
    }

    override fun onCreate() {
        super.onCreate()

        supportBaseApplication = this

        AppUtils.appContext = YesoulContextWrapper.wrap(applicationContext)

        YesoulLanguageUtils.init(this)
        // Other processes of the app still get the wrapped context, language setup, lifecycle
        // callbacks and the bus listener below, but skip initConfig.
        if (AppUtils.isMainProcess(this)) {
            //主进程初始化
            initConfig()
        }

        //监听运行状态
        this.registerActivityLifecycleCallbacks(YSActivityManager)

        //监听语言变化
        RxBus.rxBus.ofType(LanguageChangeEvent::class.java)
            .registerInBus({
                // Any exception while re-applying the language is swallowed, so a bad event cannot
                // crash the app.
                try {
                    YesoulLanguageUtils.setAppLanguage(this@SupportBaseApplication)
                } catch (e: Exception) {

                }
            }, AndroidSchedulers.mainThread(), null, this)
    }

    /**
     * Empty hook for subclasses, called once per main-process start after
     * YesoulLanguageUtils.init.
     */
    open fun initConfig() {

    }

    fun exit() {

    }

    /**
     * code and msg are not used here; subclasses that override can use them.
     */
    open fun logout(code: String?, msg: String?) {
        UserDataManager.getInstance().logout()
    }

    override fun attachBaseContext(base: Context) {
        // Runs before onCreate, so the base context already carries the app locale when resources
        // are first read.
        super.attachBaseContext(YesoulLanguageUtils.setLocal(base))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val originalLanguage = newConfig.locale.displayLanguage

        Log.d(
            "设置语言",
            "onConfigurationChanged-----》" + newConfig.locale.displayLanguage + " "
        )

        // 按应用设置的语言修正系统传入的配置
        val config = YesoulLanguageUtils.onConfigurationChanged(
            this,
            newConfig
        )
        val newLanguage = config.locale.displayLanguage
        // The corrected config, not the raw system one, is passed up so resources keep the app's
        // language.
        super.onConfigurationChanged(config)
        // originalLanguage was read before the correction; the event is sent only when the display
        // names before and after it differ, compared null-safely.
        if (!TextUtils.equals(originalLanguage, newLanguage)) {
            RxBus.send(
                ConfigurationChangedEvent(
                    config
                )
            )
        }
        Log.d(
            "设置语言",
            "onConfigurationChanged-----》" + config.locale.displayLanguage + " "
        )
    }

    fun updateLanguage(locale: Locale) {

    }

    /** 重开应用.
     * */
    fun restartApp(isError: Boolean = false) {
        // The toast runs on a new thread given its own Looper so it can show; the one-second sleep
        // gives it time to appear before the process is killed.
        if (isError) {
            Thread(Runnable {
                Looper.prepare()
                Toast.makeText(
                    this@SupportBaseApplication,
                    com.fenlazo.global.support.R.string.sorry_app_uncaught_exception_error,
                    Toast.LENGTH_LONG
                )
                    .show()
                Looper.loop()
            }).start()
            try {
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

        }
        try {
            val context = this.applicationContext
            val intent =
                packageManager.getLaunchIntentForPackage(
                    packageName
                )
            // If the package has no launch intent, intent stays null and this assignment is
            // skipped.
            intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent with request code 0,
            // so this one carries the new intent.
            val restartIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )
            val mgr = context
                .getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // RTC uses wall-clock time and fires 50 ms from now without waking the device.
            mgr.set(
                AlarmManager.RTC,
                System.currentTimeMillis() + 50,
                restartIntent
            )
            // applicationContext is normally this instance, so exit() runs before the kill; exit
            // has an empty body in this class.
            if (context is SupportBaseApplication) {
                context.exit()
            }
            // If scheduling fails after an error, the catch below still ends the process.
            Process.killProcess(Process.myPid())
        } catch (ignored: Exception) {
            // Without an error, a failure here leaves the app running instead of killing it.
            if (isError) {
                Process.killProcess(Process.myPid())
            }
        }

    }
}
