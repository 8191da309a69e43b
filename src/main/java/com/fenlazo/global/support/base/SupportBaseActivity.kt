/*
 * Base activity that fixes the startup order for subclasses: onCreate applies the app language,
 * subscribes to language and configuration bus events on the main thread, then calls
 * onBeforeSetContentLayout, onSetContentView, initActionBarView and initView in that order.
 * attachBaseContext and applyOverrideConfiguration keep the chosen language in the context's
 * resources, and onDestroy drops the bus subscriptions. Clicks from views registered through
 * setViewsClickListener pass a fast-click check before reaching onViewClick. Toasts, a loading
 * dialog and a shared one-button dialog are offered, with their exceptions swallowed.
 */
package com.fenlazo.global.support.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.fenlazo.global.support.R
import com.fenlazo.global.support.dialog.CommonDialog
import com.fenlazo.global.support.dialog.LoadingDialog
import com.fenlazo.global.support.event.ConfigurationChangedEvent
import com.fenlazo.global.support.event.LanguageChangeEvent
import com.fenlazo.global.support.reactivex.RxBus
import com.fenlazo.global.support.reactivex.registerInBus
import com.fenlazo.global.support.utils.FastClickUtils
import com.fenlazo.global.support.utils.YesoulLanguageUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import java.lang.ref.WeakReference

/**
 * desc ：Activity基类
 */
