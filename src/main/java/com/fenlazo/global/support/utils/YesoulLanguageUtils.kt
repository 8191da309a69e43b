/*
 * Keeps the app's chosen language as an integer code saved in preferences and applies it as a
 * Locale to resources, date formats and an API header value. init reads the saved code at startup.
 * With no saved code, init only picks a header value; otherwise it applies the matching locale.
 * changeLanguage saves, applies and then broadcasts a LanguageChangeEvent through RxBus, and the
 * dialog calls it before restarting the app. setLocal, setAppLanguage and onConfigurationChanged
 * reapply settingLocale and do nothing until a locale has been applied.
 */
package com.fenlazo.global.support.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.LocaleList
import com.fenlazo.global.support.R
import com.fenlazo.global.support.base.SupportBaseApplication
import com.fenlazo.global.support.event.LanguageChangeEvent
import com.fenlazo.global.support.reactivex.RxBus
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 概述：多语言工具类
 */
object YesoulLanguageUtils {

    /**
     * Preferences file and key for the integer language code, written by saveLanguage and read by
     * getLanguageSetting.
     */
    private val preferencesFileName: String = "sp_yesoul_lanauge"
    private val preferencesKey: String = "sp_key_lanauge"

    /**
     * NOT_SET is the default that getLanguageSetting returns when no code has been saved.
     */
    const val NOT_SET = 0
    const val ENGLISH = 1
    const val SIMPLIFIED_CHINESE = 2

    const val TRADITIONAL_CHINESE = 3
    const val SPANISH = 4
    const val GERMAN = 5

    /**
     * Stays null until updateLanguage(Context, Locale) runs; while it is null,
     * getCurrentSettingLocale falls back to the system default.
     */
    private var settingLocale: Locale? = null
    /**
     * Starts as ENGLISH, but init overwrites it with the saved code, which may be NOT_SET.
     */
    private var settingLanguage: Int = ENGLISH

    /**
     * These formats use the default locale until a language is applied; updateLanguage then
     * replaces all three with formats for the chosen locale.
     */
    var dateFormat: DateFormat = SimpleDateFormat.getDateInstance()
    var dateTimeFormat: DateFormat = SimpleDateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
    var timeFormat: DateFormat = SimpleDateFormat.getTimeInstance(DateFormat.SHORT)

    /**
     * Keeps "en_US" when init finds neither a saved code nor a matching language name.
     */
    var apiHeaderLanguageParameterValue: String = "en_US"

    @JvmStatic
    fun init(context: Context) {
        settingLanguage = getLanguageSetting(context)
        if (settingLanguage == NOT_SET) {
            val languages = arrayOf(
                context.getString(R.string.lanauge_english),
                context.getString(R.string.lanauge_simplified_chinese),
                context.getString(R.string.lanauge_traditional_chinese),
                context.getString(R.string.lanauge_spanish),
                context.getString(R.string.lanauge_german)
            )
            // The spalsh_lanauge string, resolved by the current resources, is looked up among the
            // five language names, and its index sets only the header value. Neither settingLocale
            // nor the formats change here. If nothing matches, indexOf gives -1, no branch runs
            // and the header keeps its value.
            when (languages.indexOf(context.getString(R.string.spalsh_lanauge))) {
                0 -> apiHeaderLanguageParameterValue = "en_US"

                1 -> apiHeaderLanguageParameterValue = "zh_CN"

                2-> apiHeaderLanguageParameterValue = "zh_CN"

                3-> apiHeaderLanguageParameterValue = "es_ES"

                4-> apiHeaderLanguageParameterValue = "de_DE"
            }
        } else {
            updateLanguage(context, settingLanguage)
        }
    }



    fun getCurrentSettingLocale(): Locale{
        if (null == settingLocale)
            return Locale.getDefault()
        return settingLocale!!
    }

    /**
     * Maps a code to a Locale and a header value; an unknown code, NOT_SET included, matches no
     * branch and changes nothing.
     */
    @JvmStatic
    private fun updateLanguage(context: Context, language: Int) {
        when (language) {
            ENGLISH -> {
                this.updateLanguage(context, Locale("en", "US"))
                apiHeaderLanguageParameterValue = "en_US"
            }
            SIMPLIFIED_CHINESE -> {
                this.updateLanguage(context, Locale("zh", "CN"))
                apiHeaderLanguageParameterValue = "zh_CN"
            }

            TRADITIONAL_CHINESE -> {
                this.updateLanguage(context, Locale("zh", "TW"))
                apiHeaderLanguageParameterValue = "zh_CN"
            }

            SPANISH -> {
                // Spanish and German use a language-only Locale with an empty country, while their
                // header values include a country.
                this.updateLanguage(context, Locale("es", ""))
                apiHeaderLanguageParameterValue = "es_ES"
            }

            GERMAN -> {
                this.updateLanguage(context, Locale("de", ""))
                apiHeaderLanguageParameterValue = "de_DE"
            }

        }
    }


    /**
     * Records the locale, rebuilds the three formats for it, and updates the context's resource
     * configuration in place. It then passes the locale on when the application is a
     * SupportBaseApplication.
     */
    @JvmStatic
    private fun updateLanguage(context: Context, locale: Locale) {

        settingLocale = locale
        dateFormat = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, locale)
        dateTimeFormat = SimpleDateFormat.getDateTimeInstance(
            DateFormat.MEDIUM,
            DateFormat.SHORT,
            locale
        )
        timeFormat = SimpleDateFormat.getTimeInstance(DateFormat.SHORT, locale)

