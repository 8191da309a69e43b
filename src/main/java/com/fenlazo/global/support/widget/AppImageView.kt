/*
 * An image view that passes all its loading to the ImageLoaderManager singleton, handing itself in
 * as the target so the manager fills it. Shorter overloads fill in the shared default loading
 * drawable as both the placeholder and the failure image and then call the full overloads, which
 * make the actual manager call. The loadFail pair skips the manager and sets a local resource at
 * once.
 */
package com.fenlazo.global.support.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.fenlazo.global.support.R
import com.fenlazo.global.support.imageLoader.ImageLoaderManager

/**
 * 图片加载封装
 */
open class AppImageView : AppCompatImageView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    /**
     * Both shorter constructors chain here with a null attribute set and a zero style attribute,
     * so all creation paths reach the same super call.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    /**
     * 默认加载
     */
    fun loadImage(path: String) {
        // The same default drawable serves as placeholder and as failure image, so a load that is
        // still pending and one that failed look alike.
        loadImage(path, R.mipmap.support_ic_default_loading, R.mipmap.support_ic_default_loading)
    }

    /**
     * 默认加载(带回调)
     */
    fun loadImage(path: String, onSuccessListener: (resource: String) -> Unit, onFailListener: (e: Exception?) -> Unit) {
        // Same defaults as the plain overload; the listeners are handed on unchanged to the
        // manager.
        loadImage(path, R.mipmap.support_ic_default_loading, R.mipmap.support_ic_default_loading, onSuccessListener, onFailListener)
    }

    /**
     * 圆角默认占位图
     */
    fun loadImageCorner(path: String, cornerSize: Int) {
        loadImageCorner(path, R.mipmap.support_ic_default_loading, R.mipmap.support_ic_default_loading, cornerSize)
    }

    /**
     * 不带占位符的加载.
     */
    fun loadImageWithoutPlaceholder(path: String) {
        // No resource ids are passed, so the manager's own overload decides what shows while
        // loading or after failure.
        ImageLoaderManager.getInstance().showImage(this, path)
    }

    /**
     * 外部传入占位符加载.
     */
    fun loadImage(path: String, placeholderResId: Int, failureResId: Int) {
        ImageLoaderManager.getInstance().showImage(this, path, placeholderResId, failureResId)
    }

    /**
     * 外部传入占位符加载(带回调)
     */
    fun loadImage(
        path: String,
        placeholderResId: Int,
        failureResId: Int,
        onSuccessListener: (resource: String) -> Unit,
        onFailListener: (e: Exception?) -> Unit
    ) {
        ImageLoaderManager.getInstance().showImage(
            this,
            path,
            placeholderResId,
            failureResId,
            onSuccessListener,
            onFailListener
        )
    }

    /**
     * 加载Gif格式
     */
    fun loadGif(path: String) {
        ImageLoaderManager.getInstance().loadGif(this, path)
    }

    /**
     * 圆角图片
     * 外部传入占位符加载.
     */
    fun loadImageCorner(path: String, placeholderResId: Int, failureResId: Int, cornerSize: Int) {
        // cornerSize is forwarded untouched; its unit and rounding are left to showImageCorner.
        ImageLoaderManager.getInstance().showImageCorner(this, path, placeholderResId, failureResId, cornerSize)
    }

    /**
     * 图片加载失败
     * loadFail 加载失败默认占位图
     */
    fun loadFail() {
        loadFail(R.mipmap.support_ic_default_loading)
    }

    /**
     * 图片加载失败
     */
    fun loadFail(failureResId: Int) {
        // Sets the drawable straight away on the calling thread and does not cancel any load the
        // manager still has running for this view.
        setImageResource(failureResId)
    }

}
