/*
 * Gives fragments a shared base: it builds the view through getContentView, calls initView once
 * per fragment instance from onViewCreated, and calls lazyLoadData once from the first onResume
 * after a view exists. It applies the app language in onCreate and again on each
 * LanguageChangeEvent from RxBus, and unregisters from the bus in onDestroy. Clicks on views wired
 * through setViewsClickListener pass a fast-click filter before reaching onViewClick. It also
 * offers toast, loading-dialog and single-button-dialog helpers that swallow their exceptions, and
 * it forwards runtime-permission results to EasyPermissions.
 */
package com.fenlazo.global.support.base

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.fenlazo.global.support.R
import com.fenlazo.global.support.dialog.CommonDialog
import com.fenlazo.global.support.dialog.LoadingDialog
import com.fenlazo.global.support.event.LanguageChangeEvent
import com.fenlazo.global.support.reactivex.RxBus
import com.fenlazo.global.support.reactivex.registerInBus
import com.fenlazo.global.support.utils.FastClickUtils
import com.fenlazo.global.support.utils.YesoulLanguageUtils

import io.reactivex.android.schedulers.AndroidSchedulers

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * @des Fragment基类
 */
abstract class SupportBaseFragment : Fragment(), View.OnClickListener,EasyPermissions.PermissionCallbacks  {

    /**
     * Stays true for the fragment's life, so a view rebuilt after onDestroyView gets no second
     * initView call.
     */
    private var isInitView: Boolean = false
    /**
     * Set when the first view is created and never reset; initLoadData waits for it.
     */
    private var isViewOK: Boolean = false
    protected var mToast: Toast? = null

    //懒加载模式，默认是只执行一次数据加载，如需执行多次，在子类方法中设置
    private var isFirstLoad: Boolean = true

    /**
     * 本局fragment的唯一id
     */
    val fragmentId by lazy {
        // Computed on first access with View.generateViewId and then kept, so it stays fixed for
        // this fragment instance.
        View.generateViewId()
    }

    /**
     * 加载进度条
     */
    protected val mLoadingDialog by lazy {
        // Built on first read through the overridable getLoadingDialog; every progress helper
        // shares this one instance.
        getLoadingDialog()
    }
    protected val mActivity: Activity by lazy {
        // Throws if first read while the fragment has no activity; after that it keeps the same
        // Activity even if the fragment detaches.
        activity!!
    }
    protected val mOnClickListener by lazy {
        // Each view wired by setViewsClickListener gets this fragment as its listener, so clicks
        // go through onClick's filtering.
        this
    }
    private var progressDialogMsg = ""
    protected var pageSize: Int = 20
    /**
     * Built once; its starting listener only dismisses, and each showSingleDialog call replaces
     * that listener.
     */
    protected val singleDialog: CommonDialog by lazy {
        CommonDialog.Builder(mActivity)
            .setSingleButtonText(R.string.confirm)
            .setOnClickListener { dialog, _ ->
                dialog.dismiss()
            }
            .create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 初始化View
        val v = getContentView(inflater, container, savedInstanceState)
        isViewOK = true
        return v
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //设置语言
        context?.let {
            YesoulLanguageUtils.setAppLanguage(it)
        }

        //监听语言变化
        RxBus.rxBus.ofType(LanguageChangeEvent::class.java)
            .registerInBus({
                    // Both trailing arguments are this fragment; onDestroy calls RxBus.unregister
                    // with the same object.
                    onLanguageChanged(it)
                }, AndroidSchedulers.mainThread(), this, this)
    }

