/*
 * Sets up app-wide libraries at startup: default headers and footers for pull-to-refresh, the
 * Bluetooth manager, Glide-backed image loading and Boxing picking and cropping, and the GSY video
 * player with its Ijk options. onCreate sets the debug flag before the base class starts, and
 * initConfig reads that flag to decide whether to install a crash handler. The class also maps a
 * scaling setting to a GSY show type. When a signed-in user is logged out, it opens the login
 * screen.
 */
package com.fenlazo.global.app.app

import android.util.Log
import com.bilibili.boxing.BoxingCrop
import com.bilibili.boxing.BoxingMediaLoader
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.fenlazo.global.app.glide.BoxingUcrop
import com.fenlazo.global.app.glide.GlideBoxingMediaLoader
import com.fenlazo.global.app.glide.GlideImageLoader
import com.fenlazo.global.app.ui.user.LoginActivity
import com.fenlazo.global.support.base.SupportBaseApplication
import com.fenlazo.global.support.ble.AppBleManager
import com.fenlazo.global.support.imageLoader.ImageLoaderManager
import com.fenlazo.global.support.manager.UserDataManager
import com.fenlazo.global.support.utils.AppUtils
import com.fenlazo.global.support.utils.ScreenUtils
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class AppApplication : SupportBaseApplication() {

    override fun onCreate() {
        // The flag is assigned before super.onCreate() so that anything the base class runs during
        // startup already sees the right value.
        AppUtils.isDebug = AppUtils.getIsDebugMode(applicationContext, false)
        super.onCreate()
    }

    override fun initConfig() {
        super.initConfig()
        initSmartRefreshLayout()
        AppBleManager.getManager().init(this)
        ImageLoaderManager.getInstance().init(applicationContext, GlideImageLoader())
        BoxingMediaLoader.getInstance().init(GlideBoxingMediaLoader())
        BoxingCrop.getInstance().init(BoxingUcrop())
        // In debug builds only, this replaces the default uncaught-exception handler without
        // chaining to the earlier one, so crashes are printed and logged instead of going to the
        // previous handler.
        if (AppUtils.isDebug) {
            Thread.setDefaultUncaughtExceptionHandler { _, e ->
                e.printStackTrace()
                // Falls back to toString() when the exception carries no message.
                Log.e("异常", e.localizedMessage ?: e.toString())
            }
        }
        initGsyVideoPlayerConfig()
    }

    private fun initSmartRefreshLayout() {
        // These creators are process-wide defaults, used by every SmartRefreshLayout that does not
        // set its own header or footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout -> MaterialHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate)
        }
    }

    /**
     * Builds one list of Ijk options and hands it to GSYVideoManager. The hard-decode setting is
     * read only at this moment, so a later change to it takes effect only if this runs again.
     */
    private fun initGsyVideoPlayerConfig() {
        IjkPlayerManager.setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT)
        GSYVideoType.setRenderType(1)
        // Turns the boolean setting into the 1 or 0 that the "mediacodec-avc" option takes.
        val enableHardDecoder = if (UserDataManager.getInstance().isVideoHardDecode) 1 else 0
        val optionModels = mutableListOf<VideoOptionModel>()
        optionModels.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5))
        optionModels.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-avc", enableHardDecoder))
        optionModels.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100))
        optionModels.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1))
        // 1024 * 10 = 10240 bytes of input probed.
        optionModels.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 1024 * 10))
        optionModels.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1))
        optionModels.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 30))
        optionModels.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1))
        optionModels.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "accurate-seek-timeout", 200))
        optionModels.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "render-wait-start", 1))
        optionModels.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek"))
        // Assigning the list as a whole replaces any option list set before.
        GSYVideoManager.instance().optionModelList = optionModels
    }

    /**
     * 播放比例模式
     */
    fun setGSYVideoShowType(videoShowType: Int) {

        // Values 0 to 3 each pick a show type. Any other value leaves the current show type
        // unchanged.
        when (videoShowType) {
            0 -> {
                //设置比例
                val screenWidth = ScreenUtils.getScreenWidth(this)
                val screenHeight = ScreenUtils.getScreenHeight(this)
                // Dividing the longer side by the shorter gives a ratio of at least 1 in either
                // orientation.
                if (screenWidth > screenHeight) {
                    val showType = screenWidth * 1.0 / (screenHeight * 1.0)
                    // Example: 1920x1080 gives 1920/1080, the same double as 16.0/9, so DEFAULT is
                    // chosen. 2340x1080 gives about 2.17, so FULL is chosen. 1280x1024 gives 1.25,
                    // which also gives FULL.
                    if (showType == 16.0 / 9) {//16:9
                        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
                    } else if (showType < 16.0 / 9) {
                        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL)
                    } else {
                        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL)
                    }
                } else {
                    val showType = screenHeight * 1.0 / (screenWidth * 1.0)
                    if (showType == 16.0 / 9) {//16:9
                        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
                    } else if (showType < 16.0 / 9) {
                        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL)
                    } else {
                        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL)
                    }
                }
            }
            1 ->
                //默认比例
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
            2 ->
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL)
            3 ->
                //全屏
                GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL)
        }
    }

    override fun logout(code: String?, msg: String?) {
        // Read before super.logout() so the check reflects the state from before the logout,
        // whatever the base class changes.
        val isLogin = UserDataManager.getInstance().isLogin
        super.logout(code, msg)
        if (isLogin) {
            LoginActivity.startActivityForLogout(this, msg)
        }
    }
}
