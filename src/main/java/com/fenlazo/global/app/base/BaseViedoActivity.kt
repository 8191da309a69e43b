package com.fenlazo.global.app.base

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.VideoFreezeResp

import io.reactivex.Observable

import java.util.ArrayList

/**
 * Base of the video screens: the subclass names its player and options, and the player follows the
 * activity's lifecycle (paused with it, resumed with it when isNeedVideoResume allows, released at the end).
 */
abstract class BaseViedoActivity<T : StandardGSYVideoPlayer> : BaseActivity(), VideoAllCallBack {

    /** Set when onPause paused the player, so onResume resumes only what the lifecycle paused. */
    private var isPausedByLifecycle = false

    abstract fun getGSYVideoPlayer(): T

    abstract fun getGSYVideoOptionBuilder(): GSYVideoOptionBuilder

    /** Property form of getGSYVideoPlayer() for the subclasses. */
    protected val gsyVideoPlayer: T
        get() = getGSYVideoPlayer()

    open val isNeedVideoResume: Boolean
        get() = true

    /** Applies the subclass's options to its player, with this activity receiving the player's callbacks. */
    open fun initVideoBuilderMode() {
        getGSYVideoOptionBuilder().setVideoAllCallBack(this).build(getGSYVideoPlayer())
    }

    /** Sends the stalls recorded while playing. */
    fun uploadVideoFreezeData(trainingId: Long, courseId: Long, isLive: Boolean, observable: Observable<ArrayList<VideoFreezeResp>>) {
        ApiManager.instance.uploadVideoFreezeList(trainingId, courseId, isLive, observable)
    }

    override fun onPause() {
        super.onPause()
        gsyVideoPlayer.currentPlayer.onVideoPause()
        isPausedByLifecycle = true
    }

    override fun onResume() {
        super.onResume()
        if (isPausedByLifecycle && isNeedVideoResume) {
            gsyVideoPlayer.currentPlayer.onVideoResume()
        }
        isPausedByLifecycle = false
    }

    override fun onDestroy() {
        super.onDestroy()
        gsyVideoPlayer.currentPlayer.release()
    }
}
