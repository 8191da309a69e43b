/*
 * Lets the user edit a nickname prefilled from the "currentValue" extra, saves it through
 * ApiManager.updateUserProfile and hands it back to the caller. On success the result intent
 * carries the typed text under "value" with RESULT_OK. On failure the screen stays open and shows
 * an error dialog. The action bar's right button triggers the save.
 */
package com.fenlazo.global.app.ui.user

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View


import com.fenlazo.global.app.R
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.ActivityNicknameModifyBinding
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.utils.StatusBarUtils

class NickNameModifyActivity : BaseActivity() {
    companion object {
        fun newInstance(activity: Activity, currentValue: String): Intent {
            val intent = Intent(activity, NickNameModifyActivity::class.java)
            intent.putExtra("currentValue", currentValue)
            return intent
        }
    }

    private val viewBinding: ActivityNicknameModifyBinding by lazy {
        ActivityNicknameModifyBinding.inflate(LayoutInflater.from(mActivity))
    }

    override fun onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout()
        StatusBarUtils.setStatusBarColor(window, Color.parseColor("#F7F7FC"))
    }

    override fun onSetContentView() {
        setContentView(viewBinding.root)
    }

    override fun initView() {
        setTitle(R.string.nickname)
        val currentValue = intent.getStringExtra("currentValue")
        if (currentValue != null) {
            viewBinding.etNickName.setText(currentValue)
            // This places the cursor at the end of the prefilled text. Any exception is swallowed
            // so that initView goes on to set up the action bar button.
            try {
                viewBinding.etNickName.setSelection(viewBinding.etNickName.text.length)
            } catch (e: Exception) {
            }
        }
        viewBinding.layoutActionBar.btnRight.setText(R.string.submit)
        viewBinding.layoutActionBar.btnRight.setOnClickListener(mOnClickListener)
        viewBinding.layoutActionBar.btnRight.setVisibility(View.VISIBLE)
    }

    private fun submit() {
        val nickName = viewBinding.etNickName.text.toString()
        // Only an empty string is rejected, so a nickname made only of spaces passes and is sent.
        if (TextUtils.isEmpty(nickName)) {
            viewBinding.etNickName.requestFocus()
            toast(R.string.notice_nick_empty)
            return
        }
        showProgressDialog(R.string.progress_save)
        // Only the nickname is passed; the other twelve profile arguments are null.
        ApiManager.getInstance().updateUserProfile(nickName,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            { _ ->
                dismissProgressDialog()
                toast(R.string.save_success)
                // The caller receives the locally typed nickname, not data from the server's
                // reply, which the success callback ignores.
                val resultIntent = Intent()
                resultIntent.putExtra("value", nickName)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            },
            { _, msg ->
                dismissProgressDialog()
                showSingleDialog(msg)
            }, mActivity)
    }

    override fun onViewClick(view: View) {
        // The match is on the view instance rather than its id, so only the action bar's right
        // button is handled.
        when (view) {
            viewBinding.layoutActionBar.btnRight -> submit()
        }
    }
}
