package com.fenlazo.global.support.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyBoardUtils {
    /**
     * 打开软键盘
     *
     * @param context 上下文
     * @param editText 输入框
     */
    @JvmStatic
    fun openKeybord(context: Context, editText: EditText) {
        try {
            val service = context.getSystemService(Context.INPUT_METHOD_SERVICE)
            if (service is InputMethodManager) {
                // showSoftInput only takes effect if editText can hold input focus. The forced
                // show request below follows as a second request.
                service.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                service.showSoftInput(
                    editText,
                    InputMethodManager.SHOW_FORCED
                )
            }
        } catch (ignore: Exception) {

        }
    }

    /**
     * 关闭软键盘
     *
     * @param context 上下文
     * @param editText 输入框
     */
    @JvmStatic
    fun closeKeybord(context: Context, editText: EditText) {
        try {
            val service = context.getSystemService(Context.INPUT_METHOD_SERVICE)
            if (service is InputMethodManager) {
                // windowToken is null while the view is not attached, and then nothing is hidden.
                // Flag 0 puts no conditions on hiding.
                service.hideSoftInputFromWindow((editText).windowToken, 0)
            }
        } catch (ignore: Exception) {

        }
    }

    /**
     * 关闭软键盘
     *
     * @param editText 输入框
     */
    @JvmStatic
    fun closeKeybord(editText: EditText) {
        try {
            // Uses the EditText's own context, so callers need not pass one.
            val context = editText.context
            val service = context.getSystemService(Context.INPUT_METHOD_SERVICE)
            if (service is InputMethodManager) {
                service.hideSoftInputFromWindow(editText.windowToken, 0)
            }
        } catch (ignore: Exception) {

        }
    }
}
