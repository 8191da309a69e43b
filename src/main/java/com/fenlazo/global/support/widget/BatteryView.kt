package com.fenlazo.global.support.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 电量: a battery outline with a cap on the right, filled from the left to the power percent.
 * The fill is green while charging, red at 20% or less, otherwise the outline colour.
 */
class BatteryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val colorOutline = Color.WHITE
    private val colorCharging = Color.parseColor("#33cc33")
    private val colorLow = Color.parseColor("#ff3300")
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var power = 100
    private var isCharging = false

    /**
     * @param percent 0..100; values outside are clamped.
     */
    fun setPower(percent: Int) {
        power = percent.coerceIn(0, 100)
        invalidate()
    }

    fun setCharging(charging: Boolean) {
        isCharging = charging
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        if (w <= 0f || h <= 0f) return
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val stroke = maxOf(1f, h / 10f)
        val capWidth = w / 12f
        val bodyRight = left + w - capWidth
        val corner = h / 6f

        // Body outline, drawn inside its bounds
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        paint.color = colorOutline
        rect.set(left + stroke / 2, top + stroke / 2, bodyRight - stroke / 2, top + h - stroke / 2)
        canvas.drawRoundRect(rect, corner, corner, paint)

        // Cap, centred on the right side at half the height
        paint.style = Paint.Style.FILL
        rect.set(bodyRight, top + h / 4, left + w, top + h * 3 / 4)
        canvas.drawRect(rect, paint)

        // Level, inset from the outline by one stroke
        val inset = stroke * 2
        val levelWidth = (bodyRight - left - inset * 2) * power / 100f
        if (levelWidth > 0f) {
            paint.color = when {
                isCharging -> colorCharging
                power <= 20 -> colorLow
                else -> colorOutline
            }
            rect.set(left + inset, top + inset, left + inset + levelWidth, top + h - inset)
            canvas.drawRect(rect, paint)
        }
    }
}
