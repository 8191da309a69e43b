/*
 * Returns the R.color.grey_bd color int, resolved through the player's mContext on each call.
 */
package com.fenlazo.global.app.widget

import androidx.core.content.ContextCompat
import com.fenlazo.global.app.R

class BaseVideoPlayerPhaseTargetLeftTimeGreyTextColor(private val videoPlayer: BaseVideoPlayer):()->Int{
    override fun invoke(): Int =ContextCompat.getColor(videoPlayer.mContext, R.color.grey_bd)
}
