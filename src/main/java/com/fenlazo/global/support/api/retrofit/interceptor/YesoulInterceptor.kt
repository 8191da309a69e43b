/*
 * Adds app and device headers to every outgoing OkHttp request. The constructor computes most
 * values once: version name and user agent fall back to empty strings if lookup fails, device type
 * becomes androidpad for one specific package name, and each Chinese character in the brand, model
 * and release string becomes an asterisk. intercept reads the token, timestamp, language and
 * default locale again on every request, so those follow runtime changes while the constructor
 * values stay fixed for the interceptor's lifetime.
 */
package com.fenlazo.global.support.api.retrofit.interceptor

import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.fenlazo.global.support.manager.UserDataManager
import com.fenlazo.global.support.utils.AppUtils
import com.fenlazo.global.support.utils.YesoulLanguageUtils
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import okhttp3.Interceptor
import okhttp3.Response

class YesoulInterceptor : Interceptor {
    private val TAG = "YesoulInterceptor"

    //APP的版本号
    private var versionCode: String = AppUtils.getVersionCode().toString()

    //APP版本名
    private var versionName: String = ""

    //设备类型
    private var deviceType: String = "androidphone"

    //设备信息
    private var deviceInfo: String = Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE

    //设备ID
    private var deviceId: String = AppUtils.getDeviceId()

    //是否校验服务器时间
    private var isCheckServerTime: Boolean = false


    //GMT时间格式
    private val gmtDateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)

    private var userAgent: String = ""

    init {
        try {
            // If the package lookup throws NameNotFoundException, versionName stays empty and the
            // version header is sent as an empty string.
            versionName = AppUtils.getVersionName()
        } catch (e: PackageManager.NameNotFoundException) {
        }

        try {
            userAgent = AppUtils.getUserAgent()
        } catch (e: Exception) {
            userAgent = ""
        }

        if (TextUtils.equals(AppUtils.appContext.packageName, "com.efit.sport.pad")) {
            deviceType = "androidpad"
        }

        // 设备信息中的中文字符替换为 *
        val p = Pattern.compile("[\u4e00-\u9fa5]")
        val m = p.matcher(deviceInfo)

        // Each matching character is replaced on its own, so a model name ending in two Chinese
        // characters ends in two asterisks.
        deviceInfo = m.replaceAll("*")
        gmtDateFormat.timeZone = TimeZone.getTimeZone("GMT")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        val token = UserDataManager.getInstance().token
        // addHeader appends rather than replaces, so a header of the same name already on the
        // request is kept alongside these values.
        builder.addHeader("token", token)
            .addHeader("version", versionName)
            .addHeader("version_code", versionCode)
            .addHeader("device_type", deviceType)
            .addHeader("device_info", deviceInfo)
            .addHeader("deviceId", deviceId)
            .addHeader("time_millis", System.currentTimeMillis().toString())
            .addHeader("lang", YesoulLanguageUtils.apiHeaderLanguageParameterValue)
            .addHeader("timeZone", Locale.getDefault().toString())

        if (!TextUtils.isEmpty(userAgent)) {
            // The request's own User-Agent is removed first so only the app's value is sent; when
            // userAgent is empty, the request's header is left untouched.
            builder.removeHeader("User-Agent").addHeader("User-Agent", userAgent)
        }
        return chain.proceed(builder.build())
    }
}
