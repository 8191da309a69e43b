// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video), which no registry serves: the
// standard controls over GSYVideoView's core (which views show in each state, the start button's image, the volume,
// brightness and seek dialogs). The volume and brightness dialogs inflate the layouts video_volume_dialog and
// video_brightness (ids volume_progressbar, app_video_brightness), which the app provides.
package com.shuyu.gsyvideoplayer.video;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * Builds the seek dialog in code from a LinearLayout, unlike the library's class, which inflates a
 * layout for it.
 */
public class StandardGSYVideoPlayer extends GSYVideoView {
    protected Dialog mProgressDialog, mVolumeDialog, mBrightnessDialog;
    protected TextView mDialogSeekTime, mBrightnessDialogTv;
    protected ProgressBar mDialogProgressBar, mDialogVolumeProgressBar;

    public StandardGSYVideoPlayer(Context context, boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows or hides the top bar, bottom bar, start button, loading view, thumb and bottom progress bar. */
    private void showUi(int top, int bottom, int start, int loading, int thumb, int bottomProgress) {
        setViewShowState(mTopContainer, top);
        setViewShowState(mBottomContainer, bottom);
        setViewShowState(mStartButton, start);
        setViewShowState(mLoadingProgressBar, loading);
        setViewShowState(mThumbImageViewLayout, thumb);
        setViewShowState(mBottomProgressBar, bottomProgress);
        // Always hidden here; the library shows the lock button in fullscreen when lock is
        // enabled.
        setViewShowState(mLockScreen, View.GONE);
    }

    @Override
    protected void changeUiToNormal() {
        showUi(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        updateStartImage();
    }

    @Override
    protected void changeUiToPreparingShow() {
        showUi(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        showUi(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    @Override
    protected void changeUiToPauseShow() {
        showUi(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
        updatePauseCover();
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        showUi(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        showUi(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        updateStartImage();
    }

    @Override
    protected void changeUiToError() {
        showUi(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    @Override
    protected void hideAllWidget() {
        showUi(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
    }

    /** Tap on the video: hide the controls, or show them as the current state wants. */
    @Override
    protected void onClickUiToggle() {
        // No lock check here; in the library, a tap on a locked fullscreen player only toggles the
        // lock button.
        if (mTopContainer != null && mTopContainer.getVisibility() == VISIBLE) {
            hideAllWidget();
        } else {
            resolveUIState(mCurrentState);
            startDismissControlViewTimer();
        }
    }

    /** The start button shows pause while playing, an alert after an error, and play otherwise. */
    protected void updateStartImage() {
        if (!(mStartButton instanceof ImageView)) return;
        // Framework icons take the place of the library's own play, pause and error drawables.
        int image = mCurrentState == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause
                : mCurrentState == CURRENT_STATE_ERROR ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_media_play;
        ((ImageView) mStartButton).setImageResource(image);
    }

    /** While paused the render view keeps its last frame on screen, so there is no cover to draw over it. */
    protected void updatePauseCover() {
    }

    private Dialog newDialog(View content) {
        Dialog dialog = new Dialog(getActivityContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) window.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        if (mProgressDialog == null) {
            Context context = getActivityContext();
            android.widget.LinearLayout box = new android.widget.LinearLayout(context);
            box.setOrientation(android.widget.LinearLayout.VERTICAL);
            mDialogSeekTime = new TextView(context);
            mDialogProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            box.addView(mDialogSeekTime);
            box.addView(mDialogProgressBar);
            mProgressDialog = newDialog(box);
        }
        mDialogSeekTime.setText(seekTime + " / " + totalTime);
        if (totalTimeDuration > 0) mDialogProgressBar.setProgress((int) (seekTimePosition * 100L / totalTimeDuration));
        if (!mProgressDialog.isShowing()) mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null) mProgressDialog.dismiss();
    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        if (mVolumeDialog == null) {
            View view = LayoutInflater.from(getActivityContext()).inflate(R.layout.video_volume_dialog, null);
            mDialogVolumeProgressBar = view.findViewById(R.id.volume_progressbar);
            mVolumeDialog = newDialog(view);
        }
        if (!mVolumeDialog.isShowing()) mVolumeDialog.show();
        if (mDialogVolumeProgressBar != null) mDialogVolumeProgressBar.setProgress(Math.max(0, Math.min(100, volumePercent)));
    }

    @Override
    public void dismissVolumeDialog() {
        if (mVolumeDialog != null) mVolumeDialog.dismiss();
    }

    @Override
    protected void showBrightnessDialog(float percent) {
        if (mBrightnessDialog == null) {
            View view = LayoutInflater.from(getActivityContext()).inflate(R.layout.video_brightness, null);
            mBrightnessDialogTv = view.findViewById(R.id.app_video_brightness);
            mBrightnessDialog = newDialog(view);
        }
        if (!mBrightnessDialog.isShowing()) mBrightnessDialog.show();
        if (mBrightnessDialogTv != null) mBrightnessDialogTv.setText((int) (percent * 100) + "%");
    }

    @Override
    public void dismissBrightnessDialog() {
        if (mBrightnessDialog != null) mBrightnessDialog.dismiss();
    }
}
