/*
 * Settings screen that shows the app version, the image cache size and the user's serial, flags a
 * newer app version, and sends each row tap to another screen or action. initView registers the
 * rows for clicks, then fills in cached upgrade and user data and asks the server for upgrade
 * info; both upgrade sources feed displayNewVerisonInfo. onViewClick dispatches by matching the
 * tapped view against the binding's fields. Cache clearing runs Glide's disk clear on an io thread
 * and reports on the main thread. Logout clears user data, then restarts at StartUpActivity in a
 * fresh task.
 */
package com.fenlazo.global.app.ui.user

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.fenlazo.global.app.R
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.ActivitySettingBinding
import com.fenlazo.global.app.dialog.NewVersionNoticeDialog
import com.fenlazo.global.app.ui.main.StartUpActivity
import com.fenlazo.global.app.utils.UpdateAPK
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.UpgradeResp
import com.fenlazo.global.support.dialog.CommonDialog
import com.fenlazo.global.support.manager.CacheManager
import com.fenlazo.global.support.manager.UserDataManager
import com.fenlazo.global.support.utils.AppUtils
import com.fenlazo.global.support.utils.FileUtils
import com.fenlazo.global.support.utils.PackageUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SettingActivity : BaseActivity() {

    companion object {
        fun newInstance(activity: Activity): Intent {
            return Intent(activity, SettingActivity::class.java)
        }
    }

    private val updateAPK: UpdateAPK by lazy {
        UpdateAPK(mActivity) {
        }
    }

    /**
     * Built on first tap of the logout row; the listener calls logout only when the user confirms,
     * and a cancel does nothing more here.
     */
    private val logoutDialog: CommonDialog by lazy {
        CommonDialog.Builder(mActivity)
                .setTitle(R.string.logout)
                .setMessage(R.string.logout_dialog_msg)
                .setOnClickListener { dialog, isConfirm ->
                    if (isConfirm) {
                        logout()
                    }
                }
                .create()
    }

    /**
     * Lazy, so the binding passed to setContentView is the same instance that initView and the
     * click handlers read from.
     */
    private val viewBinding: ActivitySettingBinding by lazy() {
        ActivitySettingBinding.inflate(LayoutInflater.from(mActivity))
    }

    override fun onSetContentView() {
        setContentView(viewBinding.root)
    }

    override fun onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout()
    }

    override fun initView() {
        setTitle(R.string.setting)

        // For example, a version name of 1.2.0 gives "1.2.0_" followed by the app_build_date
        // string resource.
        viewBinding.tvVersionName.text = "${PackageUtils.getVersionName(mActivity)}_${getString(R.string.app_build_date)}"

        val views = arrayOf<View>(viewBinding.btnVersionUpdate, viewBinding.btnFeedback,
                viewBinding.btnCacheClean,
                viewBinding.btnUserInfo,
                viewBinding.btnBodyInfo, viewBinding.btnBindSn,
                viewBinding.btnLanguage,
                viewBinding.btnAbout, viewBinding.btnLogout)
        // Each view registered here has a matching branch in onViewClick; a new row needs both or
        // its taps are ignored.
        setViewsClickListener(*views)

        displayCache()

        // Cached upgrade data sets the badge first, and the network check below may overwrite it;
        // that check's failure callback is empty, so on error the cached badge stays.
        CacheManager.getInstance().getAppVersionUpgrade {
            displayNewVerisonInfo(it)
        }

        CacheManager.getInstance().getUserInfo {
            viewBinding.tvUserSn.text = it.sn
        }

        ApiManager.getInstance().checkUpgrade(mActivity, false, {
            displayNewVerisonInfo(it)
        }, { s1, s2 ->

        }, this)
    }

    /**
     * The badge shows only when the server's versionCode is strictly higher, e.g. 42 against an
     * installed 41 shows it, while 41 against 41 hides it; null data also hides it.
     */
    private fun displayNewVerisonInfo(data: UpgradeResp?) {
        if (data == null) {
            viewBinding.ivVersionHasNew.visibility = View.GONE
        } else {
            val newVersionCode = data.versionCode
            val currentVersionCode = AppUtils.getVersionCode()
            if (newVersionCode > currentVersionCode) {
                viewBinding.ivVersionHasNew.visibility = View.VISIBLE
            } else {
                viewBinding.ivVersionHasNew.visibility = View.GONE
            }
        }
    }


    /**
     * Both callbacks dismiss the progress dialog before showing their result; any error code other
     * than 999 shows the server's message in a dialog.
     */
    private fun checkVersionUpdate() {
        showProgressDialog(R.string.progress_check_version, false)
        ApiManager.getInstance().checkUpgrade(mActivity, false, {
            dismissProgressDialog()
            NewVersionNoticeDialog(mActivity, it!!).show()
        }, { code, msg ->
            dismissProgressDialog()
            // "999" means the installed version is already the latest
            if (TextUtils.equals("999", code)) {
                toast(R.string.current_version_is_latest_version)
            } else {
                showSingleDialog(msg)
            }
        }, mActivity)
    }

    /**
     * Views are matched by equality against the binding's fields, so a view not listed here is
     * ignored.
     */
    override fun onViewClick(v: View) {
        when (v) {
            viewBinding.btnUserInfo -> {
                startActivity(UserProfileSettingActivity.newInstance(mActivity))
            }
            viewBinding.btnBodyInfo -> {
                startActivity(UserBodySettingActivity.newInstance(mActivity))
            }

            viewBinding.btnAbout -> {
                startActivity(AboutActivity.newInstance(mActivity))
            }
            viewBinding.btnLanguage -> {
                startActivity(LanguageActivity.newInstance(mActivity))
            }

            viewBinding.btnBindSn -> {
                startActivity(InputSnActivity.newInstance(mActivity))
            }
            viewBinding.btnLogout -> {
                logoutDialog.show()
            }
            viewBinding.btnCacheClean -> {
                cacheClean()
            }
            viewBinding.btnFeedback -> {
                feedback()
            }
            viewBinding.btnVersionUpdate -> {
                checkVersionUpdate()
            }
        }
    }

    private fun feedback() {
        FeedbackActivity.startActivity(this)
    }

    /**
     * CLEAR_TASK with NEW_TASK removes every activity in the current task, this one included, so
     * Back cannot return to settings after logout; the zero transition suppresses the switch
     * animation.
     */
    private fun logout() {
        UserDataManager.getInstance().logout()
        val intent = StartUpActivity.newInstance(mActivity)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        mActivity.startActivity(intent)
        mActivity.overridePendingTransition(0, 0)
    }

    /**
     * The empty string only triggers the map, which runs on the io scheduler because Glide's
     * clearDiskCache must not run on the main thread.
     */
    private fun cacheClean() {
        Observable.just("")
                .map {
                    Glide.get(applicationContext).clearDiskCache()
                    true
                }
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dismissProgressDialog()
                    val msg = getString(R.string.cache_clean_finish)
                    toast(msg)
                    displayCache()
                }, {
                    dismissProgressDialog()
                    // Falls back to toString when the throwable has no message, so the dialog
                    // never gets null text.
                    val msg = it.message ?: it.toString()
                    showSingleDialog(msg)
                })
    }

    /**
     * Reads the size of Glide's photo cache folder; if Glide returns no folder the previous text
     * stays. Called on start and again after a successful clear.
     */
    private fun displayCache() {
        val file = Glide.getPhotoCacheDir(this)
        if (file != null) {
            val size = FileUtils.getFolderSize(file)
            viewBinding.tvCacheSize.text = FileUtils.getFormatSize(size)
        }
    }
}
