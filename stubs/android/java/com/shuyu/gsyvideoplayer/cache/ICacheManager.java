// Stand-in for GSYVideoPlayer's ICacheManager (com.shuyu.gsyvideoplayer.cache), which no registry serves: the video
// cache that GSYVideoManager asks before playing (cachePreview) and CacheUtils clears (clearCache).
package com.shuyu.gsyvideoplayer.cache;

import android.content.Context;
import java.io.File;

public interface ICacheManager {
    /** The cached copy of url in cacheDir (the app's video cache folder when null); it may not exist. */
    File cacheFile(Context context, File cacheDir, String url);

    /** True when a cached copy of url is there to play instead of the network source. */
    boolean cachePreview(Context context, File cacheDir, String url);

    /** Deletes url's cached copy, or the whole folder's content when url is null. */
    void clearCache(Context context, File cacheDir, String url);
}
