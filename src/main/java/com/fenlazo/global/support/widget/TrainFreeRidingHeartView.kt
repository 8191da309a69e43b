package com.fenlazo.global.support.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import java.util.LinkedList

/**
 * 心率曲线: the latest heart-rate readings (as percent of the user's maximum) as bars from right to
 * left, newest on the right. Bar height is the percent of the view height (capped at 100%), and
 * each bar has the colour of its heart-rate band, the same bands as the training summary.
 */
class TrainFreeRidingHeartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val colorGray = Color.parseColor("#b0b0b0") //灰色
    private val colorBlue = Color.parseColor("#0099ff") //蓝色
    private val colorGreen = Color.parseColor("#33cc33")//绿色
    private val colorYellow = Color.parseColor("#ffcc00") //黄色
    private val colorRed = Color.parseColor("#ff3300") //红色
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#313131")
        strokeWidth = 2f
    }
    private val data = LinkedList<Int>()

    /**
     * Appends one reading; the oldest falls off once MAX_COUNT readings are shown. Negative values
     * count as 0.
     */
    fun addData(percent: Int) {
        data.addLast(maxOf(0, percent))
        while (data.size > MAX_COUNT) {
            data.removeFirst()
        }
        if (isShown) {
            invalidate()
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            invalidate()
        }
    }

    /**
     * Bands: below 60% gray, up to 69% blue, 79% green, 89% yellow, above red.
     */
    private fun getHeartPercentColor(percent: Int): Int {
        return when {
            percent < 60 -> colorGray
            percent <= 69 -> colorBlue
            percent <= 79 -> colorGreen
            percent <= 89 -> colorYellow
            else -> colorRed
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val bottom = (height - paddingBottom).toFloat()
        val chartHeight = bottom - paddingTop
        if (right <= left || chartHeight <= 0f) return
        // Guide lines at the band limits 60, 70, 80 and 90 %
        for (limit in intArrayOf(60, 70, 80, 90)) {
            val y = bottom - chartHeight * limit / 100f
            canvas.drawLine(left, y, right, y, linePaint)
        }
        val slot = (right - left) / MAX_COUNT
        val barWidth = slot * 0.7f
        data.forEachIndexed { index, percent ->
            // The newest reading takes the right-most slot.
            val slotRight = right - (data.size - 1 - index) * slot
            val barHeight = chartHeight * minOf(percent, 100) / 100f
            barPaint.color = getHeartPercentColor(percent)
            canvas.drawRect(slotRight - barWidth, bottom - barHeight, slotRight, bottom, barPaint)
        }
    }

    companion object {
        private const val MAX_COUNT = 60
    }
}
