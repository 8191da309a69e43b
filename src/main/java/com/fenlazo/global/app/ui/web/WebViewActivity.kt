/*
 * Hosts a single web page in a WebView and bridges it to native chrome (title bar, progress bar,
 * error panel, share and "more" buttons). initView reads the url and optional title from the
 * Intent, builds extra request headers, configures the WebView, wires its clients and an "appJS"
 * JavaScript bridge, then loads the page. After that, WebViewEvent and WebRefreshEvent messages
 * from RxBus restyle the bars or reload the page on the main thread. Back handling is routed first
 * to the page, then to WebView history, then to the activity. Lifecycle callbacks pause and resume
 * the WebView and its audio, and onDestroy tears it down.
 */
package com.fenlazo.global.app.ui.web

import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.CookieSyncManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.app.Activity
import com.fenlazo.global.app.R
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.ActivityWebViewBinding
import com.fenlazo.global.app.javascript.YesoulJavascriptInterface
import com.fenlazo.global.support.event.WebRefreshEvent
import com.fenlazo.global.support.event.WebViewEvent
import com.fenlazo.global.support.manager.UserDataManager
import com.fenlazo.global.support.reactivex.RxBus
import com.fenlazo.global.support.reactivex.registerInBus
import com.fenlazo.global.support.utils.AppUtils
import com.fenlazo.global.support.utils.ColorUtils
import com.fenlazo.global.support.utils.GlobalLayoutUtils
import com.fenlazo.global.support.utils.LogUtils
import com.fenlazo.global.support.utils.ScreenUtils
import com.fenlazo.global.support.utils.StatusBarUtils
import com.fenlazo.global.support.widget.YesoulWebView
import io.reactivex.android.schedulers.AndroidSchedulers

class WebViewActivity : BaseActivity() {

    /**
     * Inflated lazily on first access, so onSetContentView and initView share one binding
     * instance.
     */
    private val mBinding: ActivityWebViewBinding by lazy { ActivityWebViewBinding.inflate(LayoutInflater.from(mActivity)) }

    private var yesoulJavascriptInterface: YesoulJavascriptInterface? = null
    /**
     * Set by main-frame load errors and cleared before every reload or goBack, so onPageFinished
     * does not hide the error panel for a page that just failed.
     */
    private var isError = false
    private var isHasOnResume = false
    /**
     * Extra HTTP headers sent only with the first loadUrl in initView; reloads and in-page
     * navigation are not given them by this code.
     */
    private val headMap = HashMap<String, String>()
    private var title = ""
    private var url = ""
    /**
     * Last title color, reapplied by the scroll listener once the translucent bar is fully opaque.
     */
    private var titleTextColor = Color.WHITE
    /**
     * Starts as 0, so the translucent bar fades toward a fully transparent color until a type-3
     * event supplies one.
     */
    private var backgroundColor = 0
    /**
     * Cleared when the Intent carries a title, which stops onReceivedTitle from overwriting it
     * with the page's own title.
     */
    private var isEnableSetTitle = true

    override fun onSetContentView() {
        setContentView(mBinding.root)
    }

    override fun initView() {
        // A missing or empty url finishes the activity before any view or bus setup happens.
        val urlFinal = intent.getStringExtra("url")
        if (TextUtils.isEmpty(urlFinal)) {
            finish()
            return
        }
        intent.getStringExtra("title")?.also {
            this.isEnableSetTitle = false
            this.title = it
            setTitle(it)
        }
        url = urlFinal!!

        // The token header is added only when isTrustedPage accepts the url; version and device
        // headers are sent for every url.
        if (YesoulJavascriptInterface.isTrustedPage(url)) headMap["token"] = UserDataManager.getInstance().token
        val versionName = AppUtils.getVersionName()
        headMap["version"] = versionName
        headMap["device_type"] = "androidphone"
        headMap["device_info"] = "${Build.BRAND} ${Build.MODEL} ${Build.VERSION.RELEASE}"

        mBinding.webView.let {
            val webSettings = it.settings
            webSettings.loadWithOverviewMode = true
            webSettings.allowFileAccess = false
            webSettings.domStorageEnabled = true
            webSettings.allowContentAccess = true
            webSettings.allowFileAccessFromFileURLs = false
            webSettings.setAppCacheEnabled(false)
            webSettings.databaseEnabled = true
            webSettings.cacheMode = WebSettings.LOAD_DEFAULT
            webSettings.javaScriptEnabled = true
            webSettings.mediaPlaybackRequiresUserGesture
            webSettings.mediaPlaybackRequiresUserGesture = false

            yesoulJavascriptInterface = YesoulJavascriptInterface(mActivity, it)
            // Registered under the name "appJS", and given both the activity and the WebView so
            // the bridge can act on either.
            mBinding.webView.addJavascriptInterface(yesoulJavascriptInterface, "appJS")
            mBinding.webView.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Keeps the bridge's notion of the current page up to date, including after
                    // redirects and history navigation.
                    yesoulJavascriptInterface?.pageUrl = url
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Without this check a failed load would show the error panel in
                    // onReceivedError and then hide it again here.
                    if (!isError) {
                        hideErrorNotice()
                    }
                }

                override fun onReceivedError(
                    view: WebView?, errorCode: Int,
                    description: String?, failingUrl: String?
                ) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    // The legacy callback also fires for subresources; only a failure of the URL
                    // the view is showing counts as a page error.
                    if (view != null && TextUtils.equals(view.url, failingUrl)) {
                        isError = true
                        showErrorNotice()
                    }
                }

