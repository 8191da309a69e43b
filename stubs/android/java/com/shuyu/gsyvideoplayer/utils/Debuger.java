// Stand-in for GSYVideoPlayer's Debuger (com.shuyu.gsyvideoplayer.utils), which no registry serves: the player's
// switchable log, which VideoPlayActivity enables in debug builds.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public final class Debuger {
    private static boolean debug;

    private Debuger() {
    }

    public static void enable() { debug = true; }

    public static void printfLog(String log) {
        if (debug && log != null) Log.i("GSYVideoPlayer", log);
    }
}
