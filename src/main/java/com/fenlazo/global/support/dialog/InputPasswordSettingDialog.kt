/*
 * A modal dialog that reads a password typed into an EditText and passes it to a callback set by
 * the caller when Confirm is pressed. Cancel dismisses it. Confirm runs the current listener,
 * which by default only dismisses, so callers replace it through setOnConfirmListener.
 */
package com.fenlazo.global.support.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.fenlazo.global.support.R
import com.fenlazo.global.support.databinding.DialogInputPasswordBinding

/**
 * 设置安全密码dialog
 */
class InputPasswordSettingDialog(
    protected val activity: Activity
) : AppCompatDialog(activity, R.style.Support_Dialog),
    View.OnClickListener {

    private val viewBinding: DialogInputPasswordBinding = DialogInputPasswordBinding.inflate(LayoutInflater.from(activity))


    /**
     * The default action closes the dialog. A listener set later replaces it entirely, so that
     * listener must dismiss the dialog itself if needed.
     */
    private var onConfirmListener: ((password: String) -> Unit) = { dismiss() }
    fun clearPassword() {
        viewBinding.etPassword.setText("")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        // Touches outside the window do not close the dialog.
        setCanceledOnTouchOutside(false)
        viewBinding.btnConfirm.setOnClickListener(this)
        viewBinding.btnCancel.setOnClickListener(this)
    }

    fun setOnConfirmListener(onConfirmListener: (password: String) -> Unit) {
        this.onConfirmListener = onConfirmListener
    }

    protected fun submit() {
        val password = viewBinding.etPassword.text.toString()

        onConfirmListener(password)
    }


    override fun onClick(v: View?) {
        when (v) {
            viewBinding.btnCancel -> dismiss()
            viewBinding.btnConfirm -> submit()
        }
    }

}
