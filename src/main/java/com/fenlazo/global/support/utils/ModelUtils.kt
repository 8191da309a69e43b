/*
 * Detects a Huawei device by comparing Build.MANUFACTURER to "HUAWEI", ignoring case.
 */
package com.fenlazo.global.support.utils

import android.os.Build

object ModelUtils {
    /**
     * 手机是否使用EMUI定制
     *
     * @return 条件成立返回true
     */
    fun isEMUI(): Boolean
    {
        return Build.MANUFACTURER.equals("HUAWEI", true)
    }
}
