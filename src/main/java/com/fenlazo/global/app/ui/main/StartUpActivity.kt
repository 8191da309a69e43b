/*
 * Welcome screen that sends the user to registration or login. Both buttons share the base class
 * listener, which dispatches to onViewClick by view id.
 */
package com.fenlazo.global.app.ui.main

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.fenlazo.global.app.R
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.ActivityStartUpBinding
import com.fenlazo.global.app.ui.user.LoginActivity
import com.fenlazo.global.app.ui.user.RegisterActivity

class StartUpActivity : BaseActivity() {
    /**
     * Inflated lazily on first access, which onSetContentView triggers.
     */
    private val viewBinding: ActivityStartUpBinding by lazy {
        ActivityStartUpBinding.inflate(LayoutInflater.from(mActivity))
    }

    override fun onSetContentView() {
        setContentView(viewBinding.root)
    }

    override fun initView() {
        viewBinding.btnGetStart.setOnClickListener(mOnClickListener)
        viewBinding.btnLogin.setOnClickListener(mOnClickListener)
    }

    /**
     * The activity is not finished here, so it stays on the back stack under login or
     * registration.
     */
    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.btnGetStart -> {
                startActivity(RegisterActivity.newInstance(mActivity))
            }
            R.id.btnLogin -> {
                startActivity(LoginActivity.newInstance(mActivity))
            }
            else -> {}
        }
    }

    companion object {
        /**
         * Builds the Intent for this screen; callers must start it themselves.
         */
        fun newInstance(activity: Activity) = Intent(activity, StartUpActivity::class.java)
    }
}
