// Stand-in for GSYVideoPlayer's StorageUtils (com.shuyu.gsyvideoplayer.utils), which no registry serves: the app's own
// video cache folder (<cache dir>/video-cache), which CacheUtils measures and the cache manager clears.
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;
import java.io.File;

public final class StorageUtils {
    private StorageUtils() {
    }

    public static File getIndividualCacheDirectory(Context context) {
        File dir = new File(context.getCacheDir(), "video-cache");
        dir.mkdirs();
        return dir;
    }
}
