package com.fenlazo.global.support.utils

import android.content.Context
import android.content.SharedPreferences
import com.fenlazo.global.support.base.SupportBaseApplication

/**
 * 偏好设置: the preferences file `name` of the running application, looked up on each use (the framework
 * caches it). Use it only once SupportBaseApplication.onCreate has run.
 */
class SharedPreferenceUtils(private val name: String) {

    private val sp: SharedPreferences
        get() = SupportBaseApplication.supportBaseApplication!!.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getString(key: String): String = getString(key, "")

    fun getString(key: String, defaultValue: String): String = sp.getString(key, defaultValue) ?: defaultValue

    fun saveString(key: String, value: String) {
        sp.edit().putString(key, value).apply()
    }

    fun getInt(key: String, defaultValue: Int): Int = sp.getInt(key, defaultValue)

    fun saveInt(key: String, value: Int) {
        sp.edit().putInt(key, value).apply()
    }

    fun getLong(key: String, defaultValue: Long): Long = sp.getLong(key, defaultValue)

    fun saveLong(key: String, value: Long) {
        sp.edit().putLong(key, value).apply()
    }

    /**
     * Doubles are kept as their 64-bit pattern, so no precision is lost.
     */
    fun getDouble(key: String, defaultValue: Double): Double =
        java.lang.Double.longBitsToDouble(sp.getLong(key, java.lang.Double.doubleToRawLongBits(defaultValue)))

    fun saveDouble(key: String, value: Double) {
        sp.edit().putLong(key, java.lang.Double.doubleToRawLongBits(value)).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = sp.getBoolean(key, defaultValue)

    fun saveBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }

    fun clear() {
        sp.edit().clear().apply()
    }
}