                @TargetApi(Build.VERSION_CODES.M)
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                    // Sub-requests such as images or scripts are ignored; only main-frame failures
                    // show the error panel.
                    if (request != null && request.isForMainFrame) {
                        isError = true
                        showErrorNotice()
                    }
                }
            }
            mBinding.webView.webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, receivedTitle: String?) {
                    super.onReceivedTitle(view, receivedTitle)
                    // A page whose title equals its URL (WebView falls back to the URL when there
                    // is no title) shows an empty title instead.
                    if (isEnableSetTitle) {
                        if (receivedTitle == null)
                            setTitle("")
                        else if (view != null && TextUtils.equals(view.url, receivedTitle))
                            setTitle("")
                        else
                            setTitle(receivedTitle)
                    }
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    mBinding.pb.progress = newProgress
                    // The bar is hidden from 96 percent onward, e.g. progress 96 or 100 hides it
                    // and 95 shows it again.
                    if (newProgress >= 96) {
                        mBinding.pb.visibility = View.GONE
                    } else {
                        mBinding.pb.visibility = View.VISIBLE
                    }
                }

                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                    consoleMessage?.also {
                        Log.d("YesoulConsole", it.message())
                    }
                    return super.onConsoleMessage(consoleMessage)
                }
            }
            LogUtils.d("网址", url)
            mBinding.webView.loadUrl(url, headMap)
        }

        // Lets other components restyle this screen by event type; parse errors (e.g. a bad color
        // string for types 3 or 7) are swallowed, leaving the previous state.
        RxBus.rxBus.ofType(WebViewEvent::class.java).registerInBus({
            try {
                when (it.type) {
                    1 -> {
                        mBinding.btnMore.visibility = View.VISIBLE
                        // A value of "0" hides the button; any other value is shown as the
                        // right-hand text label.
                        if (it.value == "0") {
                            mBinding.btnMore.visibility = View.GONE
                        } else {
                            mBinding.tvRightText.text = it.value
                        }
                    }
                    // Only stored here; it takes effect the next time the page scrolls with the
                    // translucent bar visible.
                    3 -> backgroundColor = Color.parseColor(it.value)
                    6 -> {

                        if (TextUtils.equals(it.value, "show")) {
                            // On "show", the bar style follows the url, just as in initView; any
                            // other value hides both bars.
                            if (url.contains("translucent")) {
                                mBinding.layoutActionBarTranslucent.visibility = View.VISIBLE
                                mBinding.layoutActionBar.actionBar.visibility = View.GONE
                            } else {
                                mBinding.layoutActionBarTranslucent.visibility = View.GONE
                                mBinding.layoutActionBar.actionBar.visibility = View.VISIBLE
                            }
                        } else {
                            mBinding.layoutActionBarTranslucent.visibility = View.GONE
                            mBinding.layoutActionBar.actionBar.visibility = View.GONE
                        }
                    }
                    7 -> {
                        // Applied to whichever title view exists (the standard bar's tvTitle may
                        // be absent) and kept for the scroll fade.
                        titleTextColor = Color.parseColor(it.value)
                        findViewById<TextView>(R.id.tvTitle)?.also { tv -> tv.setTextColor(titleTextColor) }
                        mBinding.tvTitleTranslucent.setTextColor(titleTextColor)
                    }
                    4 -> {
                        mBinding.btnShare.visibility = View.VISIBLE
                        // "0" hides the share button; anything else is treated as an image source
                        // for ivRight.
                        if (it.value == "0")
                            mBinding.btnShare.visibility = View.GONE
                        else
                            mBinding.ivRight.loadImage(it.value)
                    }
                }
            } catch (ignored: Exception) {
            }

        }, AndroidSchedulers.mainThread(), this, this)

        RxBus.rxBus.ofType(WebRefreshEvent::class.java).registerInBus({
            try {
                // Reloads only when the event key is non-empty and equals the bridge's refreshKey,
                // so pages other than the one that asked are untouched.
                if (!TextUtils.isEmpty(it.key) && yesoulJavascriptInterface != null && TextUtils.equals(yesoulJavascriptInterface!!.refreshKey, it.key)) {
                    isError = false
                    mBinding.webView.reload()
                }
            } catch (ignored: Exception) {
            }

        }, AndroidSchedulers.mainThread(), this, this)


        mBinding.btnErrorRefresh.setOnClickListener {
            // Clears the error flag so onPageFinished can hide the panel if the retry succeeds.
            isError = false
            mBinding.webView.reload()
        }
        mBinding.btnErrorBack.setOnClickListener {
            onBackPressed()
        }

        // Url substrings act as layout switches, "translucent" picks the overlay bar and
        // "isYsHideActionBar" hides both bars, overriding the first choice.
        val hasTranslucent = url.contains("translucent")
        GlobalLayoutUtils(this, hasTranslucent)

        if (hasTranslucent) {
            initTranslucent()
        } else {
            mBinding.layoutActionBarTranslucent.visibility = View.GONE
            mBinding.layoutActionBar.actionBar.visibility = View.VISIBLE
        }

        if (url.contains("isYsHideActionBar")) {
            mBinding.layoutActionBarTranslucent.visibility = View.GONE
            mBinding.layoutActionBar.actionBar.visibility = View.GONE
        }
    }

    /**
     * Mirrors every title onto the translucent bar's text, so both bars stay in sync whichever is
     * visible.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        mBinding.tvTitleTranslucent.text = title
    }

    private fun showErrorNotice() {
        try {
            // Guarded so that repeated error callbacks for one load change the status bar and
            // views only once.
            if (!mBinding.layoutErrorNotice.isShown) {
                StatusBarUtils.setStatusBarLightMode(mActivity)
                mBinding.webView.visibility = View.GONE
                mBinding.layoutErrorNotice.visibility = View.VISIBLE
            }
        } catch (ignored: Exception) {
        }

    }

    private fun hideErrorNotice() {
        try {
            // isShown is false while the panel is GONE, so a normal page finish costs nothing.
            if (mBinding.layoutErrorNotice.isShown) {
                mBinding.layoutErrorNotice.visibility = View.GONE
                mBinding.webView.visibility = View.VISIBLE
            }
        } catch (ignored: Exception) {
        }

    }

    private fun initTranslucent() {

        // The content draws under the status bar in this mode, so the error panel is padded down
        // by the status bar height.
        StatusBarUtils.clearShadowMask(window)
        StatusBarUtils.getStatusHeight(mActivity).let { sh ->
            mBinding.layoutErrorNotice.setPadding(0, sh, 0, 0)
        }

        mBinding.layoutActionBarTranslucent.visibility = View.VISIBLE
        mBinding.layoutActionBar.actionBar.visibility = View.GONE
        mBinding.btnBackTranslucent.setOnClickListener {
            onBackPressed()
        }
        mBinding.tvRightText.setOnClickListener {
            // These buttons only call global functions the page is expected to define; nothing
            // happens natively.
            mBinding.webView.loadUrl("javascript:activeIntro()")
        }

        mBinding.btnShare.setOnClickListener {
            mBinding.webView.loadUrl("javascript:shareLinks()")
        }

        // Fades the translucent action bar in while the page scrolls over the top image
        mBinding.webView.setOnScrollChangeListener(object : YesoulWebView.OnScrollChangeListener {

            // Derived from screen width, e.g. 1080 px / 1.6995073891626 ≈ 635.5, times 0.8 ≈ 508.4
            // px.
            private val topImageHeight = ScreenUtils.getScreenWidth(mActivity) / 1.6995073891626 * 0.8

            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                if (mBinding.layoutActionBarTranslucent.visibility == View.VISIBLE) {
                    val yt = (t * 1.0)
                    if (yt >= topImageHeight) {
                        mBinding.layoutActionBarTranslucent.setBackgroundColor(backgroundColor)
                        mBinding.tvTitleTranslucent.setTextColor(titleTextColor)
                    } else {
                        // Linear fade from scroll offset 0 up to topImageHeight, e.g. t = 254 with
                        // height 508.4 gives alpha ≈ 0.5.
                        val alpha = (yt * 1.0 / topImageHeight)
                        val bgColor = ColorUtils.getColorWithAlpha(alpha, backgroundColor)
                        val textColor = ColorUtils.getColorWithAlpha(alpha, titleTextColor)
                        mBinding.layoutActionBarTranslucent.setBackgroundColor(bgColor)
                        mBinding.tvTitleTranslucent.setTextColor(textColor)
                    }
                }
            }

            override fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int) {

            }

            override fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int) {

            }
        })

    }

    override fun onBackPressed() {
        // The bridge decides whether the page takes over back presses; if so, the page's
        // onBackPressed runs and the activity stays.
        if (yesoulJavascriptInterface != null && yesoulJavascriptInterface!!.checkIsNeedHandleBackPressed()) {
            mBinding.webView.loadUrl("javascript:onBackPressed(); ")
        } else {
            // Each back step clears the error flag so the previous page can hide the error panel
            // when it finishes.
            if (mBinding.webView.canGoBack()) {
                isError = false
                mBinding.webView.goBack()
            } else
                super.onBackPressed()
        }

    }

    /**
     * pauseTimers applies to all WebViews in the process, not only this one, until resumeTimers is
     * called.
     */
    override fun onPause() {
        super.onPause()
        isHasOnResume = false
        mBinding.webView.onPause()
        mBinding.webView.pauseTimers()
        // Pauses every audio element on the page, since onPause alone does not stop page media
        // here.
        mBinding.webView.loadUrl("javascript:audioEty = document.getElementsByTagName('audio'); for(var i = 0;i < audioEty.length;i++){audioEty[i].pause()}")
    }

    override fun onResume() {
        super.onResume()
        mBinding.webView.onResume()
        mBinding.webView.resumeTimers()
        // Restarts every paused audio element, including ones the user paused before leaving.
        mBinding.webView.loadUrl("javascript:audioEty = document.getElementsByTagName('audio'); for(var i = 0;i < audioEty.length;i++){if(audioEty[i].paused){audioEty[i].play()}}")
        isHasOnResume = true
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is intercepted only while the WebView has history; otherwise the key goes to the
        // default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode && mBinding.webView.canGoBack()) {
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Clients are detached and the page replaced with blank content before destroy, so no
     * callbacks reach this activity during teardown.
     */
    override fun onDestroy() {
        try {
            mBinding.webView?.let {
                it.stopLoading()
                it.removeAllViewsInLayout()
                it.removeAllViews()
                it.webViewClient = null
                it.webChromeClient = null
                it.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
                CookieSyncManager.getInstance().stopSync()
                it.destroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs even if WebView cleanup throws, so the activity's own teardown is always
            // completed.
            super.onDestroy()
        }
    }

    companion object {
        /**
         * An empty url returns without starting anything, matching the check in initView.
         */
        fun startActivity(activity: Activity, url: String, title: String? = null) {
            if (TextUtils.isEmpty(url)) {
                return
            }
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("url", url)
            // Passing a title fixes the screen's title and disables updates from the page.
            if (title != null) {
                intent.putExtra("title", title)
            }
            activity.startActivity(intent)
        }

        /**
         * Hands the url to whatever app handles ACTION_VIEW, in a new task.
         */
        fun openUrlOutSide(activity: Activity, url: String) {
            fun getIntent(uri: Uri): Intent {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                return intent
            }
            try {
                // Failures such as no app accepting the Intent are swallowed, so the call silently
                // does nothing.
                activity.startActivity(getIntent(Uri.parse(url)))
            } catch (e: Exception) {
            }

        }
    }


}
