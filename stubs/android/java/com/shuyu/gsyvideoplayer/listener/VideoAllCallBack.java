// Stand-in for GSYVideoPlayer's VideoAllCallBack (com.shuyu.gsyvideoplayer.listener), which no registry serves: the
// player's event callbacks that BaseVideoPlayer and the stand-in call (objects = title, player). Empty defaults, so an
// activity overrides only what it uses (VideoPlayActivity: onAutoComplete).
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    default void onPrepared(String url, Object... objects) {}
    default void onClickStartIcon(String url, Object... objects) {}
    default void onClickStartError(String url, Object... objects) {}
    default void onClickStop(String url, Object... objects) {}
    default void onClickStopFullscreen(String url, Object... objects) {}
    default void onClickResume(String url, Object... objects) {}
    default void onClickResumeFullscreen(String url, Object... objects) {}
    default void onAutoComplete(String url, Object... objects) {}
    default void onPlayError(String url, Object... objects) {}
    default void onTouchScreenSeekPosition(String url, Object... objects) {}
    default void onTouchScreenSeekLight(String url, Object... objects) {}
    default void onTouchScreenSeekVolume(String url, Object... objects) {}
}
