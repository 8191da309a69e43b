/*
 * A full-screen dialog asking why the user is leaving a video. The four reason buttons pass their
 * localized reason text to onCloseListener and then dismiss. The close button and the whole-screen
 * layout instead dismiss and call onCancelListener.
 */
package com.fenlazo.global.app.dialog

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.fenlazo.global.app.R
import com.fenlazo.global.support.base.SupportBaseActivity

/**
 * @Description: 退出视频确认框
 */
class VideoExitConfirmDialog(
    activity: SupportBaseActivity,
    private val onCloseListener: (String) -> Unit,
    onCancelListener: () -> Unit
) : AppCompatDialog(
    activity, R.style.Support_Dialog_FullScreen
) {

    init {
        setContentView(R.layout.dialog_video_exit_confirm)
        // Taps outside the window do not cancel the dialog, so leaving without a reason goes
        // through btnClose or layoutAll, which both notify onCancelListener.
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.btnClose)?.setOnClickListener {
            dismiss()
            onCancelListener.invoke()
        }
        findViewById<View>(R.id.layoutAll)?.setOnClickListener {
            dismiss()
            onCancelListener.invoke()
        }
        // This empty listener makes the content panel clickable, so taps on it are consumed there
        // and do not act as a cancel tap.
        findViewById<View>(R.id.layoutContent)?.setOnClickListener {

        }

        findViewById<View>(R.id.btnTooTired)?.setOnClickListener {
            repo(activity.getResources().getString(R.string.video_exit_reason_too_tired))
        }

        findViewById<View>(R.id.btnStrengthNotEnough)?.setOnClickListener {
            repo(activity.getResources().getString(R.string.video_exit_reason_is_insufficient))
        }

        findViewById<View>(R.id.btnVideoStuck)?.setOnClickListener {
            repo(activity.getResources().getString(R.string.video_exit_reason_stuck))
        }

        findViewById<View>(R.id.btnOtherReason)?.setOnClickListener {
            repo(activity.getResources().getString(R.string.video_exit_reason_other_reason))
        }
    }

    /**
     * The listener runs before dismiss, while the dialog is still showing, and onCancelListener is
     * not called on this path.
     */
    fun repo(reason: String) {
        onCloseListener(reason)
        dismiss()
    }
}
