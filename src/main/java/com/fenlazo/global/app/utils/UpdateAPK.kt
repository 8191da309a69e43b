/*
 * Asks the server whether a newer app version exists and shows a new-version dialog when the
 * server returns one. A manual check shows a progress dialog and reports every outcome to the
 * user. An automatic check stays silent and, on any failure code other than "999", schedules a
 * retry five seconds later through a main-looper handler that calls checkVersion(false). Each call
 * first disposes the previous request and drops pending retries, so only one check is in flight.
 */
package com.fenlazo.global.app.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import com.fenlazo.global.app.R
import com.fenlazo.global.app.dialog.NewVersionNoticeDialog
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.UpgradeResp
import com.fenlazo.global.support.base.SupportBaseActivity

import io.reactivex.disposables.Disposable

class UpdateAPK(private val activity: SupportBaseActivity,
                private val callback: (isAutoCheck: Boolean) -> Unit = {}) {
    private var checkUpgradeDisposable: Disposable? = null


    // The handler is created lazily on the main looper, and any exception thrown by the retried
    // check is swallowed.
    private val handler by lazy {
        object: Handler(Looper.getMainLooper()) {

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)

                try {
                    checkVersion(false)

                } catch (e: Exception) {
                }
            }
        }
    }


    fun checkVersion(isManual: Boolean) {
        if (isManual) {
            activity.showProgressDialog(R.string.progress_check_version)
        }

        // Disposing the old request and removing pending messages stops overlapping requests and
        // stacked retries.
        checkUpgradeDisposable?.dispose()
        handler.removeCallbacksAndMessages(null)
        checkUpgradeDisposable = ApiManager.getInstance().checkUpgrade(activity,false,  onSuccessListener = {
            if (isManual) {
                activity.dismissProgressDialog()
            }
            try {
                // A null response throws here, and the catch shows the error only for manual
                // checks.
                showUpdateAlertDialog(it!!, isManual)

            } catch (e: Exception) {
                if (isManual) {
                    activity.showSingleDialog(e.localizedMessage ?: activity.getString(R.string.unknown_error))
                }
            }

        }, onFailListener = {code, msg ->
            if (isManual) {
                activity.dismissProgressDialog()

                // Code "999" means the app is already at the latest version: a toast for manual
                // checks and no retry for automatic ones.
                if (TextUtils.equals("999", code)) {
                    activity.toast(R.string.current_version_is_latest_version)

                } else {
                    activity.showSingleDialog(msg)
                }

            } else {
                if (!TextUtils.equals("999", code)) {
                    // handleMessage reads neither what nor obj, so every delivered message runs an
                    // automatic check.
                    val message = Message()
                    message.what = 1
                    message.obj = isManual

                    // Automatic retries repeat every 5000 ms until a check succeeds or returns
                    // "999", or until a new checkVersion call clears them.
                    handler.sendMessageDelayed(message, 5000)
                }
            }
        },activity)
    }

    internal fun showUpdateAlertDialog(info: UpgradeResp, isManual: Boolean) {
        // The dialog needs an Activity, so the base activity is cast to one.
        NewVersionNoticeDialog(activity as Activity, info).show()
    }
}
