/*
 * Classifies Bluetooth devices by case-insensitive name prefixes, returning false for null or
 * empty names.
 */
package com.fenlazo.global.support.utils

import android.text.TextUtils

object YesoulBleUtils {

    fun isBikeDevice(name: String?): Boolean {
        name?: return false
        return !TextUtils.isEmpty(name) && name.startsWith("yesoul", true)
    }

    fun isHeartRateDevice(name: String?): Boolean {
        name?: return false
        if (TextUtils.isEmpty(name)) return false
        // Heart rate is the fallback: any non-empty name not claimed by the bike, rowing or
        // elliptical checks, nor starting with yspb or yse, counts as one.
        return !(isBikeDevice(name) || isRowingMachine(name) || isEllipticalDevice(name) || name.toLowerCase().startsWith("yspb") || name.toLowerCase().startsWith("yse"))
    }

    fun isEllipticalDevice(name: String?): Boolean {
        name?: return false
        if (!TextUtils.isEmpty(name)) {
            if (name.startsWith("yse", true)) return true
            if (name.startsWith("yst", true)) return true
            if (name.startsWith("ew-ep", true)) return true
        }
        return false
    }

    fun isRowingMachine(name: String?): Boolean {
        name?: return false
        return !TextUtils.isEmpty(name) && name.startsWith("ysr", true)
    }
}
