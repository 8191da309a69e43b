/*
 * Bridges a WebView's script to its hosting activity: the @JavascriptInterface methods are called
 * by page script on a background thread, so most calls that touch the UI post their work with
 * runOnUiThread. Title-bar changes and refresh requests are not applied here; they are broadcast
 * as WebViewEvent or WebRefreshEvent on RxBus for subscribers to act on. State lives in the
 * instance: pageUrl decides whether the token is handed out, and the back-press list is filled by
 * page script and read by the activity through checkIsNeedHandleBackPressed.
 */
package com.fenlazo.global.app.javascript

import android.app.Application
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.core.app.NotificationManagerCompat
import com.google.gson.JsonParser
import com.fenlazo.global.app.R
import com.fenlazo.global.app.ui.course.CourseDetailActivity
import com.fenlazo.global.app.ui.web.WebViewActivity
import com.fenlazo.global.support.base.SupportBaseActivity
import com.fenlazo.global.support.base.SupportBaseApplication
import com.fenlazo.global.support.constant.UrlConstatns
import com.fenlazo.global.support.event.WebRefreshEvent
import com.fenlazo.global.support.event.WebViewEvent
import com.fenlazo.global.support.manager.UserDataManager
import com.fenlazo.global.support.reactivex.RxBus
import com.fenlazo.global.support.utils.AppUtils
import com.fenlazo.global.support.utils.IntentUtils
import com.fenlazo.global.support.utils.LogUtils
import com.fenlazo.global.support.utils.ScreenUtils
import com.fenlazo.global.support.utils.StatusBarUtils
import com.fenlazo.global.support.utils.YesoulUtils

/**
 * With the default webView, a new WebView that is never shown, back-press tracking keys on that
 * view's url rather than the page on screen. Passing false for isEnableSetStatusBarLightMode makes
 * setStatusBarLightMode do nothing.
 */