abstract class SupportBaseActivity : AppCompatActivity(), View.OnClickListener,
    EasyPermissions.PermissionCallbacks {

    val mActivity: SupportBaseActivity by lazy { this }
    //默认一页20条数据
    protected var pageSize: Int = 20
    /**
     * Created on first access and holds the activity only weakly, so passing it to longer-lived
     * work does not keep the activity from being collected.
     */
    protected val mWrActivity by lazy { WeakReference<Activity>(mActivity) }

    protected val mOnClickListener: SupportBaseActivity by lazy { this }
    /**
     * Built on first use through getLoadingDialog, so a subclass override decides the dialog type;
     * dismissProgressDialog also triggers this creation if nothing was shown yet.
     */
    protected val mLoadingDialog by lazy { getLoadingDialog() }
    private var progressDialogMsg: String = ""
    /**
     * One instance is reused by every showSingleDialog call; its build-time listener only
     * dismisses.
     */
    protected val singleDialog: CommonDialog by lazy {
        CommonDialog.Builder(mActivity)
            .setSingleButtonText(R.string.confirm).setOnClickListener { dialog, isConfirmAction ->
                dialog.dismiss()
            }.create()
    }


    private var mToast: Toast? = null

    protected fun getMToast(): Toast? {
        return mToast
    }

    protected fun setMToast(mToast: Toast?) {
        this.mToast = mToast
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Language is applied before any view is inflated, so the content set up below uses the
        // chosen locale.
        YesoulLanguageUtils.setAppLanguage(this)

        RxBus.rxBus.ofType(LanguageChangeEvent::class.java).registerInBus({ t :LanguageChangeEvent ->
            onLanguageChanged(t)
        }, AndroidSchedulers.mainThread(), this, this)

        RxBus.rxBus.ofType(ConfigurationChangedEvent::class.java).registerInBus({ t :ConfigurationChangedEvent ->
            try {
                YesoulLanguageUtils.setAppLanguage(this)
            }catch (e1: Exception) {
            }
        }, AndroidSchedulers.mainThread(), this, this)

        // Subclass hooks run in this fixed order; initView can rely on the content view and action
        // bar already being set.
        onBeforeSetContentLayout()

        onSetContentView()
        initActionBarView()
        initView()
    }

    override fun onDestroy() {
        // Releases the subscriptions that onCreate registered against this activity, so bus events
        // stop reaching a destroyed screen.
        RxBus.unregister(this)
        super.onDestroy()
    }

    open fun onLanguageChanged(event: LanguageChangeEvent) {
        try{
            // The activity is recreated so its views are inflated again in the new language; any
            // exception is swallowed.
            recreate()
            YesoulLanguageUtils.setAppLanguage(this)
        }catch (e: Exception) {
        }
    }

    fun setViewsClickListener(vararg views: View) {
        for (view in views) {
            // Every view routes to this activity's onClick, so its clicks go through the
            // fast-click filter before onViewClick.
            view.setOnClickListener(mOnClickListener)
        }
    }

    abstract fun initView()

    abstract fun onSetContentView()

    open fun onBeforeSetContentLayout() {}

    open fun initActionBarView() {}

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (overrideConfiguration != null) {
            val uiMode: Int = overrideConfiguration.uiMode
            // The override is overwritten with the base context's current configuration, and only
            // the requested uiMode is put back. For example, a night-mode request keeps night mode
            // but takes its locale from the wrapped base context.
            overrideConfiguration.setTo(getBaseContext().resources.configuration)
            overrideConfiguration.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)// activity 原有的方法进行配置处理
    }


    override fun attachBaseContext(newBase: Context) {
        // The base context is wrapped before super so this activity's resources resolve through
        // YesoulContextWrapper.
        super.attachBaseContext(YesoulContextWrapper.wrap(newBase))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // super receives the configuration returned by YesoulLanguageUtils rather than newConfig
        // unchanged.
        super.onConfigurationChanged(
            YesoulLanguageUtils.onConfigurationChanged(
                this,
                newConfig
            )
        );
        Log.d("设置语言", "onConfigurationChanged-----》 ")
    }

    open fun getLoadingDialog(): Dialog {
        return LoadingDialog(mActivity)
    }

    open fun toast(msg: String, duration: Int) {
        try {
            // A new centered Toast is made on each call and stored in mToast, replacing the
            // previous reference.
            mToast = Toast.makeText(mActivity, msg, duration)
            mToast?.setGravity(Gravity.CENTER, 0, 0)
            mToast?.show()
        } catch (e: Exception) {

        }
    }

    public fun toast(msg: String) {
        toast(msg, Toast.LENGTH_SHORT)
    }

    public fun toast(textResId: Int) {
        toast(textResId, Toast.LENGTH_SHORT)
    }

    open fun toast(textResId: Int, duration: Int) {
        toast(getString(textResId), duration)
    }


    public fun showProgressDialog(msg: String) {
        // Only the single-argument overloads record progressDialogMsg; the two-argument ones do
        // not, so setProgressDialogMsg compares against the last value stored here or by itself.
        // Touch outside cancels the dialog.
        progressDialogMsg = msg
        showProgressDialog(msg, true)
    }

    public fun showProgressDialog(msgId: Int) {
        progressDialogMsg = getString(msgId)
        showProgressDialog(msgId, true)
    }

    fun dismissProgressDialog() {
        try {
            mLoadingDialog.takeIf { it.isShowing }?.dismiss()
        } catch (e: Exception) {

        }
    }

    public fun setProgressDialogMsg(msg: String) {
        try {
            // The title is only reset when the text changes, so repeated updates with the same
            // message skip setTitle.
            if (!TextUtils.equals(msg, progressDialogMsg)) {
                progressDialogMsg = msg
                mLoadingDialog.setTitle(msg)
            }
        } catch (e: Exception) {

        }
    }


    public fun setProgressDialogMsg(msgRes: Int) {
        try {
            setProgressDialogMsg(getString(msgRes))
        } catch (e: Exception) {

        }
    }

    public fun showProgressDialog(msg: String, cancelable: Boolean) {
        try {

            mLoadingDialog.setTitle(msg)
            // cancelable only controls cancelling on a touch outside; back-key behaviour is not
            // changed here.
            mLoadingDialog.setCanceledOnTouchOutside(cancelable)
            mLoadingDialog.show()
        } catch (e: Exception) {

        }
    }

    public fun showProgressDialog(msgId: Int, cancelable: Boolean) {
        showProgressDialog(getString(msgId), cancelable)
    }


    fun showSingleDialog(msg: String) {
        // An empty title is passed when only a message is given.
        showSingleDialog("", msg)
    }

    fun showSingleDialog(msgRes: Int) {
        showSingleDialog("", getString(msgRes))
    }

    fun showSingleDialog(titleRes: Int, msgRes: Int) {
        showSingleDialog(getString(titleRes), getString(msgRes))
    }

    fun showSingleDialog(
        titleRes: Int,
        msgRes: Int,
        onClickListener: (dialog: DialogInterface, isConfirmAction: Boolean) -> Unit
    ) {
        showSingleDialog(getString(titleRes), getString(msgRes), onClickListener)
    }

    fun showSingleDialog(title: String, msg: String) {
        // An empty lambda stands in when the caller needs no click callback.
        showSingleDialog(title, msg) { dialog, isConfirmAction -> }
    }

    fun showSingleDialog(
        title: String,
        msg: String,
        onClickListener: (dialog: DialogInterface, isConfirmAction: Boolean) -> Unit
    ) {
        try {
            // The dialog is shown before its text is set; because the instance is shared, a later
            // call overwrites the title and message of one already on screen.
            singleDialog.show()
            singleDialog.setTitle(title)
            singleDialog.setMessage(msg)
            singleDialog.setOnClickListener { dialog, isConfirmAction ->
                onClickListener.invoke(dialog, isConfirmAction)
            }
        } catch (e: Exception) {

        }
    }


    fun showSingleDialog(titleRes: Int, msg: String) {
        showSingleDialog(getString(titleRes), msg)
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // EasyPermissions reads the result and calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // The settings dialog appears only when at least one denied permission was denied
        // permanently; otherwise a denial is ignored.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    open fun onViewClick(v: View) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The action bar's home or up button acts like back and the event counts as handled.
            android.R.id.home -> {
                onBackPressed()
                return true;
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Final so subclasses handle clicks in onViewClick; a null view is ignored, and a click that
     * FastClickUtils reports as fast is dropped.
     */
    final override fun onClick(v: View?) {
        v ?: return
        if (!FastClickUtils.isFastClick()) {
            onViewClick(v)
        }
    }



}
