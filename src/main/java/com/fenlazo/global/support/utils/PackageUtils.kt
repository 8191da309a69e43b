package com.fenlazo.global.support.utils

import android.content.Context

object PackageUtils {

    /**
     * 应用版本名; "" when the package info cannot be read.
     */
    @JvmStatic
    fun getVersionName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
