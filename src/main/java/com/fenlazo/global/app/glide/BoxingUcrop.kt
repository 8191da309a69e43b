package com.fenlazo.global.app.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.bilibili.boxing.loader.IBoxingCallback
import com.bilibili.boxing.loader.IBoxingCrop
import com.bilibili.boxing.model.config.BoxingCropOption
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Boxing cropper: cuts the centre of the picked image to the option's aspect ratio, scales it down to
 * the option's maximum size and writes it to the option's destination file (PNG for a .png name, else
 * JPEG).
 */
class BoxingUcrop : IBoxingCrop {

    override fun onStartCrop(
            context: Context,
            cropConfig: BoxingCropOption,
            path: String,
            callback: IBoxingCallback
    ) {
        try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, bounds)
            val width = bounds.outWidth
            val height = bounds.outHeight
            if (width <= 0 || height <= 0) throw IllegalArgumentException("not an image: $path")

            // A zero ratio keeps the whole image. Otherwise the longer side is trimmed, so a
            // 4000×3000 photo at 1:1 keeps its centre 3000×3000.
            var cropWidth = width
            var cropHeight = height
            if (cropConfig.aspectRatioX > 0 && cropConfig.aspectRatioY > 0) {
                val ratio = cropConfig.aspectRatioX / cropConfig.aspectRatioY
                if (width > height * ratio) cropWidth = (height * ratio).roundToInt() else cropHeight = (width / ratio).roundToInt()
            }
            // Scaled down (never up) to fit the maximum size; 0 means no limit on that side.
            val scale = minOf(
                    1f,
                    if (cropConfig.maxWidth > 0) cropConfig.maxWidth / cropWidth.toFloat() else 1f,
                    if (cropConfig.maxHeight > 0) cropConfig.maxHeight / cropHeight.toFloat() else 1f
            )
            val outWidth = max(1, (cropWidth * scale).roundToInt())
            val outHeight = max(1, (cropHeight * scale).roundToInt())

            // Decoded at the largest power-of-two reduction that still covers the output size.
            var sample = 1
            while (cropWidth / (sample * 2) >= outWidth && cropHeight / (sample * 2) >= outHeight) sample *= 2
            val source = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
                    ?: throw IllegalArgumentException("not decodable: $path")
            val sx = source.width / width.toFloat()
            val sy = source.height / height.toFloat()
            val left = ((width - cropWidth) / 2 * sx).roundToInt()
            val top = ((height - cropHeight) / 2 * sy).roundToInt()
            val src = Rect(left, top, left + (cropWidth * sx).roundToInt(), top + (cropHeight * sy).roundToInt())

            val result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
            Canvas(result).drawBitmap(source, src, Rect(0, 0, outWidth, outHeight), Paint(Paint.FILTER_BITMAP_FLAG))
            source.recycle()

            val dest = File(cropConfig.destination.path ?: throw IllegalArgumentException("no destination"))
            dest.parentFile?.mkdirs()
            val format = if (dest.name.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            FileOutputStream(dest).use { result.compress(format, 90, it) }
            result.recycle()
        } catch (e: Exception) {
            callback.onFail(e)
            return
        }
        callback.onSuccess()
    }
}
