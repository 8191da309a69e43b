/*
 * Drives one screen used both to register a new account by email and to reset a forgotten
 * password, with the mode chosen by a boolean extra that newInstance writes and initView reads.
 * Two text watchers control the buttons: submit needs email, password and code all non-empty,
 * while the code button needs only a non-empty email. getCheckCode checks the email, asks
 * ApiManager for an emailed code, then runs a 60-step countdown on the button while the email
 * watcher is detached. submit checks all three fields and calls either the reset or the register
 * endpoint, and both hand the returned user to LoginActivity.loginSuccess. Clicks arrive through
 * onViewClick, which also opens the terms and privacy pages from system config values.
 */
package com.fenlazo.global.app.ui.user

import android.app.Activity
import android.graphics.Paint
import android.graphics.Rect
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.Lifecycle
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.fenlazo.global.app.R
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.ActivityRegisterBinding
import com.fenlazo.global.app.ui.web.WebViewActivity
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.UserResp
import com.fenlazo.global.support.manager.SysConfigManager
import com.fenlazo.global.support.utils.LogUtils
import com.fenlazo.global.support.utils.PatternUtils
import com.fenlazo.global.support.utils.RxUtils
import com.fenlazo.global.support.utils.StatusBarUtils
import android.content.Intent

class RegisterActivity : BaseActivity() {

    /**
     * Set from the intent in initView; it selects the title, the password hint, whether the terms
     * row is shown, the code request type and which endpoint submit calls.
     */
    private var isReset = false

    /**
     * Lazy, so inflation happens on first access, which is onSetContentView.
     */
    private val viewBinding by lazy { ActivityRegisterBinding.inflate(LayoutInflater.from(mActivity)) }

    companion object {
        /**
         * The "isReset" key must match the one initView reads; leaving the flag at its default
         * opens register mode.
         */
        fun newInstance(activity: Activity, isResetPwd: Boolean = false): Intent {
            val intent1 = Intent(activity, RegisterActivity::class.java)
            intent1.putExtra("isReset", isResetPwd)
            return intent1
        }
    }

    override fun onSetContentView() {
        setContentView(viewBinding.root)
    }

