/*
 * Keeps the API base address in preferences under KEY_API_SERVER_URL, passing BASE_HOST as the
 * fallback. It also exposes the release and test addresses, so the host can be switched at
 * runtime.
 */
package com.fenlazo.global.support.constant

import com.fenlazo.global.support.utils.AppUtils
import com.fenlazo.global.support.utils.PreferenceUtils

object UrlConstatns {

    private val BASE_HOST = "https://api.fitness.example/"
    /**
     * 当前接口地址，保存在偏好设置中
     */
    var host: String
        get() = PreferenceUtils.getString(
            AppUtils.appContext,
            KEY_API_SERVER_URL,
            BASE_HOST
        )
        set(url) = PreferenceUtils.putString(AppUtils.appContext, KEY_API_SERVER_URL, url)

    val releaseHost: String
        get() = BASE_HOST
    val defaultTestHost: String
        get() = TEST_BASE_HOST

    /**
     * Writes BASE_HOST to preferences, so later reads of host return the release address.
     */
    fun setReleaseHost() {
        host = BASE_HOST
    }

    private val TEST_BASE_HOST = "https://api-test.fitness.example/"

    const val DEFAULT_CONNECT_TIME_OUT = 30L
    const val DEFAULT_READ_TIME_OUT = 60L
    const val DEFAULT_WRITE_TIME_OUT = 60L

    /**
     * 请求域名
     */
    const val KEY_API_SERVER_URL = "key_api_server_url_1"
}
