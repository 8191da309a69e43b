/*
 * Looks up the player's layoutSportView LinearLayout by id on every call, without caching the
 * result.
 */
package com.fenlazo.global.app.widget

import android.widget.LinearLayout
import com.fenlazo.global.app.R

internal class BaseVideoPlayerLayoutSportView(private val videoPlayer: BaseVideoPlayer):()-> LinearLayout {
    override fun invoke(): LinearLayout = videoPlayer.findViewById(R.id.layoutSportView)
}
