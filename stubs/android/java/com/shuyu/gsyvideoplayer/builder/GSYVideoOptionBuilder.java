// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder (com.shuyu.gsyvideoplayer.builder), which no registry serves:
// collects the options VideoPlayActivity sets and copies them into a player with build(), ending with its setUp.
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * Holds only part of the library builder's options, with no cache path setter, so build always
 * passes null as setUp's cache folder.
 */
public class GSYVideoOptionBuilder {
    protected View mThumbImageView;
    protected String mUrl, mVideoTitle;
    protected boolean mNeedShowWifiTip = true, mHideKey = true, mCacheWithPlay, mRotateViewAuto = true, mLockLand;
    protected boolean mStartAfterPrepared = true, mShowFullAnimation = true, mNeedLockFull;
    protected float mSeekRatio = 1f;
    protected long mSeekOnStart = -1;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected VideoAllCallBack mVideoAllCallBack;

    public GSYVideoOptionBuilder setThumbImageView(View view) { mThumbImageView = view; return this; }
    public GSYVideoOptionBuilder setUrl(String url) { mUrl = url; return this; }
    public GSYVideoOptionBuilder setVideoTitle(String title) { mVideoTitle = title; return this; }
    public GSYVideoOptionBuilder setNeedShowWifiTip(boolean need) { mNeedShowWifiTip = need; return this; }
    public GSYVideoOptionBuilder setHideKey(boolean hideKey) { mHideKey = hideKey; return this; }
    public GSYVideoOptionBuilder setCacheWithPlay(boolean cache) { mCacheWithPlay = cache; return this; }
    public GSYVideoOptionBuilder setRotateViewAuto(boolean auto) { mRotateViewAuto = auto; return this; }
    public GSYVideoOptionBuilder setLockLand(boolean lockLand) { mLockLand = lockLand; return this; }
    public GSYVideoOptionBuilder setStartAfterPrepared(boolean start) { mStartAfterPrepared = start; return this; }
    public GSYVideoOptionBuilder setShowFullAnimation(boolean show) { mShowFullAnimation = show; return this; }
    public GSYVideoOptionBuilder setNeedLockFull(boolean need) { mNeedLockFull = need; return this; }
    public GSYVideoOptionBuilder setSeekRatio(float ratio) { mSeekRatio = ratio; return this; }
    public GSYVideoOptionBuilder setSeekOnStart(long seekOnStart) { mSeekOnStart = seekOnStart; return this; }
    public GSYVideoOptionBuilder setGSYVideoProgressListener(GSYVideoProgressListener l) { mGSYVideoProgressListener = l; return this; }
    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack callBack) { mVideoAllCallBack = callBack; return this; }

    public void build(GSYVideoView player) {
        if (mThumbImageView != null) player.setThumbImageView(mThumbImageView);
        player.setNeedShowWifiTip(mNeedShowWifiTip);
        player.setHideKey(mHideKey);
        player.setRotateViewAuto(mRotateViewAuto);
        player.setLockLand(mLockLand);
        player.setStartAfterPrepared(mStartAfterPrepared);
        player.setShowFullAnimation(mShowFullAnimation);
        player.setNeedLockFull(mNeedLockFull);
        player.setSeekRatio(mSeekRatio);
        player.setGSYVideoProgressListener(mGSYVideoProgressListener);
        player.setVideoAllCallBack(mVideoAllCallBack);
        if (mSeekOnStart > 0) player.setSeekOnStart(mSeekOnStart);
        player.setUp(mUrl, mCacheWithPlay, null, mVideoTitle);
    }
}
