/*
 * Applies the user's chosen app locale to a context so resources resolve in that language. wrap
 * reads the locale from YesoulLanguageUtils, builds a configuration context for it and keeps that
 * configuration in the wrapper; applyOverrideConfiguration later copies it over any override
 * handed in.
 */
package com.fenlazo.global.support.base

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.util.Log
import androidx.appcompat.view.ContextThemeWrapper
import com.fenlazo.global.support.R
import com.fenlazo.global.support.utils.YesoulLanguageUtils

class YesoulContextWrapper(private val context: Context, private val configuration: Configuration?) :
    ContextThemeWrapper(context, R.style.Theme_AppCompat_Empty) {

    companion object {
        @JvmStatic
        fun wrap(context: Context): YesoulContextWrapper {


            // When no locale is set, the original context is wrapped with a null configuration,
            // and applyOverrideConfiguration passes overrides through untouched.
            val currentSettingLocale = YesoulLanguageUtils.getCurrentSettingLocale()
            if (currentSettingLocale != null) {
                Log.d("语言","当前语言-----> ${currentSettingLocale.language}" )
                // Works on a copy so the resources' own configuration object is not modified.
                val configuration = Configuration(context.resources.configuration)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    configuration.setLocale(currentSettingLocale)
                    val localeList = LocaleList(currentSettingLocale)
                    // This also sets the process-wide default locale list, so locale-sensitive
                    // formatting elsewhere in the process follows the chosen language.
                    LocaleList.setDefault(localeList)
                    configuration.setLocales(localeList)
                    val wrappedContext = context.createConfigurationContext(configuration)
                    return YesoulContextWrapper(wrappedContext,configuration)
                } else {
                    configuration.setLocale(currentSettingLocale)
                    val wrappedContext = context.createConfigurationContext(configuration)
                    return YesoulContextWrapper(wrappedContext,configuration)
                }

            } else {
                Log.d("语言","当前语言-----> null" )
                return YesoulContextWrapper(context,null)
            }


        }
    }



    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // 在这里您可以根据需求修改 overrideConfiguration
        if (overrideConfiguration != null) {
            // setTo replaces every field of the incoming override with the stored configuration
            // instead of merging them, so only the stored values reach super.
            configuration?.let { overrideConfiguration.setTo(it) }
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }




}
