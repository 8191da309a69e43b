// Stand-in for Boxing (com.bilibili.boxing), bilibili's image picker, which no registry serves: the picker's cache folder, where crops and camera shots go.
package com.bilibili.boxing.utils;

import android.content.Context;
import java.io.File;

public final class BoxingFileHelper {
    private BoxingFileHelper() {}

    /** The absolute path of the cache folder (external cache, else internal), or null when it can't be made. */
    public static String getCacheDir(Context context) {
        File base = context.getExternalCacheDir();
        File dir = new File(base != null ? base : context.getCacheDir(), "boxing");
        return dir.isDirectory() || dir.mkdirs() ? dir.getAbsolutePath() : null;
    }
}