    override fun initView() {
        // Defaults to false, so an intent without the extra opens register mode.
        isReset = intent.getBooleanExtra("isReset", false)
        if (isReset) {
            setTitle(R.string.lable_reset_pwd)
            viewBinding.apply {
                etPassword.setHint(R.string.password_new)
            }
        } else {
            setTitle(R.string.lable_register)
            // Only register mode requests system config here; the terms and privacy links in
            // onViewClick read their addresses from SysConfigManager.
            ApiManager.getInstance().getSysConfig()
        }
        viewBinding.apply {
            btnClose.setOnClickListener(mOnClickListener)
            btnObtainCode.setOnClickListener(mOnClickListener)
            btnSubmit.setOnClickListener(mOnClickListener)
            // One textWatcher instance serves all three inputs, so the submit button is
            // re-evaluated after any of them changes; etEmail also gets the code-button watcher.
            etEmail.addTextChangedListener(textWatcher)
            etPassword.addTextChangedListener(textWatcher)
            etCode.addTextChangedListener(textWatcher)
            etEmail.addTextChangedListener(getSmsCodeTextWatcher)
            if (!isReset) { // 重置密码不需要显示服务条款&隐私政策
                layoutTerms.visibility = View.VISIBLE
                btnTermsOfUse.setOnClickListener(mOnClickListener)
                btnPrivacyPolicy.setOnClickListener(mOnClickListener)
                btnTermsOfUse.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                btnPrivacyPolicy.paint.flags = Paint.UNDERLINE_TEXT_FLAG

                // 检测键盘活动
                val decorView = window.decorView
                val contentView = decorView.findViewById<View>(android.R.id.content)
                val statusHeight: Int = StatusBarUtils.getStatusHeight(mActivity)
                if (contentView != null) {
                    var isVisiableForLast = false
                    // Registration of the layout listener is deferred with post onto the UI thread
                    // queue.
                    viewBinding.layoutTerms.post {
                        contentView.viewTreeObserver.addOnGlobalLayoutListener {
                            val rect = Rect()
                            decorView.getWindowVisibleDisplayFrame(rect)
                            val screenHeight = rect.bottom - rect.top
                            val hasMenuKey = ViewConfiguration.get(mActivity).hasPermanentMenuKey()
                            LogUtils.d("是否显示导航栏===>$hasMenuKey")
                            // The division is between Ints before the multiply by 1.0; for
                            // example, a visible height of 1200 with decor 1920 and status 60
                            // gives 1200/1800 = 0, so 0.0 < 0.75 is true, while a visible height
                            // of 1860 gives 1, which is false.
                            val isVisiableForCurrent = screenHeight / (decorView.height - statusHeight * 2) * 1.0 < 0.75
                            if (isVisiableForCurrent != isVisiableForLast) {
                                // Stores the latest state so the next layout pass compares against
                                // it.
                                isVisiableForLast = isVisiableForCurrent
                            }
                        }
                    }
                }
            }
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // Reads all three fields instead of s, because s is only the field that just changed.
        override fun afterTextChanged(s: Editable) {
            viewBinding.apply {
                val email = etEmail.text
                val password = etPassword.text
                val code = etCode.text
                if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password) || TextUtils.isEmpty(code)) {
                    btnSubmit.isEnabled = false
                } else {
                    btnSubmit.isEnabled = true
                }
            }
        }
    }

    private val getSmsCodeTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // This watcher is detached by getCheckCode while the countdown runs, so typing cannot
        // re-enable the button early.
        override fun afterTextChanged(s: Editable) {
            viewBinding.apply {
                if (TextUtils.isEmpty(etEmail.text)) {
                    btnObtainCode.isEnabled = false
                } else {
                    btnObtainCode.isEnabled = true
                }
            }
        }
    }

    private fun getCheckCode() {
        val email = viewBinding.etEmail.text.toString()
        // The format check lives here, not in the watcher, so a non-empty but malformed email
        // still reaches this point and gets a toast.
        if (!PatternUtils.isEmail(email)) {
            toast(R.string.notice_new_email_error)
            viewBinding.etEmail.requestFocus()
            return
        }
        showProgressDialog(R.string.progress_get_sms_code)
        // Disabled before the request so a second tap cannot ask for another code while this one
        // is pending.
        viewBinding.btnObtainCode.isEnabled = false
        // null is sent for registration; reset passes "forgotPassword".
        val type: String? = if (isReset) "forgotPassword" else null
        ApiManager.getInstance().getEmailCode(email, type, {
            dismissProgressDialog()
            // Removed for the countdown so editing the email cannot re-enable the button
            // mid-count.
            viewBinding.etEmail.removeTextChangedListener(getSmsCodeTextWatcher)
            toast(R.string.get_sms_code_success)
            // Bound to ON_DESTROY so ticks stop updating the button once the activity is
            // destroyed; each tick value t is formatted into the button label.
            RxUtils.countdown(60).bindUntilEvent(mActivity, Lifecycle.Event.ON_DESTROY)
                    .doOnSubscribe { viewBinding.btnObtainCode.isEnabled = false }
                    .subscribe({ t ->
                        val text = getString(R.string.recapture_left_second_format, t)
                        viewBinding.btnObtainCode.text = text
                    }, {
                    }, {
                        // On completion the label is restored, the enabled state is re-derived
                        // from the current email, and the watcher is reattached.
                        viewBinding.btnObtainCode.setText(R.string.obtain)
                        if (TextUtils.isEmpty(viewBinding.etEmail.text.toString())) {
                            viewBinding.btnObtainCode.isEnabled = false
                        } else {
                            viewBinding.btnObtainCode.isEnabled = true
                        }
                        viewBinding.etEmail.addTextChangedListener(getSmsCodeTextWatcher)
                    })
        }, { c, m ->
            dismissProgressDialog()
            // The server message is shown, and the button's enabled state follows whether the
            // email field is still non-empty.
            showSingleDialog(m)
            if (TextUtils.isEmpty(viewBinding.etEmail.text.toString())) {
                viewBinding.btnObtainCode.isEnabled = false
            } else {
                viewBinding.btnObtainCode.isEnabled = true
            }
            viewBinding.etEmail.addTextChangedListener(getSmsCodeTextWatcher)
        }, mActivity)
    }

    /**
     * Checks run in the order email, code, password; the first failure toasts, focuses that field
     * and returns without a request.
     */
    private fun submit() {
        val email = viewBinding.etEmail.text.toString()
        if (!PatternUtils.isEmail(email)) {
            toast(R.string.notice_new_email_error)
            viewBinding.etEmail.requestFocus()
            return
        }
        val code = viewBinding.etCode.text.toString()
        if (TextUtils.isEmpty(code)) {
            toast(R.string.notice_email_code_empty)
            viewBinding.etCode.requestFocus()
            return
        }
        val password = viewBinding.etPassword.text.toString()
        if (!PatternUtils.isPassword(password, false)) {
            toast(R.string.notice_password_error)
            viewBinding.etPassword.requestFocus()
            return
        }
        // Both endpoints share these callbacks; success logs the user in with the returned
        // loginType.
        val success: (UserResp) -> Unit = {
            dismissProgressDialog()
            LoginActivity.loginSuccess(mActivity, it.loginType)
        }
        // Failure shows the server's message in a dialog.
        val fail = { code: String, msg: String ->
            dismissProgressDialog()
            showSingleDialog(msg)
        }
        if (isReset) {
            showProgressDialog(R.string.progress_reset, false)
            ApiManager.getInstance().forgetPassword(email, code, password, success, fail, mActivity)
        } else {
            showProgressDialog(R.string.progress_register, false)
            ApiManager.getInstance().registerByEmail(email, code, password, success, fail, mActivity)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            // The close button goes through the same back handling as the system back key.
            R.id.btnClose -> onBackPressed()
            R.id.btnSubmit -> submit()
            R.id.btnObtainCode -> getCheckCode()
            R.id.btnTermsOfUse -> {
                // An empty config value makes the click do nothing.
                val xieyi = SysConfigManager.getManager().getValueByCode("PAGE_SERVICE_POLICY")
                if (!TextUtils.isEmpty(xieyi)) {
                    WebViewActivity.startActivity(mActivity, xieyi, getString(R.string.terms_of_use))
                }
            }
            R.id.btnPrivacyPolicy -> {
                val yinshi = SysConfigManager.getManager().getValueByCode("PRIVATE_POLICY_H5")
                if (!TextUtils.isEmpty(yinshi)) {
                    WebViewActivity.startActivity(mActivity, yinshi, getString(R.string.privacy_policy))
                }
            }
        }
    }
}
