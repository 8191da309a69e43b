/*
 * Drives timed UI work for a BaseVideoPlayer on the given looper, picking an action by message
 * code: hiding the start button, closing gesture dialogs, or running loops. Codes 9, 6 and 10 each
 * re-post themselves before doing their work, so once started they repeat until removed from the
 * queue elsewhere.
 */
package com.fenlazo.global.app.widget

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.View

class BaseVideoPlayerHandler(private val videoPlayer: BaseVideoPlayer, looper: Looper):Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            1 -> {
                // Outside live mode the start button is hidden only while the sport layout is
                // visible; otherwise its visibility is left as it is.
                if(videoPlayer.isInLiveMode){
                    videoPlayer.mStartButton.visibility = View.GONE
                }else{
                    //游戏中则优先隐藏图标
                    if(videoPlayer.layoutSportView.visibility == View.VISIBLE){
                        videoPlayer.mStartButton.visibility = View.GONE
                    }
                }
            }
            2 -> {
                videoPlayer.dismissProgressDialog()
                videoPlayer.dismissVolumeDialog()
                videoPlayer.dismissBrightnessDialog()
            }
            9 -> {
                // Re-posting first keeps the three-second net-speed refresh running even if the
                // text update throws.
                sendEmptyMessageDelayed(9, 3000L)
                val tvNetSpeed = videoPlayer.viewBinding.tvNetSpeed
                tvNetSpeed.text = videoPlayer.getTextSpeed(videoPlayer.netSpeed)
            }
            6 -> {
                sendEmptyMessageDelayed(6, 5000L)
            }
            10 -> {
                sendEmptyMessageDelayed(10, 1000L)
                //缓冲超过5秒且有网速时切换到下一清晰度
                if (Math.round((SystemClock.elapsedRealtime() - videoPlayer.bufferingStartRealtime) / 1000.0) >= 5L
                        && videoPlayer.netSpeed > 0) {
                    videoPlayer.changeToNextResolution()
                }
            }
        }
    }
}