    /**
     * 语言变化的回调
     * @param event
     */
    open fun onLanguageChanged(event: LanguageChangeEvent) {
        // Subclasses can extend this to refresh their UI; errors from re-applying the language are
        // swallowed.
        try {
            context?.let {
                YesoulLanguageUtils.setAppLanguage(it)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 初始化View，只会执行一次
     */
    abstract fun initView()

    /**
     * 加载布局View
     */
    abstract fun getContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View

    open fun getLoadingDialog(): Dialog {
        // Override to supply another dialog; it is called once, the first time mLoadingDialog is
        // read.
        return LoadingDialog(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!isInitView) {
            isInitView = true
            try {
                // Exceptions from initView are swallowed, so the view can stay half set up with no
                // error shown.
                initView()
            } catch (e: Exception) {

            }
        }

    }

    override fun onDestroyView() {
        // If the view is destroyed before any resume, isFirstLoad becomes false here and
        // lazyLoadData never runs for this instance.
        isFirstLoad = false
        super.onDestroyView()
    }

    override fun onDestroy() {
        RxBus.unregister(this)
        super.onDestroy()
    }

    /**
     * 用户可见时执行加载数据，只会执行一次
     */
    override fun onResume() {
        super.onResume()
        // This runs on every resume, but only the first resume that has a created view and an
        // unset isFirstLoad loads data.
        initLoadData()
    }

    private fun initLoadData() {
        if (isViewOK && isFirstLoad) {
            lazyLoadData()
            isFirstLoad = false
        }
    }

    /**
     * 数据懒加载方法，用户可见时调用，只会执行一次。
     */
    abstract fun lazyLoadData()

    /**
     * Gives every view passed the same filtered listener; passing no views does nothing.
     */
    fun setViewsClickListener(vararg views: View) = views.forEach {
        it.setOnClickListener(mOnClickListener)
    }

    /**
     * 单击事件回调接口
     * @param v 被点击的View
     */
    open fun onViewClick(v: View) {

    }

    /**
     * 点击方法，不支持双击
     * @param v 被点击的View
     */
    final override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        //过滤多次点击
        if (FastClickUtils.isFastClick()) {
            // isFastClick takes no view, so the check is not tied to the view that was clicked.
            return
        }

        /*最终调用的点击事件回调*/
        onViewClick(v)
    }

    open fun toast(msg: String, duration: Int) {
        try {
            // Replaces mToast without cancelling the previous one, and centres the new toast on
            // screen.
            mToast = Toast.makeText(mActivity, msg, duration)
            mToast?.setGravity(Gravity.CENTER, 0, 0)
            mToast?.show()
        } catch (e: Exception) {

        }
    }

    fun toast(msg: String) {
        toast(msg, Toast.LENGTH_SHORT)
    }

    fun toast(@StringRes textResId: Int) {
        toast(textResId, Toast.LENGTH_SHORT)
    }

    open fun toast(@StringRes textResId: Int, duration: Int) {
        // getString throws when the fragment is not attached, and this overload does not catch
        // that.
        return toast(getString(textResId), duration)
    }

    fun showProgressDialog(msg: String) {
        // Records the text so setProgressDialogMsg can skip identical updates; this overload
        // always lets an outside touch cancel the dialog.
        progressDialogMsg = msg
        showProgressDialog(msg, true)
    }

    fun showProgressDialog(@StringRes msgId: Int) {
        progressDialogMsg = getString(msgId)
        showProgressDialog(msgId, true)
    }

    fun dismissProgressDialog() {
        try {
            if (mLoadingDialog.isShowing) {
                mLoadingDialog.dismiss()
            }
        } catch (e: Exception) {
        }
    }

    fun setProgressDialogMsg(msg: String) {
        try {
            // progressDialogMsg changes only here and in the one-argument showProgressDialog
            // overloads, so after a two-argument call the comparison uses an older message.
            if (!TextUtils.equals(msg, progressDialogMsg)) {
                progressDialogMsg = msg
                mLoadingDialog.setTitle(msg)
            }
        } catch (e: Exception) {

        }
    }

    fun setProgressDialogMsg(@StringRes msgRes: Int) {
        try {
            setProgressDialogMsg(getString(msgRes))
        } catch (e: Exception) {
        }
    }

    fun showProgressDialog(msg: String, cancelable: Boolean) {
        try {
            mLoadingDialog.setTitle(msg)
            // The cancelable flag affects only touches outside the dialog, not the back key.
            mLoadingDialog.setCanceledOnTouchOutside(cancelable)

            mLoadingDialog.show()
        } catch (e: Exception) {
        }
    }

    fun showProgressDialog(@StringRes msgId: Int, cancelable: Boolean) {
        showProgressDialog(getString(msgId), cancelable)
    }

    fun showSingleDialog(msg: String) {
        showSingleDialog("", msg)
    }

    fun showSingleDialog(@StringRes msgRes: Int) {
        showSingleDialog("", getString(msgRes))
    }

    fun showSingleDialog(@StringRes titleRes: Int, @StringRes msgRes: Int) {
        showSingleDialog(getString(titleRes), getString(msgRes))
    }

    fun showSingleDialog(
        @StringRes titleRes: Int,
        @StringRes msgRes: Int,
        onClickListener: (DialogInterface, Boolean) -> Unit
    ) {
        showSingleDialog(getString(titleRes), getString(msgRes), onClickListener)
    }

    fun showSingleDialog(title: String, msg: String) {
        showSingleDialog(title, msg) { _, _ -> }
    }

    fun showSingleDialog(title: String, msg: String, onClickListener: (DialogInterface, Boolean) -> Unit) {
        try {
            // The title and message are set after show(), on the already visible dialog, and the
            // listener is replaced on each call, so only the latest callback fires.
            singleDialog.show()
            singleDialog.setTitle(title)
            singleDialog.setMessage(msg)
            singleDialog.setOnClickListener { dialog, confirm ->
                onClickListener.invoke(dialog, confirm)
            }
        } catch (e: Exception) {

        }
    }

    fun showSingleDialog(@StringRes titleRes: Int, msg: String) {
        showSingleDialog(getString(titleRes), msg)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Passing this makes EasyPermissions report results back through this fragment's
        // PermissionCallbacks methods.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    /**
     * Empty by default; subclasses override it to act on granted permissions.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        //拒绝权限,并且不再提示权限
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .build()
                .show()
        }
    }
}
