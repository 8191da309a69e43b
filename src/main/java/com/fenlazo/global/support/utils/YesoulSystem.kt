/*
 * Returns the wall-clock time in milliseconds through one static call.
 */
package com.fenlazo.global.support.utils

object YesoulSystem {

    @JvmStatic
    fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }
}
