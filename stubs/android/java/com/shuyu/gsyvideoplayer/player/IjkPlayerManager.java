// Stand-in for GSYVideoPlayer's IjkPlayerManager (com.shuyu.gsyvideoplayer.player), which no registry serves: takes the
// native player's log level that AppApplication sets. The stand-in renders through android.media.MediaPlayer, which has
// no native log level, so the value is only kept.
package com.shuyu.gsyvideoplayer.player;

public final class IjkPlayerManager {
    private static int logLevel;

    private IjkPlayerManager() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
