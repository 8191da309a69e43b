/*
 * Measures and clears the app's cached images and video, and checks free external storage to
 * decide when video should be cached and when cache should be cleared. clearCache empties the
 * video player's cache manager, a fixed "video-cache" folder under the app's internal cache path,
 * and Glide's disk cache. getCacheSize adds Glide's photo folder to the video cache size.
 * autoClearCache and isVideoNeedCacheWithPlay use the same 200 MiB free-space threshold, so video
 * caching stops at the same point where automatic clearing starts.
 */
package com.fenlazo.global.app.utils

import android.content.Context
import android.os.Environment
import android.os.StatFs

import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.utils.FileUtils
import com.shuyu.gsyvideoplayer.utils.StorageUtils
import com.fenlazo.global.support.utils.AppUtils
import com.fenlazo.global.support.utils.FileUtils as SupportFileUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * 清理缓存。
 */
object CacheUtils {

    /**
     * 清除所有缓存。
     */
    fun clearCache(context: Context) {
        // 清理视频缓存
        CacheFactory.getCacheManager().clearCache(context, null, null)
        // The folder path is built from the package name, the same path getCacheSize falls back
        // to.
        FileUtils.deleteFiles(File("/data/data/${context.packageName}/cache/", "video-cache"))
        // 清理 Glide 缓存
        Glide.get(context).clearDiskCache()
    }

    /**
     * 获取缓存大小。
     */
    fun getCacheSize(context: Context): Long {
        val photoCacheDir = Glide.getPhotoCacheDir(context)
        // A null photo directory counts as zero bytes.
        var cacheSize = if (photoCacheDir != null) {
            SupportFileUtils.getFolderSize(photoCacheDir)
        } else {
            0L
        }
        // Any exception while measuring the video cache counts as zero, so the result still
        // includes the image size.
        cacheSize += try {
            var size = SupportFileUtils.getFolderSize(
                    File(StorageUtils.getIndividualCacheDirectory(context.applicationContext).absolutePath))
            // The fixed video-cache folder is measured only when the player's own cache directory
            // reports zero bytes, and its size replaces that zero rather than being added to it.
            if (size == 0L) {
                size = SupportFileUtils.getFolderSize(
                        File("/data/data/${context.packageName}/cache/", "video-cache"))
            }
            size
        } catch (e: Exception) {
            0L
        }
        return cacheSize
    }

    /**
     * SDCard 是否存在
     */
    fun isExternalStorageMounted(): Boolean {
        val sdStatus = try {
            Environment.getExternalStorageState()
        } catch (e: Exception) { "" }
        return Environment.MEDIA_MOUNTED == sdStatus
    }

    /**
     * SD卡中可用的空间
     */
    fun getExternalStorageAvailSize(): Long {
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        // Free bytes are available blocks times block size; for example, 51200 blocks of 4096
        // bytes is 200 MiB.
        return stat.availableBlocksLong * stat.blockSizeLong
    }

    /**
     * 自动清理缓存，防止用户 SD 卡被占满。
     */
    fun autoClearCache() {
        // The emitted value is ignored and both subscribe handlers are empty, so the check runs
        // once on io and any error is dropped.
        Observable.just("")
                .map {
                    if (isExternalStorageMounted()) {
                        // 200 * 1024 * 1024 = 209,715,200 bytes, which fits in an Int and is
                        // widened for the comparison with the Long.
                        if (getExternalStorageAvailSize() < 200 * 1024 * 1024) {
                            clearCache(AppUtils.appContext)
                        }
                    }
                    true }
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {})
    }

    /**
     * 是否需要缓存视频。
     */
    fun isVideoNeedCacheWithPlay(isLive: Boolean): Boolean {
        return if (isLive) {
            return false // 暂不支持直播
        } else {
            // Non-live video is cached only when storage is mounted and at least 200 MiB is free,
            // the threshold below which autoClearCache clears.
            isExternalStorageMounted() && getExternalStorageAvailSize() >= 200 * 1024 * 1024
        }
    }
}
