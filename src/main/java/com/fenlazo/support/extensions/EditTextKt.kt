/*
 * Editing helpers that set text with the cursor at its end, and close the soft keyboard after
 * dropping focus.
 */
package com.fenlazo.support.extensions

import android.content.Context
import android.widget.EditText

import com.fenlazo.global.support.utils.KeyBoardUtils

fun EditText.setTextAndSelectionToLast(text: CharSequence) {
    setText(text)
    try {
        // This puts the cursor after the last character. If it fails, the new text is still kept.
        setSelection(this.text.length)
    } catch (e: java.lang.Exception) {
    }
}

fun EditText.closeKeybord(context: Context) {
    // 使EditText触发一次失去焦点事件
    clearFocus()
    KeyBoardUtils.closeKeybord(context, this)

}
