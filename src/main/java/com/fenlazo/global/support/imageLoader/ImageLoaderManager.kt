/*
 * One lazily created instance holds the strategy. Each showImage overload and loadGif forwards its
 * arguments unchanged. init prepares the strategy with the context before storing it, so if that
 * preparation throws, the manager keeps its previous strategy.
 */
package com.fenlazo.global.support.imageLoader

import android.content.Context
import android.widget.ImageView
import com.fenlazo.global.support.R

/**
 * 图片加载管理: every call goes to the ImageLoaderStrategy given to init. Before init the calls do
 * nothing.
 */
class ImageLoaderManager private constructor() {

    private var strategy: ImageLoaderStrategy? = null

    /**
     * Calling init again replaces the stored strategy; the manager keeps no reference to the old
     * one.
     */
    fun init(context: Context, strategy: ImageLoaderStrategy) {
        strategy.init(context)
        this.strategy = strategy
    }

    fun showImage(imageView: ImageView, path: String) {
        strategy?.showImage(imageView, path)
    }

    fun showImage(imageView: ImageView, path: String, placeholderResId: Int, failureResId: Int) {
        strategy?.showImage(imageView, path, placeholderResId, failureResId)
    }

    fun showImage(
        imageView: ImageView,
        path: String,
        placeholderResId: Int,
        failureResId: Int,
        onSuccessListener: (path: String) -> Unit,
        onFailListener: (e: Exception?) -> Unit
    ) {
        strategy?.showImage(imageView, path, placeholderResId, failureResId, onSuccessListener, onFailListener)
    }

    /**
     * Gif加载, with the default loading image as placeholder and failure image.
     */
    fun loadGif(imageView: ImageView, path: String) {
        // The true argument picks the strategy's overload for GIF loading; the plain showImage
        // overloads never pass it.
        strategy?.showImage(
            imageView, path, true,
            R.mipmap.support_ic_default_loading, R.mipmap.support_ic_default_loading
        )
    }

    fun showImageCorner(imageView: ImageView, path: String, placeholderResId: Int, failureResId: Int, cornerSize: Int) {
        strategy?.showImageCorner(imageView, path, placeholderResId, failureResId, cornerSize)
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls to getInstance still
         * build a single manager.
         */
        private val manager: ImageLoaderManager by lazy { ImageLoaderManager() }

        @JvmStatic
        fun getInstance(): ImageLoaderManager = manager
    }
}
