/*
 * Two device helpers: one closes the keyboard for a focused EditText of one input type on devices
 * whose manufacturer contains HUAWEI, and one copies plain text to the clipboard. Both catch and
 * drop every exception, so callers never learn of a failure.
 */
package com.fenlazo.global.support.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.widget.EditText

object YesoulUtils {

    /**华为系统上，密码输入框获得焦点时关闭键盘*/
    fun fkHuaweiSecurityKeyboard(context: Context) {
        try {
            if (checkIsHuaweiRom() && context is Activity) {
                val mEditText = context.window.decorView.findFocus()
                // Only an exact inputType of 129 matches; a value with other flags added does not.
                if (mEditText is EditText && mEditText.inputType == 129) {
                    KeyBoardUtils.closeKeybord(context, mEditText)
                }
            }
        } catch (e: Exception) {
        }
    }

    /** check if the Rom is Huawei*/
    fun checkIsHuaweiRom(): Boolean {
        // The match is case-sensitive.
        return Build.MANUFACTURER.contains("HUAWEI")
    }

    /**copy text to clipboard*/
    fun copyToClipboard(context: Context, content: String) {
        try {
            val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE)
            if (cmb is ClipboardManager) {
                val clip = ClipData.newPlainText(null, content)
                cmb.primaryClip = clip
            }
        } catch (e: Exception) {
        }
    }
}
