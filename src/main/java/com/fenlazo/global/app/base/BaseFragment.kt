/*
 * Gives fragments a centred toast that shows the message in the app's own ToastViewBinding layout.
 * Each new toast cancels the one this fragment showed before.
 */
package com.fenlazo.global.app.base

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import com.fenlazo.global.app.databinding.ToastViewBinding
import com.fenlazo.global.support.base.SupportBaseFragment
import com.fenlazo.global.support.utils.YesoulUtils

abstract class BaseFragment : SupportBaseFragment() {

    private var _binding: ViewBinding? = null

    override fun toast(msg: String, duration: Int) {
        // An empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            YesoulUtils.fkHuaweiSecurityKeyboard(mActivity)
            try {
                // Cancelling the earlier toast stops rapid calls from queueing up messages. Any
                // failure here is ignored.
                mToast?.cancel()
            } catch (e: Exception) {
            }
            mToast = Toast.makeText(mActivity, msg, duration)
            mToast?.setGravity(Gravity.CENTER, 0, 0)//toast居中显示
            // If inflating the custom view fails, the toast created above still shows with its
            // default view.
            try {
                val binding = ToastViewBinding.inflate(LayoutInflater.from(mActivity))
                binding.tvToast.text = msg
                mToast?.view = binding.root
            } catch (e: Exception) {
            }
            mToast?.show()
        }
    }
}
