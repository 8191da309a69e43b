// Stand-in for GSYVideoPlayer's FileUtils (com.shuyu.gsyvideoplayer.utils), which no registry serves: deletes a file or
// a folder with everything in it (CacheUtils clears the video cache with it).
package com.shuyu.gsyvideoplayer.utils;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    public static void deleteFiles(File root) {
        if (root == null || !root.exists()) return;
        File[] children = root.listFiles();
        if (children != null) for (File child : children) deleteFiles(child);
        root.delete();
    }
}
