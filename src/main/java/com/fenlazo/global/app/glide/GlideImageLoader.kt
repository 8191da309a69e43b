/*
 * Serves the app's image-loader strategy through Glide: init stores a Context, and later calls
 * build requests from the RequestManager that with returns for it, so init must run first.
 * Requests either go straight into an ImageView, with optional placeholder, error image, GIF
 * decoding or result callbacks, or hand a Bitmap back by callback or by blocking. Other calls
 * prefetch a path on a new thread, or forward memory trimming and request pause and resume to
 * Glide, dropping any exception those forwarding calls raise.
 */
package com.fenlazo.global.app.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.fenlazo.global.support.imageLoader.ImageLoaderStrategy
import com.fenlazo.global.support.utils.LogUtils
import kotlin.concurrent.thread

open class GlideImageLoader : ImageLoaderStrategy {
    /**
     * Set only by init; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    override fun getBitmapSync(path: String): Bitmap {
        // submit().get() blocks the calling thread until the full-size bitmap is decoded, and a
        // failed load surfaces as an exception from get rather than as a return value.
        return with(context).asBitmap()
                .load(path)
                .submit().get()
    }

    override fun init(context: Context) {
        this.context = context
        Glide.getPhotoCacheDir(context)
    }

    // Prefetch the image into the cache on a background thread
    override fun load(path: String) {
        // downloadOnly at original size fetches the source into Glide's cache without decoding it
        // for a view; the thread only starts the request, and nothing waits on its result.
        thread {
            with(context)
                    .load(path)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        }
    }

    override fun getBitmap(path: String, onGetBitmapListener: (bitmap: Bitmap) -> Unit) {
        // The target asks for the original size, so the bitmap is not scaled to any view; the
        // listener runs only on success, and a failed load calls nothing.
        with(context)
                .asBitmap()
                .load(path)
                .into(object : SimpleTarget<Bitmap>(
                        Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        onGetBitmapListener(resource)
                    }
                })
    }

    override fun getDrawable(path: String, onGetDrawableListener: (drawable: Drawable) -> Unit) {

    }


    override fun showImageCorner(imageView: ImageView, path: String, placeholderResId: Int, failureResId: Int, cornerSize: Int) {

    }


    override fun showImage(imageView: ImageView, path: String) {
        with(context)
                .load(path)
                .into(imageView)
    }

    override fun showImage(imageView: ImageView, path: String, placeholderResId: Int) {
        with(context)
                .load(path)
                .apply(
                        RequestOptions()
                                .placeholder(placeholderResId)
                                .dontAnimate()
                )
                .into(imageView)
    }

    override fun showImage(imageView: ImageView, path: String, placeholderResId: Int, failureResId: Int) {
        with(context)
                .load(path)
                .apply(
                        RequestOptions()
                                .placeholder(placeholderResId)
                                .error(failureResId)
                                .dontAnimate()
                )
                .into(imageView)
    }

    override fun showImage(imageView: ImageView, path: String, placeholderResId: Int, failureResId: Int,
                           onSuccessListener: (String) -> Unit, onFailListener: (Exception?) -> Unit) {
        with(context)
                .load(path)
                .apply(
                        RequestOptions().placeholder(placeholderResId)
                                .error(failureResId)
                                .dontAnimate()
                )
                .listener(object : RequestListener<Drawable> {
                    // Returning false here and in onResourceReady lets Glide still put the error
                    // image or the loaded drawable into the view after the callbacks run.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        LogUtils.d("Glide", "加载图片失败")
                        onFailListener(e)
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?,
                                                 dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        LogUtils.d("Glide", "加载图片成功")
                        // The success callback gets the requested path, not the decoded drawable.
                        onSuccessListener(path)
                        return false
                    }

                })
                .into(imageView)
    }

    override fun showImage(imageView: ImageView, path: String, isGif: Boolean, placeholderResId: Int,
                           failureResId: Int) {
        val manager = with(context)
        // Cancels any earlier request on this view, so an older load that finishes late cannot
        // overwrite the new one.
        manager.clear(imageView)
        if (isGif) {
            // Decodes as an animated GIF in ARGB_8888; dontAnimate is applied only in the static
            // branch below, turning off Glide's transition when that image appears.
            manager
                    .asGif()
                    .load(path)
                    .apply(
                            RequestOptions()
                                    .format(DecodeFormat.PREFER_ARGB_8888)
                                    .placeholder(placeholderResId)
                                    .error(failureResId)
                    )
                    .into(imageView)
        } else {
            manager
                    .load(path)
                    .apply(
                            RequestOptions()
                                    .placeholder(placeholderResId)
                                    .error(failureResId)
                                    .dontAnimate()
                    )
                    .into(imageView)
        }
    }

    /**
     * Glide.with ties the returned manager to the lifecycle of the given context, which for the
     * calls in this class is the one passed to init.
     */
    fun with(context: Context): RequestManager {
        return Glide.with(context)
    }

    override fun cleanMemory(context: Context) {
    }

    /**
     * 清理内存缓存
     */
    override fun clearMemory() {
        try {
            Glide.get(context).clearMemory()
        } catch (e: Exception) {
        }
    }


    /**
     * 清理内存缓存
     */
    override fun trimMemory(level: Int) {
        try {
            // The level is passed through unchanged, so Glide decides how much of its memory cache
            // to drop for it.
            Glide.get(context).trimMemory(level)
        } catch (e: Exception) {
        }
    }

    override fun resumeRequests() {
        try {
            // Acts on the same manager that pauseRequests pauses, so requests made through
            // with(context) stay held back until this runs.
            Glide.with(context).resumeRequests()
        } catch (e: Exception) {
        }
    }

    override fun pauseRequests() {
        try {
            Glide.with(context).pauseRequests()
        } catch (e: Exception) {
        }
    }
}
