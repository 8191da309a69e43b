/*
 * Single-value reads and writes on SharedPreferences; named files are opened in private mode. Each
 * put opens its own editor and blocks the calling thread until that commit finishes, so a run of
 * puts costs one disk write each. Every getter returns the caller's default when the key is
 * missing.
 */
package com.fenlazo.global.support.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * 偏好设置读写. Overloads without a file name use the app's default preferences file; the others
 * use the named file. Writes are committed at once, so a value survives a restart that follows.
 */
object PreferenceUtils {

    private fun sp(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    private fun sp(context: Context, fileName: String): SharedPreferences =
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(context: Context, key: String, defaultValue: String): String {
        // The platform getter is typed nullable, so the elvis keeps the declared non-null return
        // type.
        return sp(context).getString(key, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun getString(context: Context, fileName: String, key: String, defaultValue: String): String {
        return sp(context, fileName).getString(key, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun putString(context: Context, key: String, value: String) {
        sp(context).edit().putString(key, value).commit()
    }

    @JvmStatic
    fun putString(context: Context, fileName: String, key: String, value: String) {
        sp(context, fileName).edit().putString(key, value).commit()
    }

    @JvmStatic
    fun getInt(context: Context, fileName: String, key: String, defaultValue: Int): Int {
        // If the key holds a value of another type, getInt throws ClassCastException instead of
        // returning the default.
        return sp(context, fileName).getInt(key, defaultValue)
    }

    @JvmStatic
    fun putInt(context: Context, fileName: String, key: String, value: Int) {
        sp(context, fileName).edit().putInt(key, value).commit()
    }

    @JvmStatic
    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean {
        return sp(context).getBoolean(key, defaultValue)
    }

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        sp(context).edit().putBoolean(key, value).commit()
    }

    @JvmStatic
    fun removeKey(context: Context, fileName: String, key: String) {
        // Removing a key that is absent still commits, and the file stays unchanged.
        sp(context, fileName).edit().remove(key).commit()
    }
}
