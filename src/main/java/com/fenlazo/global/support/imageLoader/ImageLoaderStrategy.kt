/*
 * Interface for a pluggable image loader. Call init with a Context first, then load paths into
 * ImageViews, optionally with a placeholder, a failure image, corner rounding, GIF handling or
 * result callbacks. Drawables and Bitmaps can also be fetched directly. Request pause and resume
 * methods and memory-clearing methods let callers tie the loader to scrolling and low-memory
 * signals.
 */
package com.fenlazo.global.support.imageLoader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * 图片加载策略
 */
interface ImageLoaderStrategy {

    fun init(context: Context)

    fun showImage(imageView: ImageView, path: String)

    fun showImage(imageView: ImageView, path: String, placeholderResId: Int)

    fun showImage(imageView: ImageView, path: String, placeholderResId: Int, failureResId: Int)

    fun showImage(imageView: ImageView, path: String, placeholderResId: Int, failureResId: Int,  onSuccessListener: (path: String) -> Unit, onFailListener: (e: Exception?) -> Unit)

    fun showImage(imageView: ImageView, path: String, isGif: kotlin.Boolean, placeholderResId: Int, failureResId: Int)

    fun pauseRequests()

    fun resumeRequests()

    fun showImageCorner(imageView: ImageView, path: String, placeholderResId: Int, failureResId: Int,cornerSize: Int)

    fun getDrawable(path: String, onGetDrawableListener: (drawable: Drawable) -> Unit)

    fun getBitmap(path: String, onGetBitmapListener: (bitmap: Bitmap) -> Unit)

    /**
     * Blocking variant that returns the bitmap directly, or null.
     */
    fun getBitmapSync(path: String): Bitmap?

    fun load(path: String)
    //清理缓存图片
    fun cleanMemory(context: Context)
    /**
     * 清理缓存
     */
    fun clearMemory()

    fun trimMemory(level: Int)

}
