/*
 * Collects a feedback message and an email address, and submits both through
 * ApiManager.addFeedbackMessage. Both text fields share one check that turns the submit button on
 * or off and changes its tint, so the button is usable only when neither field is empty. On
 * success the progress dialog closes, a toast confirms and the screen finishes; on failure the
 * server message is shown and both fields keep their text for a retry.
 */
package com.fenlazo.global.app.ui.user

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.fenlazo.global.app.R
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.ActivityFeedbackBinding
import com.fenlazo.global.support.api.ApiManager

/**
 * 意见反馈界面
 *
 */
class FeedbackActivity : BaseActivity() {
    /**
     * Inflated on first access, which onSetContentView triggers; all later view lookups reuse this
     * same binding instance.
     */
    private val viewBinding by lazy { ActivityFeedbackBinding.inflate(LayoutInflater.from(mActivity)) }

    override fun onSetContentView() {
        setContentView(viewBinding.root)
    }

    override fun initView() {
        // Both views use this activity as their click listener; onViewClick tells them apart by
        // identity.
        viewBinding.ivBack.setOnClickListener(this)
        viewBinding.tvSubmit.setOnClickListener(this)

        viewBinding.tvFeedbackTip.text = this.resources.getText(R.string.feedback_tip)

        // Re-checks after every edit, so the button always reflects the current state of both
        // fields together.
        viewBinding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkSubmitEnable()
            }

        })
        viewBinding.etEmailAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkSubmitEnable()
            }

        })
    }

    /**
     * The text is not trimmed, so whitespace counts as input: content " " with email "a" enables
     * the button, while content "hi" with an empty email disables it.
     */
    private fun checkSubmitEnable() {
        val hasContent = viewBinding.etContent.text.toString().isNotEmpty()
        val hasEmail = viewBinding.etEmailAddress.text.toString().isNotEmpty()
        if (hasContent && hasEmail) {
            viewBinding.tvSubmit.isEnabled = true
            viewBinding.tvSubmit.backgroundTintList = AppCompatResources.getColorStateList(this, R.color.color_f82427)
        } else {
            viewBinding.tvSubmit.isEnabled = false
            viewBinding.tvSubmit.backgroundTintList = AppCompatResources.getColorStateList(this, R.color.color_8ff82427)
        }
    }

    /**
     * The raw field text is sent; only a successful reply closes the screen.
     */
    override fun onViewClick(v: View) {
        if (v == viewBinding.ivBack) {
            finish()
        } else if (v == viewBinding.tvSubmit) {
            showProgressDialog(R.string.progress_upload)
            ApiManager.getInstance()
                .addFeedbackMessage(this, viewBinding.etContent.text.toString(), viewBinding.etEmailAddress.text.toString(), {
                    dismissProgressDialog()
                    toast(R.string.feedback_success)
                    finish()
                }, { _, msg ->
                    dismissProgressDialog()
                    toast(msg)
                }, this)
        }
    }

    companion object {
        /**
         * Only launches the screen; no extras are passed.
         */
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, FeedbackActivity::class.java))
        }
    }
}
