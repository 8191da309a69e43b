/*
 * Shows the email-and-password login screen, checks both inputs, calls ApiManager.loginByEmail and
 * on success routes onward through loginSuccess before finishing itself. One TextWatcher is shared
 * by the two fields and keeps the submit button disabled until both hold text. When started with a
 * non-empty "msg" extra, which startActivityForLogout can pass, it shows a one-button dialog with
 * that message once the view is laid out. After that, Back opens StartUpActivity instead of
 * leaving. Ten quick taps on the title open a password dialog that leads to
 * FactorySettingActivity.
 */
package com.fenlazo.global.app.ui.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View


import com.fenlazo.global.app.R
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.ActivityLoginBinding
import com.fenlazo.global.app.ui.main.MainActivity
import com.fenlazo.global.app.ui.main.StartUpActivity
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.dialog.CommonDialog
import com.fenlazo.global.support.dialog.InputPasswordSettingDialog
import com.fenlazo.global.support.manager.UserDataManager
import com.fenlazo.global.support.utils.KeyBoardUtils
import com.fenlazo.global.support.utils.ModelUtils
import com.fenlazo.global.support.utils.PatternUtils
import kotlin.math.abs

class LoginActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun startActivityForLogout(context: Context, msg:String?) {
            val intent = Intent(context, LoginActivity::class.java)
            // These three flags clear the existing task, so the login screen becomes the only
            // activity in it. NEW_TASK also lets a non-Activity context start it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // A null msg adds no extra, so initView shows no logout dialog and Back keeps its
            // default behavior.
            if(msg != null){
                intent.putExtra("msg",msg)
            }
            context.startActivity(intent)
        }

        fun newInstance(activity: Activity): Intent {
            return Intent(activity, LoginActivity::class.java)
        }

        /**
         * JvmOverloads gives Java callers a one-argument form that reads the flag from
         * UserDataManager. A value of exactly 1 opens PerfectUserProfileActivity, and any other
         * value, for example 0, opens MainActivity. The calling activity is not finished here, so
         * submit finishes it itself.
         */
        @JvmOverloads
        fun loginSuccess(activity: Activity, hasPerfectUserInfo: Int =
            UserDataManager.getInstance().isHasPerfectUserInfo()
        ) {
            if (hasPerfectUserInfo == 1) {
                activity.startActivity(PerfectUserProfileActivity.newInstance(activity))
            } else {
                MainActivity.startActivityForLogin(activity)
            }
        }
    }


    private val logoutDialog: CommonDialog by lazy {
        CommonDialog.Builder(mActivity)
            .setTitle(R.string.logout)
            .setSingleButtonText(R.string.confirm)
            .setOnClickListener { dialog, _ -> dialog.dismiss() }
            .create()
    }


    /**
     * This is set only when a non-empty msg extra arrives, and it switches onBackPressed to open
     * StartUpActivity.
     */
    private var isHasMsg = false

    /**
     * The dialog is built on its first show. A matching entry clears the field, closes the dialog
     * and opens FactorySettingActivity. Any other entry only shows a toast and leaves the dialog
     * open.
     */
    private val inputPasswordDialog by lazy {
        val dialog = InputPasswordSettingDialog(mActivity)
        dialog.setOnConfirmListener {
            if (TextUtils.equals(it, "0595")) {
                dialog.clearPassword()
                dialog.dismiss()
                FactorySettingActivity.startActivity(mActivity)
            } else {
                toast("密码错误")
            }
        }
        dialog
    }

    private val viewBinding by lazy {
        ActivityLoginBinding.inflate(LayoutInflater.from(mActivity))
    }

    override fun onSetContentView() {
        setContentView(viewBinding.root)
    }

    override fun initView() {
        setTitle(R.string.lable_login)
        // Ten taps on the title within five seconds open the factory settings password dialog
        viewBinding.tvTitle.setOnClickListener(object : View.OnClickListener {
            var clickCount = 0
            var startClickTime = 0L
            override fun onClick(v: View?) {
                // The first tap of a series stamps the start time on the monotonic clock, which
                // wall-clock changes do not affect.
                if (clickCount == 0) {
                    startClickTime = SystemClock.elapsedRealtime()
                }

                // The tenth tap (the count is already 9) resets the counter whether or not the
                // window was met, so a slow series starts over. For example, a tenth tap at 4.9 s
                // after the first opens the dialog, while one at 5.0 s does not, because the check
                // is strictly less than 5000 ms.
                if (clickCount == 9) {
                    clickCount = 0
                    if (abs(SystemClock.elapsedRealtime() - startClickTime) < 5 * 1000) {
                        inputPasswordDialog.show()
                    }
                } else {
                    clickCount++
                }
            }
        })

        viewBinding.btnClose.setOnClickListener(mOnClickListener)
        viewBinding.btnForgetPwd.setOnClickListener(mOnClickListener)
        viewBinding.btnSubmit.setOnClickListener(mOnClickListener)
        viewBinding.etEmail.addTextChangedListener(textWatcher)
        viewBinding.etPassword.addTextChangedListener(textWatcher)
        if (intent.hasExtra("msg")) {
            val msg = intent.getStringExtra("msg") ?: ""
            if (!TextUtils.isEmpty(msg)) {
                isHasMsg = true
                // Posting defers the dialog until the button is attached and laid out. setMessage
                // is applied after show, and any exception from either call is swallowed so
                // initView's setup still stands.
                viewBinding.btnSubmit.post(Runnable {
                    try {
                        logoutDialog.show()
                        logoutDialog.setMessage(msg)
                    } catch (e: Exception) {

                    }
                })
                return
            }
        }

    }

    private fun submit() {
        val email = viewBinding.etEmail.text.toString()
        // The email is checked first. A failure focuses that field and stops before the password
        // is examined.
        if (!PatternUtils.isEmail(email)) {
            toast(R.string.notice_new_email_error)
            viewBinding.etEmail.requestFocus()
            return
        }

        val password = viewBinding.etPassword.text.toString()
        if (!PatternUtils.isPassword(password, false)) {
            // On EMUI devices the field loses focus and the keyboard closes before the toast, and
            // then focus is requested again.
            if (ModelUtils.isEMUI()) {
                viewBinding.etPassword.clearFocus()
                KeyBoardUtils.closeKeybord(mActivity, viewBinding.etPassword)
            }

            toast(R.string.notice_password_error)
            viewBinding.etPassword.requestFocus()
            return
        }

        showProgressDialog(R.string.progress_login)
        // The progress dialog is dismissed in both callbacks. On success, data.loginType is passed
        // as the hasPerfectUserInfo flag, so a value of 1 leads to the profile screen, and this
        // activity finishes after starting the next one. On an error, the message is shown and the
        // typed form is kept.
        ApiManager.getInstance().loginByEmail(email, password, { data ->
            dismissProgressDialog()
            loginSuccess(mActivity, data.loginType)
            finish()
        }, { _, msg ->
            dismissProgressDialog()
            showSingleDialog(msg)
        }, mActivity)
    }


    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            i: Int,
            i1: Int,
            i2: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence,
            i: Int,
            i1: Int,
            i2: Int
        ) {
        }

        // Both fields are read instead of edit, so a change in either one re-evaluates the pair.
        // Whitespace counts as text here.
        override fun afterTextChanged(edit: Editable) {
            val email = viewBinding.etEmail.text
            val password = viewBinding.etPassword.text
            if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(
                    password
                )
            ) {
                viewBinding.btnSubmit.isEnabled = true
            } else {
                viewBinding.btnSubmit.isEnabled = false
            }
        }
    }

    /**
     * When a logout message was shown, Back starts StartUpActivity without calling super or
     * finishing this activity.
     */
    override fun onBackPressed() {
        if (isHasMsg) {
            startActivity(StartUpActivity.newInstance(mActivity))
        } else {
            super.onBackPressed()
        }
    }

    override fun onViewClick(view: View) {
        when (view.id) {
            // The close button goes through the same Back logic, including the StartUpActivity
            // redirect.
            R.id.btnClose -> onBackPressed()
            R.id.btnForgetPwd -> startActivity(
                RegisterActivity.newInstance(
                    mActivity,
                    true
                )
            )
            R.id.btnSubmit -> submit()
        }
    }
}
