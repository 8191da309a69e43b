/*
 * Reverses the order of two-character pairs: "A1B2C3" becomes "C3B2A1".
 */
package com.fenlazo.support.extensions

/**
 * 取反
 */
fun String.reverseHex(): String {
    val hex = this
    var result = StringBuilder(hex.length)
    for (i in this.length downTo 2 step 2) {
        result.append(hex.substring(i - 2, i))
    }
    return result.toString()
}
