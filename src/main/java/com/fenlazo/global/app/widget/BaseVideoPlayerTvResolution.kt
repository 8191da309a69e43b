/*
 * Looks up the player's tvResolution TextView by id on each call, without caching it.
 */
package com.fenlazo.global.app.widget

import android.widget.TextView
import com.fenlazo.global.app.R

internal class BaseVideoPlayerTvResolution(private val videoPlayer: BaseVideoPlayer):()-> TextView {
    override fun invoke(): TextView = videoPlayer.findViewById(R.id.tvResolution)
}
