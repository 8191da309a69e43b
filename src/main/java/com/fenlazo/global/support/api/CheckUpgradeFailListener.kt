/*
 * Wraps an upgrade-check failure callback. When the code is "999", it first clears the cached
 * upgrade info, then hands code and msg to the wrapped listener.
 */
package com.fenlazo.global.support.api

import android.text.TextUtils

import com.fenlazo.global.support.manager.CacheManager

/**
 * app版本检查失败处理
 * 错误码为999时清除缓存的升级信息
 */
class CheckUpgradeFailListener(private val onFailListener: (String, String) -> Unit) : Function2<String, String, Unit> {
    override fun invoke(code: String, msg: String) {
        if (TextUtils.equals("999", code)) {
            CacheManager.getInstance().saveAppVersionUpgrade(null)
        }
        // Runs for every failure code, and only after any cache clear.
        onFailListener.invoke(code, msg)
    }
}
