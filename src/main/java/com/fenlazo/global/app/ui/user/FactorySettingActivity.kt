/*
 * A developer settings screen that switches the API server host, opens any web address in
 * WebViewActivity and toggles a stored debug flag. Three buttons share mOnClickListener, and
 * onViewClick shows one of three lazily built dialogs. Every host change goes through
 * changeApiServerHost, which writes UrlConstatns.host and, 500 ms later, logs the user out and
 * restarts the app. Invalid input in the custom-host dialog re-opens that dialog through a posted
 * Handler call.
 */
package com.fenlazo.global.app.ui.user

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Process
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.ActivityFactorySettingBinding
import com.fenlazo.global.app.ui.web.WebViewActivity
import com.fenlazo.global.support.constant.UrlConstatns
import com.fenlazo.global.support.dialog.CommonDialog
import com.fenlazo.global.support.manager.UserDataManager
import com.fenlazo.global.support.manager.YSActivityManager
import com.fenlazo.global.support.utils.AppUtils
import com.fenlazo.global.support.utils.KeyBoardUtils
import com.fenlazo.global.support.utils.LogUtils

class FactorySettingActivity : BaseActivity() {

    companion object {
        /**
         * 工厂设置
         */
        const val FACTORY_SETTING_PASSWORD = "0595"

        @JvmStatic
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, FactorySettingActivity::class.java))
        }
    }
    
    /**
     * 服务器地址输入框
     */
    private val etHost: EditText by lazy {
        // One EditText instance is reused for every showing of the host dialog, so text typed
        // earlier is still there when the dialog is re-opened. It starts with the default test
        // host and the cursor at the end; any exception from setSelection is ignored.
        EditText(mActivity).apply {
            this.hint = "服务器地址"
            this.setText(UrlConstatns.defaultTestHost)
            try {
                setSelection(this.text.length)
            }catch (e: Exception){
            }
        }
    }

    /**
     * 服务器地址输入对话框
     */
    private val inputUrlDialog: AlertDialog by lazy {
        // This is built on first show, so onInputUrlPositiveClickListener, declared below, is
        // already initialized by then. The neutral button applies the default test host without
        // the checks the positive button runs.
        AlertDialog.Builder(mActivity)
            .setTitle("服务器地址")
            .setView(etHost)
            .setNegativeButton("取消", null)
            .setNeutralButton("默认测试地址") { di, _ ->
                di.dismiss()
                changeApiServerHost(UrlConstatns.defaultTestHost)
            }
            .setCancelable(false)
            .setPositiveButton("确定", onInputUrlPositiveClickListener)
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
                // This runs on every dismissal, including button clicks, so the soft keyboard is
                // always closed when the dialog goes away.
                setOnDismissListener {
                    KeyBoardUtils.closeKeybord(mActivity, etHost)
                }
            }
    }

    /**
     * 接口地址切换对话框
     */
    private val apiServerChangeDialog: CommonDialog by lazy {
        // The message reads UrlConstatns.host only once, when the dialog is first built. The right
        // button applies the release host directly; the other button opens the free-text host
        // dialog.
        CommonDialog.Builder(this)
            .setTitle("接口地址切换")
            .setMessage("当前接口地址：${UrlConstatns.host}")
            .setButtonText("正式", "自定义")
            .setCanceledOnTouchOutside(false)
            .setOnClickListener { _, isRightBtn ->
                if (isRightBtn) {
                    changeApiServerHost(UrlConstatns.releaseHost)
                } else {
                    inputUrlDialog.show()
                }
            }
            .create()
    }

    /**
     * 输入服务器地址对话框的positive事件
     */
    private val onInputUrlPositiveClickListener = DialogInterface.OnClickListener { di, _ ->
        LogUtils.d("服务器地址", "点击")
        // The input is checked in order: empty, then Patterns.WEB_URL, then a trailing "/". A
        // valid address that ends in "/api" fails only the last check. Every failure shows a toast
        // and re-opens the dialog, because AlertDialog closes itself after a positive click.
        val url = etHost.text.toString()
        if (TextUtils.isEmpty(url)) {
            toast("请输入服务器地址")
            showInputUrlDialog()
        } else if (Patterns.WEB_URL.matcher(url).matches()) {
            if (url.endsWith("/")) {
                changeApiServerHost(url)
            } else {
                toast("服务器地址需以‘/’结尾")
                showInputUrlDialog()
            }
        } else {
            toast("请输入正确的服务器地址")
            showInputUrlDialog()
        }
    }

    /**
     * 切换到本地对话框
     */
    private val changeServerToLocalDialog: CommonDialog by lazy {
        CommonDialog.Builder(mActivity)
            .setTitle("切换服务器")
            .setMessage("切换服务器至内网200服务器上，可能导致APP无法正常使用，确定切换？")
            .setButtonText("确定", "取消")
            .setOnClickListener { _, isRightBtn: Boolean ->
                if (isRightBtn){
                    // The host is changed only when the right button is chosen.
                    changeApiServerHost("http://192.168.1.200:8080/")
                }
            }.create()
    }

    /**
     * 打开H5页面测试对话框
     */
    private val openH5Dialog: AlertDialog by lazy {
        val url = EditText(mActivity)
        url.hint = "H5页面地址"
        url.setText("http://")
        AlertDialog.Builder(mActivity)
            .setTitle("H5页面测试")
            .setView(url)
            .setNegativeButton("取消", null)
            .setCancelable(false)
            .setPositiveButton("确定") { _, _ ->
                val urlStr = url.text.toString()
                if (TextUtils.isEmpty(urlStr)) {
                    toast("请输入H5页面网址")
                } else if (Patterns.WEB_URL.matcher(urlStr).matches()) {
                    WebViewActivity.startActivity(mActivity, urlStr)
                } else {
                    toast("请输入正确的网址")
                }
            }
            .create().apply {
                setCanceledOnTouchOutside(false)
                setOnDismissListener {
                    KeyBoardUtils.closeKeybord(mActivity, url)
                }
            }
    }

    override fun onSetContentView() {
        setContentView(viewBinding.root)
    }

    /**
     * Inflated with no parent; it is first used in onSetContentView.
     */
    private val viewBinding: ActivityFactorySettingBinding by lazy {
        ActivityFactorySettingBinding.inflate(LayoutInflater.from(mActivity))
    }
    
    override fun initView() {
        // The current host is shown once here and is not refreshed while the screen is open.
        viewBinding.tvCurrentServer.text = UrlConstatns.host
        
        viewBinding.btnChangeServer.setOnClickListener(mOnClickListener)
        viewBinding.btnChangeServerToLocal.setOnClickListener(mOnClickListener)
        viewBinding.btnOpenH5.setOnClickListener(mOnClickListener)
        
        viewBinding.swDebugMode.isChecked = AppUtils.getIsDebugMode(mActivity, false)
        // The new value is saved at once, but it only asks for a restart and does not restart the
        // app itself.
        viewBinding.swDebugMode.setOnCheckedChangeListener { _, isChecked ->
            AppUtils.setIsDebugMode(mActivity, isChecked)
            toast("请重启")
        }
    }
    
    /**
     * The no-argument Handler binds to the calling thread's looper, which is the main thread here,
     * since callers are dialog click listeners.
     */
    private fun showInputUrlDialog() {
        // Posted: AlertDialog dismisses itself after the button's listener has run.
        Handler().post { inputUrlDialog.show() }
    }

    /**
     * 修改服务器地址
     */
    private fun changeApiServerHost(host: String) {
        toast("请重启APP")
        // The host is saved before the delay, so it has already changed even if the delayed
        // restart never runs.
        UrlConstatns.host = host
        Handler().postDelayed({
            logout()
        }, 500)
    }

    private fun logout() {
        // Clearing user data before the restart means the app comes back signed out against the
        // new host.
        UserDataManager.getInstance().logout()
        restartApp()
    }

    /**
     * 重启APP
     */
    private fun restartApp() {
        // Schedules a relaunch 500 ms ahead by wall-clock RTC time, with a fresh task. If there is
        // no launch intent or no AlarmManager, nothing is scheduled, but the process is still
        // killed below.
        try {
            // 1. 使用AlarmManager重启应用
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            intent?.let {
                it.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                val restartIntent = PendingIntent.getActivity(mActivity, 223344, intent, PendingIntent.FLAG_CANCEL_CURRENT)
                val manager = getSystemService(Context.ALARM_SERVICE)
                if (manager is AlarmManager) {
                    manager.set(AlarmManager.RTC, System.currentTimeMillis() + 500, restartIntent)
                }
            }
        } catch (e: Exception) {
        }
        // Each kill step is tried separately. System.exit and killProcess normally do not return,
        // so the later calls run only if an earlier one throws or returns. Every exception is
        // ignored.
        try {
            // 2. 杀进程退出
            YSActivityManager.exitApp()
            try {
                System.exit(0)
            } catch (e: Exception) {
            }
            try {
                Process.killProcess(Process.myPid())
            } catch (e: Exception) {
            }
            try {
                finishAffinity()
            } catch (e: Exception) {
            }
            try {
                finishAndRemoveTask()
            } catch (e: Exception) {
            }
            Process.sendSignal(Process.myPid(), Process.SIGNAL_KILL)
        } catch (e: Exception) {
        }
    }
    
    override fun onViewClick(v: View) {
        // The clicked view is matched against the bound buttons; any other view does nothing.
        when (v) {
            viewBinding.btnChangeServer -> {
                apiServerChangeDialog.show()
            }
            viewBinding.btnChangeServerToLocal -> {
                changeServerToLocalDialog.show()
            }
            viewBinding.btnOpenH5 -> {
                openH5Dialog.show()
            }
        }
    }
}
