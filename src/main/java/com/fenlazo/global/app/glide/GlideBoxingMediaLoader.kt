/*
 * Adapts Glide to the Boxing picker's media-loader interface so the picker can draw local files
 * into ImageViews. Each absolute path becomes a file URI before loading. displayThumbnail starts a
 * centre-cropped, resized request and ignores errors. displayRaw decodes a bitmap and, when a
 * callback is given, takes over both outcomes from Glide.
 */
package com.fenlazo.global.app.glide

import android.graphics.Bitmap
import android.widget.ImageView
import com.bilibili.boxing.loader.IBoxingCallback
import com.bilibili.boxing.loader.IBoxingMediaLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.fenlazo.global.app.R

class GlideBoxingMediaLoader : IBoxingMediaLoader {

    override fun displayThumbnail(img: ImageView, absPath: String, width: Int, height: Int) {
        val path = "file://$absPath"
        try {
            Glide.with(img.context)
                    .load(path)
                    .apply(
                            RequestOptions()
                                    .placeholder(R.mipmap.support_ic_default_loading)
                                    .centerCrop()
                                    .override(width, height)
                    )
                    .into(img)
        } catch (e: Exception) {
        }
    }

    override fun displayRaw(
            img: ImageView,
            absPath: String,
            width: Int,
            height: Int,
            callback: IBoxingCallback?
    ) {
        val path = "file://$absPath"
        val builder = Glide.with(img.context)
                .asBitmap()
                .load(path)

        val options = RequestOptions()
        // Only a positive pair resizes the decode; with width 0 and height 480, no override is set
        // and Glide sizes the image to the ImageView.
        if (width > 0 && height > 0) {
            options.override(width, height)
        }
        builder.apply(options)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            isFirstResource: Boolean
                    ): Boolean {
                        // Returning true keeps Glide from passing the failure on to the target, so
                        // it is reported only through onFail; with no callback, false leaves
                        // Glide's default handling.
                        callback?.apply {
                            this.onFail(e)
                            return true
                        }
                        return false
                    }

                    override fun onResourceReady(
                            resource: Bitmap?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                    ): Boolean {
                        // Returning true tells Glide not to set the bitmap itself, so it is set
                        // here before onSuccess; without a callback, false lets the target show
                        // it.
                        if (resource != null && callback != null) {
                            img.setImageBitmap(resource)
                            callback.onSuccess()
                            return true
                        }
                        return false
                    }
                })
                .into(img)
    }
}
