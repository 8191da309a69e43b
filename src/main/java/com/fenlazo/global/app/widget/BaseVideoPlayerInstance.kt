/*
 * Exposes a BaseVideoPlayer as a function that returns that same player on each call.
 */
package com.fenlazo.global.app.widget

/**
 * 返回播放器自身的提供者.
 * @property videoPlayer
 */
internal class BaseVideoPlayerInstance(private val videoPlayer: BaseVideoPlayer):()->BaseVideoPlayer{
    override fun invoke(): BaseVideoPlayer = videoPlayer
}
