// Stand-in for GSYVideoPlayer's CacheFactory (com.shuyu.gsyvideoplayer.cache), which no registry serves: hands out the
// cache manager. Cached copies are files named by a UUID of the URL in the cache folder. The stand-in plays through
// android.media.MediaPlayer, which streams without a caching proxy, so it only reads and deletes copies, never writes them.
package com.shuyu.gsyvideoplayer.cache;

import android.content.Context;
import com.shuyu.gsyvideoplayer.utils.FileUtils;
import com.shuyu.gsyvideoplayer.utils.StorageUtils;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class CacheFactory {
    private static final ICacheManager FILE_CACHE = new ICacheManager() {
        private File dir(Context context, File cacheDir) {
            return cacheDir != null ? cacheDir : StorageUtils.getIndividualCacheDirectory(context);
        }

        @Override
        public File cacheFile(Context context, File cacheDir, String url) {
            return new File(dir(context, cacheDir), UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)).toString());
        }

        @Override
        public boolean cachePreview(Context context, File cacheDir, String url) {
            return url != null && cacheFile(context, cacheDir, url).isFile();
        }

        @Override
        public void clearCache(Context context, File cacheDir, String url) {
            if (url != null) {
                cacheFile(context, cacheDir, url).delete();
                return;
            }
            File[] files = dir(context, cacheDir).listFiles();
            if (files != null) for (File f : files) FileUtils.deleteFiles(f);
        }
    };

    private CacheFactory() {
    }

    public static ICacheManager getCacheManager() {
        return FILE_CACHE;
    }
}
