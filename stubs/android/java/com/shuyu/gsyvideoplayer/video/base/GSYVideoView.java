// Stand-in for GSYVideoPlayer's GSYVideoView (com.shuyu.gsyvideoplayer.video.base), which no registry serves: the
// player view's core, written from BaseVideoPlayer/BikeVideoPlayer's overrides and calls. It finds the standard views of
// the layout that initInflate puts into it, opens the source in GSYVideoManager (android.media.MediaPlayer) on a render
// view in surface_container, moves through the states (0 normal, 1 preparing, 2 playing, 3 buffering, 5 pause,
// 6 complete, 7 error), runs the progress timer and the touch gestures, and calls back the app's hooks and callbacks.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.NetInfoModule;
import java.io.File;

/**
 * Plays one source through the shared GSYVideoManager singleton, which serves only one view at a
 * time. setUp stores the source, and the start button or startPlayLogic calls prepareVideo.
 * prepareVideo resets any other view that holds the manager, makes this view the listener and
 * opens the source on a new render view. The manager's callbacks then move mCurrentState through
 * setStateAndUi. setStateAndUi calls the abstract UI hooks, starts or stops the 300 ms progress
 * task on the main-looper Handler, and releases the player on reset or error. onPrepared acts only
 * while the state is still preparing. Drags on surface_container become a seek, a volume change or
 * a brightness change, and the seek is applied on release.
 */
