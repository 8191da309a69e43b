/*
 * Sets a button's text from a string resource, formatted with any given arguments. If this fails,
 * the text stays unchanged.
 */
package com.fenlazo.support.extensions

import android.widget.Button

fun Button.setTextByForamt(id: Int, vararg formatArgs: Any) {
    try {
        if (formatArgs.isEmpty()) {
            this.setText(id)
        } else {
            this.text = String.format(this.resources.getString(id), *formatArgs)
        }
    } catch (e: java.lang.Exception) {
    }
}