        val res = context.resources
        val dm = res.displayMetrics
        val conf = res.configuration
        // setLocale is used from API 17; older versions assign the locale field directly.
        if (Build.VERSION.SDK_INT >= 17) {
            conf.setLocale(locale)
            res.updateConfiguration(conf, dm)
        } else {
            conf.locale = locale
            res.updateConfiguration(conf, dm)
        }

        val applicationContext = context.applicationContext
        if (applicationContext is SupportBaseApplication) {
            applicationContext.updateLanguage(locale)
        }
    }

    /**
     * May return NOT_SET when init found no saved code.
     */
    fun getCurrentSettingLanguage(): Int {
        return settingLanguage
    }

    /**
     * The new code is stored in memory and preferences and applied before the event is sent, so
     * listeners that read this object see the new language.
     */
    fun changeLanguage(context: Context, language: Int) {
        settingLanguage = language

        saveLanguage(context, language)

        changeDeviceLanguage(language)
        updateLanguage(context, language)

        RxBus.send(LanguageChangeEvent())
    }

    /**
     * Offers only English, simplified and traditional Chinese; SPANISH and GERMAN fall to else and
     * preselect English. With NOT_SET, the entry named by spalsh_lanauge is checked, and -1 leaves
     * no entry checked.
     */
    fun getChangeLanguageDialog(activity: Activity, onChangeListener: () -> Unit): Dialog {
        val languages = arrayOf(
            activity.getString(R.string.lanauge_english),
            activity.getString(R.string.lanauge_simplified_chinese),
            activity.getString(R.string.lanauge_traditional_chinese))
        val checkedItem = when (settingLanguage) {
            NOT_SET -> languages.indexOf(activity.getString(R.string.spalsh_lanauge))

            ENGLISH -> 0

            SIMPLIFIED_CHINESE -> 1

            TRADITIONAL_CHINESE -> 2

            else -> 0
        }

        return AlertDialog.Builder(activity)
            .setTitle(R.string.language)
            .setSingleChoiceItems(languages, checkedItem) { dialog, which ->
                dialog.dismiss()
                // Any row, including the one already chosen, changes the language, calls the
                // listener and then schedules a restart.
                when (which) {
                    0 -> changeLanguage(activity, ENGLISH)
                    1 -> changeLanguage(activity, SIMPLIFIED_CHINESE)
                    2 -> changeLanguage(activity, TRADITIONAL_CHINESE)
                }
                onChangeListener()
                // 重启应用
                Handler().postDelayed({
                    val app = activity.applicationContext
                    if (app is SupportBaseApplication) {
                        app.restartApp()
                    }
                }, 300)

            }
            .create()
    }

    /**
     * Returns a new context built by updateResources for settingLocale, or the given context
     * unchanged when no locale has been applied.
     */
    fun setLocal(context: Context): Context {
        return if (settingLocale != null) {

            updateResources(context, settingLocale!!)
        } else context
    }

    fun setAppLanguage(context: Context) {
        if (settingLocale != null) {
            val res = context.resources
            val dm = res.displayMetrics
            val conf = res.configuration
            // From API 24, the locale list is also replaced so it holds only settingLocale; on
            // every version, updateConfiguration changes the given context's resources in place.
            if (Build.VERSION.SDK_INT >= 24) {
                conf.setLocale(settingLocale)
                conf.setLocales(LocaleList(settingLocale))
                context.createConfigurationContext(conf)
                res.updateConfiguration(conf, dm)
            } else if (Build.VERSION.SDK_INT >= 17) {
                conf.setLocale(settingLocale)
                context.createConfigurationContext(conf)
                res.updateConfiguration(conf, dm)
            } else {
                conf.locale = settingLocale
                res.updateConfiguration(conf, dm)
            }
        }
    }

    /**
     * Copies the configuration so the source resources stay unchanged, but Locale.setDefault
     * changes the default for the whole process.
     */
    fun updateResources(context: Context, locale: Locale): Context {
        Locale.setDefault(locale)
        val resources = context.resources

        val configuration = Configuration(resources.configuration)
        configuration.locale = locale
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    private fun saveLanguage(context: Context, language: Int) {
        PreferenceUtils.putInt(context, preferencesFileName, preferencesKey, language)
    }

    fun changeDeviceLanguage(language: Int) {
    }

    /**
     * With a locale applied, it overwrites the resource configuration with settingLocale and
     * returns that configuration, ignoring newConfig. Otherwise it returns newConfig unchanged.
     */
    fun onConfigurationChanged(context: Context, newConfig: Configuration): Configuration {
        return if (settingLocale != null) {
            val res = context.resources
            val dm = res.displayMetrics

            val conf = res.configuration
            if (Build.VERSION.SDK_INT >= 24) {
                // The full tag is kept. For example, Locale("zh", "TW") becomes the tag
                // "zh-TW".
                val list = LocaleList.forLanguageTags(settingLocale!!.toLanguageTag())
                // Also replaces the process-wide default locale list, not only this configuration.
                LocaleList.setDefault(list)
                conf.setLocales(list)
            } else {
                conf.locale = settingLocale
                conf.setLocale(settingLocale)

            }
            res.updateConfiguration(conf, dm)

            res.configuration
        } else newConfig
    }

    /**get language setting from preference*/
    fun getLanguageSetting(context: Context): Int {
        // Returns NOT_SET when no code has been saved.
        return PreferenceUtils.getInt(context, preferencesFileName, preferencesKey, NOT_SET)
    }
}
