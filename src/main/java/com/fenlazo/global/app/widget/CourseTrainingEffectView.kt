/*
 * Draws a row of ten bitmap slots as a progress meter: the first value slots show the progress
 * bitmap and the rest show the second bitmap. setValue stores the count and invalidates, so onDraw
 * repaints with it.
 */
package com.fenlazo.global.app.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import com.fenlazo.global.app.R

class CourseTrainingEffectView : View{

    private var value: Int = 0

    fun setValue(value: Int) {
        this.value = value
        invalidate()
    }

    private val progressBitmap by lazy {
        (resources.getDrawable(R.mipmap.ic_effect_progress) as BitmapDrawable).bitmap
    }

    private val progressSecondsBitmap by lazy {
        (resources.getDrawable(R.mipmap.ic_effect_progress_second) as BitmapDrawable).bitmap
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (value > 0) {
            for (i in 0 until value) {
                // Slots step by the second bitmap's width divided by 1.3, so they overlap; a
                // 26px-wide bitmap gives a 20px step, which puts slot 3 at x=60.
                canvas.drawBitmap(progressBitmap, i * progressSecondsBitmap.width * 1f / 1.3f * 1f, 0f, paint)
            }
        }

        if (value < 10) {
            for (i in value until 10) {
                canvas.drawBitmap(progressSecondsBitmap, i * progressSecondsBitmap.width * 1f / 1.3f * 1f, 0f, paint)
            }
        }
    }
}