public abstract class GSYVideoView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    private static final int PROGRESS_PERIOD_MS = 300;

    /** Public (not only protected) because the app's helper classes beside the player read it. */
    public Context mContext;
    /** Public because the app's BaseVideoPlayerHandler toggles it. */
    public View mStartButton;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected int mBackUpPlayingBufferState = -1;
    protected int mScreenWidth, mScreenHeight;
    protected String mUrl = "", mOriginUrl = "", mTitle = "", mNetSate = "";
    protected boolean mCache, mNeedShowWifiTip = true, mIfCurrentIsFullscreen, mNetChanged, mLooping, mHadPlay, mHadPrepared;
    protected boolean mStartAfterPrepared = true, mPauseBeforePrepared, mTouchingProgressBar;
    protected boolean mChangePosition, mChangeVolume, mBrightness, mShowVKey, mFirstTouch;
    protected boolean mLockLand, mRotateViewAuto, mShowFullAnimation, mNeedLockFull, mHideKey;
    protected File mCachePath;
    protected long mSeekOnStart = -1, mCurrentPosition;
    protected int mBufferPoint, mSeekTimePosition, mDownPosition, mGestureDownVolume, mThreshold, mSeekEndOffset;
    protected int mDismissControlTime = 2500, mVideoWidth, mVideoHeight;
    protected float mSeekRatio = 1f, mSpeed = 1f, mDownX, mDownY, mBrightnessData = -1f;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected NetInfoModule mNetInfoModule;
    protected AudioManager mAudioManager;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected TextView mTotalTimeTextView, mCurrentTimeTextView, mTitleTextView;
    protected ImageView mBackButton, mFullscreenButton, mLockScreen;
    protected ViewGroup mTopContainer, mBottomContainer, mTextureViewContainer;
    protected View mLoadingProgressBar, mThumbImageViewLayout, mThumbImageView, mRenderView;
    private Handler mUiHandler;
    private GestureDetector mGestureDetector;
    private boolean mProgressTimerOn;
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) setTextAndProgress(0);
            if (mProgressTimerOn) mUiHandler.postDelayed(this, PROGRESS_PERIOD_MS);
        }
    };
    private final Runnable mDismissControlTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR && mCurrentState != CURRENT_STATE_AUTO_COMPLETE) hideAllWidget();
        }
    };

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYVideoView(Context context, boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    /** Puts the player layout into this view (the app's player inflates its layout_video_base here). */
    protected void initInflate(Context context) {
    }

    /** Layout first, then the standard views (thumb and loading may be absent), listeners and touch metrics. No UI hooks. */
    protected void init(Context context) {
        mContext = context;
        mUiHandler = new Handler(Looper.getMainLooper());
        // initInflate has an empty body in this stub, so every findViewById below returns null
        // unless a subclass overrides it and inflates a layout into this view; GSYVideoPlayer's
        // own initInflate inflates the layout given by getLayoutId().
        initInflate(context);
        mTextureViewContainer = findViewById(R.id.surface_container);
        mStartButton = findViewById(R.id.start);
        mTitleTextView = findViewById(R.id.title);
        mBackButton = findViewById(R.id.back);
        mFullscreenButton = findViewById(R.id.fullscreen);
        mProgressBar = findViewById(R.id.progress);
        mCurrentTimeTextView = findViewById(R.id.current);
        mTotalTimeTextView = findViewById(R.id.total);
        mTopContainer = findViewById(R.id.layout_top);
        mBottomContainer = findViewById(R.id.layout_bottom);
        mBottomProgressBar = findViewById(R.id.bottom_progressbar);
        mLockScreen = findViewById(R.id.lock_screen);
        mThumbImageViewLayout = findViewById(R.id.thumb);
        mLoadingProgressBar = findViewById(R.id.loading);
        if (mStartButton != null) mStartButton.setOnClickListener(this);
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnClickListener(this);
            mTextureViewContainer.setOnTouchListener(this);
        }
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mThreshold = ViewConfiguration.get(context).getScaledTouchSlop();
        mSeekEndOffset = (int) (50 * context.getResources().getDisplayMetrics().density);
        mGestureDetector = new GestureDetector(context.getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!mChangePosition && !mChangeVolume && !mBrightness) onClickUiToggle();
                return true;
            }
        });
    }

    // ---- set-up (GSYVideoOptionBuilder.build) ----
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        if (TextUtils.isEmpty(url)) return false;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mOriginUrl = url;
        mUrl = url;
        mTitle = title == null ? "" : title;
        if (mTitleTextView != null) mTitleTextView.setText(mTitle);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setThumbImageView(View view) {
        mThumbImageView = view;
        if (mThumbImageViewLayout instanceof ViewGroup && view != null) {
            ((ViewGroup) mThumbImageViewLayout).removeAllViews();
            ((ViewGroup) mThumbImageViewLayout).addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) { mVideoAllCallBack = callBack; }
    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) { mGSYVideoProgressListener = listener; }
    public void setNeedShowWifiTip(boolean need) { mNeedShowWifiTip = need; }
    public void setSeekOnStart(long seekOnStart) { mSeekOnStart = seekOnStart; }
    public void setSeekRatio(float seekRatio) { mSeekRatio = seekRatio; }
    public void setStartAfterPrepared(boolean start) { mStartAfterPrepared = start; }
    public void setIfCurrentIsFullscreen(boolean full) { mIfCurrentIsFullscreen = full; }
    public void setDismissControlTime(int ms) { mDismissControlTime = ms; }
    /** Full-screen options (orientation lock, auto rotation, animation, lock button, hidden keys); kept for the builder. */
    public void setLockLand(boolean lockLand) { mLockLand = lockLand; }
    public void setRotateViewAuto(boolean auto) { mRotateViewAuto = auto; }
    public void setShowFullAnimation(boolean show) { mShowFullAnimation = show; }
    public void setNeedLockFull(boolean need) { mNeedLockFull = need; }
    public void setHideKey(boolean hide) { mHideKey = hide; }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (isCurrentMediaListener()) getGSYVideoManager().setSpeed(speed);
    }

    // ---- accessors ----
    public GSYVideoManager getGSYVideoManager() { return GSYVideoManager.instance(); }
    public boolean isCurrentMediaListener() { return getGSYVideoManager().listener() == this; }
    public int getCurrentState() { return mCurrentState; }
    public GSYVideoView getCurrentPlayer() { return this; }
    public TextView getTitleTextView() { return mTitleTextView; }
    public ImageView getBackButton() { return mBackButton; }
    public long getNetSpeed() { return getGSYVideoManager().getNetSpeed(); }

    /** Playback position in ms (the app reads it for the quit reason). */
    public int getPlayPosition() { return getCurrentPositionWhenPlaying(); }

    public int getDuration() {
        return isCurrentMediaListener() ? (int) getGSYVideoManager().getDuration() : 0;
    }

    public int getCurrentPositionWhenPlaying() {
        int position = 0;
        if (isCurrentMediaListener() && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START)) {
            position = (int) getGSYVideoManager().getCurrentPosition();
        }
        return position == 0 && mCurrentPosition > 0 ? (int) mCurrentPosition : position;
    }

    public Context getActivityContext() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? c : getContext();
    }

    // ---- playing ----
    public void startPlayLogic() {
        prepareVideo();
        startDismissControlViewTimer();
    }

    protected void startButtonLogic() {
        if (mVideoAllCallBack != null && mCurrentState == CURRENT_STATE_NORMAL) {
            mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
        } else if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
        }
        prepareVideo();
    }

    /** Makes this view the manager's listener, opens mUrl on a new render view and watches the network. */
    protected void prepareVideo() {
        GSYVideoView previous = getGSYVideoManager().listener();
        if (previous != null && previous != this) previous.onCompletion();
        getGSYVideoManager().setListener(this);
        mBackUpPlayingBufferState = -1;
        mHadPrepared = false;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        addTextureView();
        getGSYVideoManager().prepare(getContext().getApplicationContext(), mUrl, mCache, mCachePath, mLooping, mSpeed);
        createNetWorkState();
        if (mNetInfoModule != null) mNetInfoModule.onHostResume();
    }

    public void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) return;
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            if (isShowNetConfirm()) showWifiDialog(); else startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (mVideoAllCallBack != null && isCurrentMediaListener()) mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
            onVideoResume(false);
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        }
    }

    protected boolean isShowNetConfirm() {
        return !mOriginUrl.startsWith("file") && !mOriginUrl.startsWith("android.resource") && !CommonUtil.isWifiConnected(getContext())
                && mNeedShowWifiTip && !getGSYVideoManager().cachePreview(mContext.getApplicationContext(), mCachePath, mOriginUrl);
    }

    /** Asks before playing over a metered network; OK starts playing. */
    protected void showWifiDialog() {
        new android.app.AlertDialog.Builder(getActivityContext()).setTitle(android.R.string.dialog_alert_title)
                .setPositiveButton(android.R.string.ok, (d, w) -> startPlayLogic())
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    protected void createNetWorkState() {
        if (mNetInfoModule == null) {
            mNetInfoModule = new NetInfoModule(getActivityContext().getApplicationContext(), state -> {
                if (!state.equals(mNetSate)) mNetChanged = true;
                mNetSate = state;
            });
            mNetSate = mNetInfoModule.getCurrentConnectionType();
        }
    }

    /** After an error caused by a network change: reopen the source 500 ms later at the same position. */
    protected void netWorkErrorLogic() {
        final long position = getCurrentPositionWhenPlaying();
        getGSYVideoManager().releaseMediaPlayer();
        postDelayed(() -> {
            setSeekOnStart(position);
            startPlayLogic();
        }, 500);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
            return;
        }
        if (isCurrentMediaListener() && getGSYVideoManager().isPlaying()) {
            mCurrentPosition = getGSYVideoManager().getCurrentPosition();
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE && isCurrentMediaListener()) {
            if (seek && mCurrentPosition > 0) getGSYVideoManager().seekTo((int) mCurrentPosition);
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
            mCurrentPosition = 0;
        }
    }

    /** Releases the media if this view holds it and stops the timers and the network watch (activity destroyed). */
    public void release() {
        if (isCurrentMediaListener()) {
            getGSYVideoManager().releaseMediaPlayer();
            getGSYVideoManager().setListener(null);
        }
        releaseNetWorkState();
        cancelProgressTimer();
        cancelDismissControlViewTimer();
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    protected void releaseNetWorkState() {
        if (mNetInfoModule != null) mNetInfoModule.onHostPause();
    }

    // ---- media events (from GSYVideoManager) ----
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;
        mHadPrepared = true;
        if (mVideoAllCallBack != null && isCurrentMediaListener()) mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        if (!mStartAfterPrepared) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            return;
        }
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mSeekOnStart > 0) {
            getGSYVideoManager().seekTo((int) mSeekOnStart);
            mSeekOnStart = 0;
        }
        mHadPlay = true;
        if (mPauseBeforePrepared) {
            mPauseBeforePrepared = false;
            onVideoPause();
        }
    }

    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mCurrentPosition = 0;
        releaseNetWorkState();
        if (mVideoAllCallBack != null && isCurrentMediaListener()) mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        mHadPlay = false;
    }

    /** Another view took the manager over: back to normal, releasing what this view held. */
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        mCurrentPosition = 0;
        releaseNetWorkState();
        mHadPlay = false;
    }

    public void onBufferingUpdate(int percent) {
        post(() -> {
            if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_PREPAREING && percent != 0) {
                setTextAndProgress(percent);
                mBufferPoint = percent;
            }
        });
    }

    public void onSeekComplete() {
        setTextAndProgress(mBufferPoint);
    }

    public void onError(int what, int extra) {
        if (mNetChanged) {
            mNetChanged = false;
            netWorkErrorLogic();
        } else if (what != 38 && what != -38) {
            setStateAndUi(CURRENT_STATE_ERROR);
        } else {
            return;
        }
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
    }

    public void onInfo(int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            mBackUpPlayingBufferState = mCurrentState;
            if (mHadPlay && mCurrentState != CURRENT_STATE_PREPAREING && mCurrentState > 0) setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mBackUpPlayingBufferState != -1) {
            if (mBackUpPlayingBufferState == CURRENT_STATE_PLAYING_BUFFERING_START) mBackUpPlayingBufferState = CURRENT_STATE_PLAYING;
            if (mHadPlay && mCurrentState != CURRENT_STATE_PREPAREING && mCurrentState > 0) setStateAndUi(mBackUpPlayingBufferState);
            mBackUpPlayingBufferState = -1;
        }
    }

    public void onVideoSizeChanged(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        if (mRenderView == null || mTextureViewContainer == null || width == 0 || height == 0) return;
        int cw = mTextureViewContainer.getWidth(), ch = mTextureViewContainer.getHeight(), w = -1, h = -1;
        int type = GSYVideoType.getShowType();
        if (cw > 0 && ch > 0 && type != GSYVideoType.SCREEN_MATCH_FULL) {
            float sx = cw / (float) width, sy = ch / (float) height;
            float s = type == GSYVideoType.SCREEN_TYPE_FULL ? Math.max(sx, sy) : Math.min(sx, sy);
            w = Math.round(width * s);
            h = Math.round(height * s);
        }
        mRenderView.setLayoutParams(new LayoutParams(w, h, Gravity.CENTER));
    }

    /** A new SurfaceView or TextureView (GSYVideoType's render type) in surface_container; its surface goes to the manager. */
    protected void addTextureView() {
        if (mTextureViewContainer == null) return;
        if (mRenderView != null) mTextureViewContainer.removeView(mRenderView);
        if (GSYVideoType.getRenderType() == GSYVideoType.SURFACE) {
            SurfaceView view = new SurfaceView(getContext());
            view.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override public void surfaceCreated(SurfaceHolder holder) { display(holder.getSurface()); }
                @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}
                @Override public void surfaceDestroyed(SurfaceHolder holder) { display(null); }
            });
            mRenderView = view;
        } else {
            TextureView view = new TextureView(getContext());
            view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) { display(new Surface(st)); }
                @Override public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {}
                @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture st) { display(null); return true; }
                @Override public void onSurfaceTextureUpdated(SurfaceTexture st) {}
            });
            mRenderView = view;
        }
        mTextureViewContainer.addView(mRenderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void display(Surface surface) {
        if (isCurrentMediaListener()) getGSYVideoManager().setDisplay(surface);
    }

    // ---- state, progress and timers ----
    /** Stores the state, lets the UI show it, then starts or stops the progress timer and releases on error or reset. */
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        Debuger.printfLog("GSYVideoView state " + state);
        resolveUIState(state);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                cancelProgressTimer();
                if (isCurrentMediaListener()) getGSYVideoManager().releaseMediaPlayer();
                break;
            case CURRENT_STATE_PREPAREING:
                loopSetProgressAndTime();
                break;
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PAUSE:
                startProgressTimer();
                break;
            case CURRENT_STATE_ERROR:
                cancelProgressTimer();
                if (isCurrentMediaListener()) getGSYVideoManager().releaseMediaPlayer();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                if (mProgressBar != null) mProgressBar.setProgress(mProgressBar.getMax());
                if (mCurrentTimeTextView != null && mTotalTimeTextView != null) mCurrentTimeTextView.setText(mTotalTimeTextView.getText());
                if (mBottomProgressBar != null) mBottomProgressBar.setProgress(mBottomProgressBar.getMax());
                break;
            default:
                break;
        }
    }

    protected void resolveUIState(int state) {
        switch (state) {
            case CURRENT_STATE_NORMAL: changeUiToNormal(); break;
            case CURRENT_STATE_PREPAREING: changeUiToPreparingShow(); break;
            case CURRENT_STATE_PLAYING: changeUiToPlayingShow(); break;
            case CURRENT_STATE_PAUSE: changeUiToPauseShow(); break;
            case CURRENT_STATE_ERROR: changeUiToError(); break;
            case CURRENT_STATE_AUTO_COMPLETE: changeUiToCompleteShow(); break;
            case CURRENT_STATE_PLAYING_BUFFERING_START: changeUiToPlayingBufferingShow(); break;
            default: break;
        }
    }

    protected void startProgressTimer() {
        cancelProgressTimer();
        mProgressTimerOn = true;
        mUiHandler.postDelayed(mProgressTask, PROGRESS_PERIOD_MS);
    }

    protected void cancelProgressTimer() {
        mProgressTimerOn = false;
        if (mUiHandler != null) mUiHandler.removeCallbacks(mProgressTask);
    }

    protected void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        mUiHandler.postDelayed(mDismissControlTask, mDismissControlTime);
    }

    protected void cancelDismissControlViewTimer() {
        if (mUiHandler != null) mUiHandler.removeCallbacks(mDismissControlTask);
    }

    protected void setTextAndProgress(int secProgress) {
        int position = getCurrentPositionWhenPlaying(), duration = getDuration();
        int progress = (int) (position * 100L / (duration == 0 ? 1 : duration));
        setProgressAndTime(progress, secProgress, position, duration, false);
    }

    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime, boolean forceChange) {
        if (mGSYVideoProgressListener != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, currentTime, totalTime);
        }
        if (mProgressBar == null || mTotalTimeTextView == null || mCurrentTimeTextView == null) return;
        if (!mTouchingProgressBar && (progress != 0 || forceChange)) mProgressBar.setProgress(progress);
        if (mBottomProgressBar != null && (progress != 0 || forceChange)) mBottomProgressBar.setProgress(progress);
        setSecondaryProgress(secProgress);
        mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime));
        if (currentTime > 0) mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime));
    }

    protected void setSecondaryProgress(int secProgress) {
        if (secProgress <= 0 || getGSYVideoManager().isCacheFile()) return;
        if (mProgressBar != null) mProgressBar.setSecondaryProgress(secProgress);
        if (mBottomProgressBar != null) mBottomProgressBar.setSecondaryProgress(secProgress);
    }

    /** Progress and time back to the start (a new source, or a loop). */
    protected void loopSetProgressAndTime() {
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
            mProgressBar.setSecondaryProgress(0);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(0);
            mBottomProgressBar.setSecondaryProgress(0);
        }
        if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(CommonUtil.stringForTime(0));
    }

    // ---- clicks and touch ----
    @Override
    public void onClick(View v) {
        int id = v == null ? View.NO_ID : v.getId();
        if (id == R.id.start) {
            clickStartIcon();
        } else if (id == R.id.surface_container) {
            if (mCurrentState == CURRENT_STATE_ERROR) startButtonLogic(); else startDismissControlViewTimer();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() != R.id.surface_container) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchingProgressBar = true;
                mDownX = x;
                mDownY = y;
                mChangeVolume = mChangePosition = mShowVKey = mBrightness = false;
                mFirstTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mDownX, deltaY = y - mDownY;
                if (!mChangePosition && !mChangeVolume && !mBrightness) touchSurfaceMoveFullLogic(Math.abs(deltaX), Math.abs(deltaY));
                touchSurfaceMove(deltaX, deltaY, y);
                break;
            case MotionEvent.ACTION_UP:
                startDismissControlViewTimer();
                touchSurfaceUp();
                startProgressTimer();
                break;
            default:
                break;
        }
        mGestureDetector.onTouchEvent(event);
        return false;
    }

    /** Decides what a drag does: seek (horizontal), brightness (left half) or volume (right half). */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX <= mThreshold && absDeltaY <= mThreshold) return;
        cancelProgressTimer();
        if (absDeltaX >= mThreshold) {
            if (Math.abs(CommonUtil.getScreenWidth(getContext()) - mDownX) > mSeekEndOffset) {
                mChangePosition = true;
                mDownPosition = getCurrentPositionWhenPlaying();
            } else {
                mShowVKey = true;
            }
        } else {
            boolean noEnd = Math.abs(CommonUtil.getScreenHeight(getContext()) - mDownY) > mSeekEndOffset;
            if (mFirstTouch) {
                mBrightness = mDownX < getWidth() * 0.5f && noEnd;
                mFirstTouch = false;
            }
            if (!mBrightness) {
                mChangeVolume = noEnd;
                mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
            mShowVKey = !noEnd;
        }
    }

    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        int width = getWidth() > 0 ? getWidth() : mScreenWidth, height = getHeight() > 0 ? getHeight() : mScreenHeight;
        if (mChangePosition) {
            int total = getDuration();
            mSeekTimePosition = Math.max(0, Math.min(total, (int) (mDownPosition + deltaX * total / width / mSeekRatio)));
            showProgressDialog(deltaX, CommonUtil.stringForTime(mSeekTimePosition), mSeekTimePosition, CommonUtil.stringForTime(total), total);
        } else if (mChangeVolume) {
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float swipe = -deltaY * 3 / height;
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + (int) (max * swipe), 0);
            showVolumeDialog(-deltaY, (int) (mGestureDownVolume * 100 / max + swipe * 100));
        } else if (mBrightness && Math.abs(deltaY) > mThreshold) {
            onBrightnessSlide(-deltaY / height);
            mDownY = y;
        }
    }

    protected void touchSurfaceUp() {
        mTouchingProgressBar = false;
        dismissProgressDialog();
        dismissVolumeDialog();
        dismissBrightnessDialog();
        if (mChangePosition && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
            getGSYVideoManager().seekTo(mSeekTimePosition);
            if (mVideoAllCallBack != null && isCurrentMediaListener()) mVideoAllCallBack.onTouchScreenSeekPosition(mOriginUrl, mTitle, this);
        } else if (mBrightness) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) mVideoAllCallBack.onTouchScreenSeekLight(mOriginUrl, mTitle, this);
        } else if (mChangeVolume) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) mVideoAllCallBack.onTouchScreenSeekVolume(mOriginUrl, mTitle, this);
        }
    }

    /** Double tap: play/pause once the video has played. */
    protected void touchDoubleUp() {
        if (mHadPlay) clickStartIcon();
    }

    protected void onBrightnessSlide(float percent) {
        Context c = getActivityContext();
        if (!(c instanceof Activity)) return;
        Window window = ((Activity) c).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        mBrightnessData = lp.screenBrightness <= 0f ? 0.5f : lp.screenBrightness;
        lp.screenBrightness = Math.max(0.01f, Math.min(1f, mBrightnessData + percent));
        window.setAttributes(lp);
        showBrightnessDialog(lp.screenBrightness);
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) view.setVisibility(visibility);
    }

    // ---- the UI, drawn by StandardGSYVideoPlayer ----
    protected abstract void onClickUiToggle();
    protected abstract void hideAllWidget();
    protected abstract void changeUiToNormal();
    protected abstract void changeUiToPreparingShow();
    protected abstract void changeUiToPlayingShow();
    protected abstract void changeUiToPauseShow();
    protected abstract void changeUiToError();
    protected abstract void changeUiToCompleteShow();
    protected abstract void changeUiToPlayingBufferingShow();
    protected abstract void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration);
    public abstract void dismissProgressDialog();
    protected abstract void showVolumeDialog(float deltaY, int volumePercent);
    public abstract void dismissVolumeDialog();
    protected abstract void showBrightnessDialog(float percent);
    public abstract void dismissBrightnessDialog();
}