class YesoulJavascriptInterface(
    private val activity: SupportBaseActivity,
    private val webView: WebView = WebView(activity),
    private val isEnableSetStatusBarLightMode: Boolean = true
) {


    //需要处理onbackpressed的页面
    private val isNeedHandleBackPressedUrl = ArrayList<String?>()

    //当前已设置的刷新标记
    var refreshKey: String = ""

    //当前页面地址，由WebViewClient.onPageStarted设置
    @Volatile
    var pageUrl: String? = null

    //只有接口服务器自己的页面才能取到token
    @JavascriptInterface
    fun getYesoulToken(): String? {
        // Returns null when pageUrl is unset or its scheme, host or port differs from the API
        // host, so a page from another origin gets no token.
        if (!isTrustedPage(pageUrl)) return null
        return UserDataManager.getInstance().token
    }

    //登出
    @JavascriptInterface
    fun logout(code: String, msg: String) {

        // Logout happens only when the application is a SupportBaseApplication; otherwise the call
        // does nothing.
        activity.runOnUiThread {
            val application: Application? = activity.application
            if (application is SupportBaseApplication) {
                application.logout(code, msg)
            }
        }
    }

    @JavascriptInterface
    fun ysNeedHandleBackPressed(isNeedHandle: Boolean) {
        activity.runOnUiThread {
            try {
                // The key is the URL the WebView shows when the posted block runs, not when script
                // called. Because the contains check keeps each URL at most once, a single false
                // call removes it.
                val url = webView.url
                if (isNeedHandle) {
                    if (!isNeedHandleBackPressedUrl.contains(url)) isNeedHandleBackPressedUrl.add(url)
                } else {
                    isNeedHandleBackPressedUrl.remove(url)
                }
            } catch (e: Exception) {
            }
        }
    }

    //检查是不是需要拦截处理backpressed
    fun checkIsNeedHandleBackPressed(): Boolean {
        // WebView methods expect the main thread, so this should be called from the activity's
        // back handling there; any exception counts as not handled.
        var isNeedHandle = false
        try {
            val url = webView.url
            isNeedHandle = isNeedHandleBackPressedUrl.contains(url)
        } catch (e: Exception) {
        }

        return isNeedHandle
    }

    @JavascriptInterface
    fun finishActivity() {
        activity.runOnUiThread {
            try {
                activity.finish()
            } catch (e: Exception) {
            }
        }
    }

    @JavascriptInterface
    fun ysCopyToClipboard(content: String) {
        activity.runOnUiThread {
            YesoulUtils.copyToClipboard(activity, content)
        }
    }

    fun getStatusBarHeight(): Int {
        return ScreenUtils.getStatusHeight(activity!!)
    }

    @JavascriptInterface
    fun getActionBarHeight(): Int {
        // Reports a fixed dimension resource, not the measured height of an action bar.
        return activity.resources.getDimensionPixelSize(R.dimen.dp_48)
    }

    @JavascriptInterface
    fun getScreenWidth(): Int {
        return ScreenUtils.getScreenWidth(activity!!)
    }

    @JavascriptInterface
    fun getScreenHeight(): Int {
        return ScreenUtils.getScreenHeight(activity!!)
    }

    @JavascriptInterface
    fun setTitle(title: String) {
        activity.runOnUiThread {
            activity.setTitle(title)
        }
    }

    @JavascriptInterface
    fun setStatusBarLightMode(lightMode: Boolean) {

        // Checked before posting, so a disabled instance ignores the call entirely.
        if (!isEnableSetStatusBarLightMode) {
            return
        }

        activity.runOnUiThread {

            if (lightMode) {
                StatusBarUtils.setStatusBarLightMode(activity)
            } else {
                StatusBarUtils.setStatusBarDarkMode(activity)
            }
        }
    }

    @JavascriptInterface
    fun closeWebViewController() {
        activity.runOnUiThread {
            activity.finish()
        }
    }

    @JavascriptInterface
    fun setWebRefreshKey(key: String) {
        // Overwrites any earlier key, so only the last key a page sets is kept.
        refreshKey = key
    }

    @JavascriptInterface
    fun sendWebRefreshEvent(key: String) {

        try {
            // The outer try only guards posting the runnable; an exception thrown later by
            // RxBus.send on the main thread is not caught here.
            activity.runOnUiThread {
                RxBus.send(WebRefreshEvent(key))
            }
        } catch (e: Exception) {
        }
    }

    @JavascriptInterface
    fun ysOpenUrl(title: String, url: String) {
        try {
            activity.runOnUiThread {
                try {

                    // Opens any URL the script passes in a new WebViewActivity; a failure to start
                    // is only logged and nothing is returned to the page.
                    WebViewActivity.startActivity(activity = activity, url = url, title = title)

                } catch (e: Exception) {
                    LogUtils.d("js网页", "打开网页失败---》" + e.localizedMessage)
                }
            }
        } catch (e: Exception) {
        }
    }

    @JavascriptInterface
    fun ysOpenUrl(title: String, url: String, canShare: Int) {
        try {
            activity.runOnUiThread {
                try {
                    WebViewActivity.startActivity(activity = activity, url = url, title = title)
                } catch (e: java.lang.Exception) {
                    LogUtils.d("js网页", "打开网页失败---》" + e.localizedMessage)
                }
            }
        } catch (e: java.lang.Exception) {
            LogUtils.d("js网页", "打开网页失败---》" + e.localizedMessage)
        }
    }

    // 事件类型 1：右侧文字
    @JavascriptInterface
    fun setRightTitle(text: String) {
        // Unlike the calls above, these events are sent straight from the bridge thread, so the
        // thread a receiver sees depends on how it subscribes.
        RxBus.send(WebViewEvent(1, text))
    }

    // 事件类型 2：图片数量
    @JavascriptInterface
    fun setImageNum(value: String) {
        RxBus.send(WebViewEvent(2, value))
    }

    // 事件类型 3：标题栏背景
    @JavascriptInterface
    fun seTitleBackground(value: String) {
        RxBus.send(WebViewEvent(3, value))
    }

    // 事件类型 4：右侧链接
    @JavascriptInterface
    fun setRightUrl(text: String) {
        RxBus.send(WebViewEvent(4, text))
    }

    // 事件类型 5：选图方式
    @JavascriptInterface
    fun setChooseImgType(value: String) {
        RxBus.send(WebViewEvent(5, value))
    }

    // 事件类型 6：显示或隐藏标题栏
    @JavascriptInterface
    fun showOrHideActionBar(show: Boolean) {
        if (show) {
            // Type 6 turns the boolean into the text show or hide, the same string form the other
            // event types carry.
            RxBus.send(WebViewEvent(6, "show"))
        } else {
            RxBus.send(WebViewEvent(6, "hide"))
        }
    }

    @JavascriptInterface
    fun ysOpenApp(code: String, gsonValue: String) {

        // Only COURSE_DETAIL is handled; any other code is ignored without error.
        when (code) {
            "COURSE_DETAIL" -> {
                openAppCouseDetailPage(gsonValue)
            }
        }
    }

    @JavascriptInterface
    fun notification(): String? {
        // Returned as the string true or false, not as a boolean.
        return NotificationManagerCompat.from(activity!!).areNotificationsEnabled()
            .toString()
    }

    @JavascriptInterface
    fun jumpToNotificationSetting() {
        IntentUtils.jumpToNotificationSetting(activity, 1)
    }

    @JavascriptInterface
    fun getAppVersionCode(): String {

        return AppUtils.getVersionCode().toString()
    }

    fun openAppCouseDetailPage(gsonValue: String) {
        try {
            // Parsing runs on the bridge thread and only the activity start is posted. Example:
            // {"courseId": 42} opens course 42; a missing field or a value of 0 or less opens
            // nothing, and non-object JSON or a non-numeric courseId throws and is swallowed by
            // the catch.
            val jsonObject = JsonParser().parse(gsonValue).asJsonObject
            if (jsonObject.has("courseId")) {
                var courseId = jsonObject["courseId"].asLong


                if (courseId > 0) {

                    activity.runOnUiThread {
                        activity.startActivity(
                            CourseDetailActivity.newInstance(
                                activity,
                                courseId,
                                null
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    @JavascriptInterface
    fun getAppDeviceType(): String {

        // Always returns this fixed string; no device check is made.
        return "androidPhone"
    }

    @JavascriptInterface
    fun openShare(shareType: Int, title: String, content: String, contentImgUrl: String, targetUrl: String, remark: String) {
    }

    companion object {
        /** A page with the API server's scheme, host and port. */
        fun isTrustedPage(url: String?): Boolean {
            // A null url returns false before any parsing. Hosts compare ignoring case, while
            // scheme and port must match exactly; Uri.getPort gives -1 when a URL names no port,
            // so a page with an explicit port fails against an API URL without one.
            val page = Uri.parse(url ?: return false)
            val api = Uri.parse(UrlConstatns.host)
            return page.scheme == api.scheme && page.host.equals(api.host, true) && page.port == api.port
        }
    }
}
