/*
 * Lets the user choose among four languages with a radio group. The initial check comes from the
 * first locale of the current configuration, before the change listener is attached, so opening
 * the screen never triggers a language switch. Each later selection calls
 * YesoulLanguageUtils.changeLanguage, and onLanguageChanged reloads the title when the change
 * event arrives.
 */
package com.fenlazo.global.app.ui.user

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import com.fenlazo.global.app.R
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.ActivityLanguageBinding
import com.fenlazo.global.support.event.LanguageChangeEvent
import com.fenlazo.global.support.utils.YesoulLanguageUtils

/**
 * 切换语言
 *
 */
class LanguageActivity : BaseActivity() {
    private val viewBinding by lazy { ActivityLanguageBinding.inflate(LayoutInflater.from(mActivity)) }

    /**
     * Only delegates to the base class.
     */
    override fun onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout()
    }

    /**
     * Sets the title again so it is reloaded from resources in the newly chosen language.
     */
    override fun onLanguageChanged(event: LanguageChangeEvent) {
        setTitle(R.string.language)
    }

    override fun onSetContentView() {
        setContentView(viewBinding.root)
    }

    override fun initView() {
        setTitle(R.string.language)
        // From API N on, the first entry of the locale list is used; older versions use the single
        // configuration locale.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resources.configuration.locales.get(0)
        } else {
            resources.configuration.locale
        }
        val language = locale.language
        // Substring checks run in the order es, de, zh; any other code, such as "fr", falls
        // through to English.
        if (language.contains("es")) {
            viewBinding.rbSpanish.isChecked = true
        } else if (language.contains("de")) {
            viewBinding.rbGerman.isChecked = true
        } else if (language.contains("zh")) {
            viewBinding.rbChineseSimplified.isChecked = true
        } else {
            viewBinding.rbEnglish.isChecked = true
        }
        // Only the four known ids do anything; changing the check programmatically would also fire
        // this listener.
        viewBinding.rgLanguage.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbChineseSimplified -> {
                    YesoulLanguageUtils.changeLanguage(mActivity, YesoulLanguageUtils.SIMPLIFIED_CHINESE)
                }
                R.id.rbEnglish -> {
                    YesoulLanguageUtils.changeLanguage(mActivity, YesoulLanguageUtils.ENGLISH)
                }
                R.id.rbGerman -> {
                    YesoulLanguageUtils.changeLanguage(mActivity, YesoulLanguageUtils.GERMAN)
                }
                R.id.rbSpanish -> {
                    YesoulLanguageUtils.changeLanguage(mActivity, YesoulLanguageUtils.SPANISH)
                }
            }
        }
    }

    companion object {
        /**
         * Builds the launch Intent without extras.
         */
        fun newInstance(activity: Activity): Intent {
            return Intent(activity, LanguageActivity::class.java)
        }
    }

}
