/*
 * About screen with links to the terms of use and privacy policy, plus a hidden way into factory
 * settings. The link URLs come from SysConfigManager by code, and a link whose value is empty does
 * nothing. Tapping the logo ten times within 5 seconds opens a password dialog. When the right
 * code is entered there, the dialog closes and FactorySettingActivity starts.
 */
package com.fenlazo.global.app.ui.user

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.fenlazo.global.app.R
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.ActivityAboutBinding
import com.fenlazo.global.app.ui.web.WebViewActivity
import com.fenlazo.global.support.dialog.InputPasswordSettingDialog
import com.fenlazo.global.support.manager.SysConfigManager
import kotlin.math.abs

/**
 * description: 关于我们
 */
class AboutActivity : BaseActivity() {

    /**
     * Built lazily, so the dialog exists only after the hidden tap sequence first succeeds.
     */
    private val inputPasswordDialog by lazy {
        InputPasswordSettingDialog(mActivity).apply {
            setOnConfirmListener {
                // Compares the entered text with a fixed code; on a wrong entry the dialog stays
                // open and shows a toast.
                if (TextUtils.equals(it, "0595")) {
                    clearPassword()
                    dismiss()
                    FactorySettingActivity.startActivity(mActivity)
                } else {
                    toast("密码错误")
                }
            }
        }
    }

    private val viewBinding by lazy { ActivityAboutBinding.inflate(LayoutInflater.from(mActivity)) }

    override fun onSetContentView() {
        setContentView(viewBinding.root)
    }

    override fun initView() {
        setViewsClickListener(viewBinding.btnTerms, viewBinding.btnPrivacyPolicy)
        viewBinding.ivLogo.setOnClickListener(object : View.OnClickListener {
            var clickCount = 0
            var startClickTime = 0L
            override fun onClick(v: View) {
                // The first tap records the start time; taps one to nine only count up, and the
                // tenth tap (count 9) resets the count and checks the elapsed time.
                if (clickCount == 0) {
                    startClickTime = SystemClock.elapsedRealtime()
                }
                if (clickCount == 9) {
                    clickCount = 0
                    val clickTime = SystemClock.elapsedRealtime()
                    // If the ten taps took 5000 ms or more, the count is still reset and no dialog
                    // appears, so a new sequence must start.
                    if (abs(clickTime - startClickTime) < 5000) {
                        inputPasswordDialog.show()
                    }
                } else {
                    clickCount++
                }
            }
        })
    }

    override fun onViewClick(v: View) {
        if (v == viewBinding.btnTerms) {
            val url = SysConfigManager.getManager().getValueByCode("PAGE_SERVICE_POLICY")
            if (!TextUtils.isEmpty(url)) {
                WebViewActivity.startActivity(mActivity, url, getString(R.string.terms_of_use))
            }
        } else if (v == viewBinding.btnPrivacyPolicy) {
            val url = SysConfigManager.getManager().getValueByCode("PRIVATE_POLICY_H5")
            if (!TextUtils.isEmpty(url)) {
                WebViewActivity.startActivity(mActivity, url, getString(R.string.privacy_policy))
            }
        }
    }

    companion object {
        /**
         * Returns the Intent rather than starting it, so the caller decides how to launch the
         * screen.
         */
        fun newInstance(activity: Activity): Intent {
            return Intent(activity, AboutActivity::class.java)
        }
    }
}
