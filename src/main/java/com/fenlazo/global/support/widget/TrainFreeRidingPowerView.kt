/*
 * Draws a square, circular power gauge: a filled outer disc and a smaller inner disc, a grey 270°
 * track, a coloured progress arc over it, and three centred text lines for the percentage, the
 * live power in "w" and the average percentage. The constructor reads sizes from XML attributes,
 * but onMeasure then calls calculateSize, which rescales every size from the measured width
 * against a 344px reference layout and re-applies them to the paints through setPain. setData
 * clamps its inputs, maps the percentage to an arc angle and stores it in shared fields that
 * onDraw reads. setAnimator can tween the drawn angle from the previous value to the new one.
 */
package com.fenlazo.global.support.widget

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.fenlazo.global.support.R
import com.fenlazo.global.support.utils.DensityUtils
import kotlin.math.roundToInt

/**
 * Custom View; fields written by setData and calculateSize are read only in onDraw, so any change
 * to them needs an invalidate to show.
 */
class TrainFreeRidingPowerView : View {
    /**
     * Zone colours that getPowerPercentColor picks from by percentage band.
     */
    private val colorGray = Color.parseColor("#b0b0b0") //灰色
    private val colorBlue = Color.parseColor("#0099ff") //蓝色
    private val colorGreen = Color.parseColor("#33cc33")//绿色
    private val colorYellow = Color.parseColor("#ffcc00") //黄色
    private val colorRedLight = Color.parseColor("#ff3300") //浅红色
    private val colorRed = Color.parseColor("#990000") //深红色
    private val colorPurple = Color.parseColor("#663399") //紫色
    /**
     * Android arc angles run clockwise from 3 o'clock, so starting at 135° and sweeping 270° ends
     * at 45°, leaving the gap at the bottom of the gauge.
     */
    private val startAngle = 135f
    /**
     * Set in calculateSize to the angle that one arc-width of length covers on a circle of radius
     * arcRius.
     */
    private var arcMarginAngle: Float = 0f  //弧线间隔的角度
    private var paint = Paint() //绘制外环里2个环的画笔
    private var progressPaint = Paint() // 进度条画笔
    private var percentageUnitTextPaint = Paint() //percentage单位文字画笔 %
    private var percentageNumTextPaint = Paint() //percentage数字文字画笔
    private var avgNumTextPaint = Paint()
    private var currentPowerTextPaint = Paint()  //实时功率
    private var currentPowerUnitTextPaint = Paint()
    private var allArcPaint = Paint() //背景弧线画笔
    /**
     * Square bounds for both arcs, inset by half the stroke width; filled in calculateSize.
     */
    private var progressRect = RectF() //绘制弧形的边界

    private var progressArcWidth = 20 //画笔画进度条的宽度
    private var outerRingSpacing = 40  //进度弧距离控件边缘的距离
    private var innerRingSpacing = 20  //外环距离内环的间隙
    private var outerRingRadius = 20f
    private var innerRingRadius = 20f
    private var percentageUnitTextSize = 20
    private var percentageNumTextSize = 20
    private var percentageTextY = 0f        //percentage的y点
    private var percentageNumAndUnitTextSpace = 20
    private var currentPowerTextY = 0f
    private var currentPowerTextSize = 20
    private var currentPowerUnitTextSize = 20
    private var currentPowerNumAndUnitTextSpace = 20

    private var avgNumTextSize = 20
    private var avgTextY = 0f


    private var textColor = Color.WHITE//画笔文字颜色
    private var outerRingColor = Color.parseColor("#171616") //外环的颜色
    private var innerRingColor = Color.parseColor("#121212") //内环颜色
    private var arcRius = 20f
    private var avgStr = "" //avg字符串
    /**
     * Kept unclamped above 180 so the text and colour show the real value even when the arc is
     * full.
     */
    private var currentPowerPercentage = 0  //当前功率占最大功率的百分比(整数类型的百分比)
    private var currentAngle = 0f   //当前百分比所占的角度
    private var lastCurrentPowerAngle = 0f  // 上一次的动画角度
    /**
     * The angle onDraw actually sweeps, in whole degrees; setData and the animator listener both
     * write it.
     */
    private var drawCurrentPowerAngle = 0
    private var currentPower = 0  //当前功率
    private var avgPowerPercentage = 0
    /**
     * Given a placeholder in the constructor so that setAnimator can touch it before building the
     * real one.
     */
    private lateinit var animator: ValueAnimator
    private var isBikeConnected = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Each dimension below falls back to a dp default when the attribute is missing; all of
        // them are overwritten by calculateSize after measuring.
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.TrainFreeRidingPowerView)
        //进度条宽度
        progressArcWidth = typedArray.getDimensionPixelSize(R.styleable.TrainFreeRidingPowerView_progressArcWidth, DensityUtils.dp2px(10f))
        //进度弧距离控件边缘的距离
        outerRingSpacing = typedArray.getDimensionPixelSize(R.styleable.TrainFreeRidingPowerView_outerRingSpacing, DensityUtils.dp2px(20f))
        //外环距离内环的间隙
        innerRingSpacing = typedArray.getDimensionPixelSize(R.styleable.TrainFreeRidingPowerView_innerRingSpacing, DensityUtils.dp2px(20f))
        //百分比字体大小
        percentageUnitTextSize = typedArray.getDimensionPixelSize(R.styleable.TrainFreeRidingPowerView_percentageTextSize, DensityUtils.dp2px(20f))
        //百分比数字字体大小
        percentageNumTextSize = typedArray.getDimensionPixelSize(R.styleable.TrainFreeRidingPowerView_percentageNumTextSize, DensityUtils.dp2px(20f))
        //当前平均功率字体大小
        avgNumTextSize = typedArray.getDimensionPixelSize(R.styleable.TrainFreeRidingPowerView_avgNumTextSize, DensityUtils.dp2px(20f))
        //当前实时功率字体大小
        currentPowerTextSize = typedArray.getDimensionPixelSize(R.styleable.TrainFreeRidingPowerView_currentPowerTextSize, DensityUtils.dp2px(20f))

        //当前实时功率字体单位大小
        currentPowerUnitTextSize = typedArray.getDimensionPixelSize(R.styleable.TrainFreeRidingPowerView_currentPowerUnitTextSize, DensityUtils.dp2px(20f))

        // The TypedArray must be recycled only after every attribute has been read.
        typedArray.recycle()
        avgStr = context.getString(R.string.avg)
        // Must run after the sizes above are read, because setPain copies them into the paints.
        setPain()
        animator = ValueAnimator.ofFloat(0f, 1f)
    }

    /**
     * Copies the current size fields into the paints. It runs from the constructor and again from
     * calculateSize, so the paints follow the width-scaled sizes. The text paints are
     * centre-aligned, so drawing at x = cxF centres the text horizontally.
     */
    private fun setPain() {
        paint.isAntiAlias = true
        paint.color = textColor
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 10f

        allArcPaint.isAntiAlias = true
        allArcPaint.style = Paint.Style.STROKE
        allArcPaint.strokeWidth = progressArcWidth.toFloat()
        allArcPaint.color = Color.parseColor("#313131") //背景弧形颜色
        allArcPaint.strokeCap = Paint.Cap.ROUND
        allArcPaint.strokeJoin = Paint.Join.ROUND

        progressPaint.isAntiAlias = true
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeCap = Paint.Cap.ROUND
        progressPaint.strokeJoin = Paint.Join.ROUND
        progressPaint.strokeWidth = progressArcWidth.toFloat()

        percentageUnitTextPaint.isAntiAlias = true
        percentageUnitTextPaint.style = Paint.Style.FILL
        percentageUnitTextPaint.color = textColor
        percentageUnitTextPaint.textSize = percentageUnitTextSize.toFloat()
        percentageUnitTextPaint.textAlign = Paint.Align.CENTER


        percentageNumTextPaint.isAntiAlias = true
        percentageNumTextPaint.style = Paint.Style.FILL
        percentageNumTextPaint.color = textColor
        percentageNumTextPaint.textSize = percentageNumTextSize.toFloat()
        percentageNumTextPaint.textAlign = Paint.Align.CENTER


        avgNumTextPaint.isAntiAlias = true
        avgNumTextPaint.style = Paint.Style.FILL
        avgNumTextPaint.color = textColor
        avgNumTextPaint.textSize = avgNumTextSize.toFloat()
        avgNumTextPaint.textAlign = Paint.Align.CENTER


        currentPowerTextPaint.isAntiAlias = true
        currentPowerTextPaint.style = Paint.Style.FILL
        currentPowerTextPaint.color = textColor
        currentPowerTextPaint.textSize = currentPowerTextSize.toFloat()
        currentPowerTextPaint.textAlign = Paint.Align.CENTER


        currentPowerUnitTextPaint.isAntiAlias = true
        currentPowerUnitTextPaint.style = Paint.Style.FILL
        currentPowerUnitTextPaint.color = textColor
        currentPowerUnitTextPaint.textSize = currentPowerUnitTextSize.toFloat()
        currentPowerUnitTextPaint.textAlign = Paint.Align.CENTER


    }


    /**
     * When the width is exact and the height is not, forces the height to the content width plus
     * vertical padding, making the view square. For example, width 400 with no padding gives a
     * height of 400.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            val newHeight = widthSize - paddingLeft - paddingRight + paddingBottom + paddingTop
            val specHeightSize = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, specHeightSize)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
        // Runs after the final super.onMeasure so that measuredWidth holds the settled width.
        calculateSize()
    }

    private fun calculateSize() {
        val viewWidth = measuredWidth
        val rate = 344  //UI各边的尺寸按照宽度344来衡量
        // Every size is a design value times width/344. At width 688 the factor is 2:
        // outerRingSpacing 76, progressArcWidth 40, innerRingSpacing 32, number text 92.
        outerRingSpacing = (38f * (viewWidth / rate.toFloat())).toInt()
        progressArcWidth = (20f * (viewWidth / rate.toFloat())).toInt()
        innerRingSpacing = (16f * (viewWidth / rate.toFloat())).toInt()
        percentageNumTextSize = (46f * (viewWidth / rate.toFloat())).toInt()
        // The "%" sign is the same size as the arc stroke width.
        percentageUnitTextSize = progressArcWidth

        percentageNumAndUnitTextSpace = (10f * (viewWidth / rate.toFloat())).toInt()
        avgNumTextSize = (18f * (viewWidth / rate.toFloat())).toInt()
        currentPowerUnitTextSize = (13f * (viewWidth / rate.toFloat())).toInt()
        currentPowerTextSize = (26f * (viewWidth / rate.toFloat())).toInt()
        currentPowerNumAndUnitTextSpace = (7f * (viewWidth / rate.toFloat())).toInt()

        // At width 344: left = top = 38 + 10 = 48 and right = bottom = 344 − 48 = 296. The bottom
        // edge uses the width because the view is treated as square.
        progressRect.left = outerRingSpacing + progressArcWidth / 2.toFloat()  //筐坐标
        progressRect.top = outerRingSpacing + progressArcWidth / 2.toFloat()  //筐坐标
        progressRect.right = viewWidth - outerRingSpacing - progressArcWidth / 2.toFloat()  //筐坐标
        progressRect.bottom = viewWidth - outerRingSpacing - progressArcWidth / 2.toFloat()  //筐坐标(正方形)
        // The outer disc fills the whole view, and the inner disc sits inside the arc, 172 − 38 −
        // 16 − 20 = 98 at width 344.
        outerRingRadius = (viewWidth / 2f)
        innerRingRadius = ((viewWidth / 2f) - outerRingSpacing - innerRingSpacing - progressArcWidth).toFloat()
        //进度弧的半径
        arcRius = (viewWidth / 2f) - outerRingSpacing

        // Here viewWidth / rate is integer division, so the extra gap grows only in whole steps:
        // 18px for widths 344–687, 0 below 344.
        percentageTextY = (outerRingSpacing + progressArcWidth + innerRingSpacing
                + percentageNumTextSize + 18 * (viewWidth / rate)).toFloat()
        currentPowerTextY = (percentageTextY + currentPowerTextSize + 44 * (viewWidth / rate)).toFloat()
        avgTextY = (currentPowerTextY + avgNumTextSize + 20 * (viewWidth / rate)).toFloat()

        // Converts the stroke width to degrees on the arc radius: at width 344, 20 × 180 / π / 134
        // ≈ 8.55°.
        arcMarginAngle = ((progressArcWidth * 180 / Math.PI) / arcRius).toFloat()
        val x = progressRect.right
        val y = progressRect.left
        // Re-applies the rescaled sizes to the paints before redrawing.
        setPain()
        invalidate()
    }


    /**
     * @param currentPowerPercentageFinal  当前功率占最大功率的百分比，决定进度弧的角度和颜色
     * @param currentPowerFinal            当前实时功率
     * @param avgPowerPercentageFinal      平均功率百分比
     * @param isBikeConnectedFinal         单车是否已连接，未连接时实时功率显示"-"
     */
    fun setData(currentPowerPercentageFinal: Int, currentPowerFinal: Int, avgPowerPercentageFinal: Int, isBikeConnectedFinal: Boolean) {
        // The angle shown so far becomes the start point for setAnimator.
        lastCurrentPowerAngle = currentAngle //保留上一次的旋转角度，作为动画开始的角度
        this.isBikeConnected = isBikeConnectedFinal
        // Zero or negative input draws an empty arc and shows 0.
        if (currentPowerPercentageFinal <= 0) {  //当没有功率数据传过来避免出现-1.
            this.currentPowerPercentage = 0
            currentAngle = 0f

        } else if (currentPowerPercentageFinal >= 180) {  //当数据走针超过最大功率的数据时，默认最大值
            // From 180% upward the arc is pinned at the full 270°.
            this.currentPowerPercentage = currentPowerPercentageFinal
            currentAngle = 270f
        } else {
            // A linear map with 180% equal to the full sweep: 90 gives 90 / 180 × 270 = 135°.
            this.currentPowerPercentage = currentPowerPercentageFinal
            //currentPowerPercentageFinal/180*270f(弧形总长的角度)
            currentAngle = currentPowerPercentageFinal / 180f * 270f

        }

        // Negative power is shown as 0.
        if (currentPowerFinal < 0) {
            this.currentPower = 0
        } else {
            this.currentPower = currentPowerFinal
        }

        if (avgPowerPercentageFinal < 0) {
            this.avgPowerPercentage = 0
        } else {
            this.avgPowerPercentage = avgPowerPercentageFinal
        }

        //动画角度的值的赋值
        drawCurrentPowerAngle = currentAngle.toInt()
        // While hidden no redraw is requested; onVisibilityChanged redraws once the view becomes
        // visible again.
        if (isShown) {
            invalidate()
        }
    }

    /**
     * Redraws on becoming visible, so data set while hidden is picked up.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            invalidate()
        }
    }


    /**
     * Pauses the previous animator and drops its listeners so it stops writing
     * drawCurrentPowerAngle. It then tweens linearly from lastCurrentPowerAngle to currentAngle
     * over 600 ms, truncating each frame to whole degrees and invalidating.
     */
    private fun setAnimator() {
        if (animator != null) {
            animator.pause()
            animator.removeAllUpdateListeners()
        }
        animator = ValueAnimator.ofFloat(lastCurrentPowerAngle, currentAngle)
        animator.duration = 600
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue
            if (value is Float) {
                drawCurrentPowerAngle = value.toInt()
                invalidate()
            }
        }
        animator.start()
    }


    /**
     * 根据功率百分比所在的区间返回对应的颜色
     */
    protected fun getPowerPercentColor(percentPower: Int): Int {
        // Each band's upper bound is inclusive: 55 is grey, 56 blue, 105 yellow, 106 light red,
        // and anything above 150 purple. Zero and negative values fall in grey.
        var powerColor = colorGray
        if (percentPower <= 55) {
            powerColor = colorGray
        } else if (percentPower <= 75) powerColor = colorBlue
        else if (percentPower <= 90) powerColor = colorGreen
        else if (percentPower <= 105) powerColor = colorYellow
        else if (percentPower <= 120) powerColor = colorRedLight
        else if (percentPower <= 150) powerColor = colorRed
        else powerColor = colorPurple
        return powerColor
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
        //角度保留一位小数，最大270
        val sweepAngle = if (drawCurrentPowerAngle >= 270) {
            // The sweep is capped at 270°. Below that, drawCurrentPowerAngle is an Int, so the
            // one-decimal rounding leaves it unchanged.
            270.0f
        } else {
            (drawCurrentPowerAngle * 10.0f).roundToInt() / 10.0f
        }
        // Both centre coordinates come from the width, which relies on the square layout from
        // onMeasure.
        val cxF = width / 2.0f
        val cyF = width / 2.0f
        //画外2环
        paint.color = outerRingColor  //设置画外环的颜色
        // Discs are drawn first so the arcs and text paint over them.
        canvas.drawCircle(cxF, cyF, outerRingRadius, paint)
        paint.color = innerRingColor  //设置画内环的颜色
        canvas.drawCircle(cxF, cyF, innerRingRadius, paint)
        // 现在所在区间颜色值
        val powerColor = getPowerPercentColor(currentPowerPercentage)
        progressPaint.color = powerColor
        percentageNumTextPaint.color = powerColor
        percentageUnitTextPaint.color = powerColor
        // 先画背景弧，再画进度弧
        canvas.drawArc(progressRect, startAngle, 270f, false, allArcPaint)
        canvas.drawArc(progressRect, startAngle, sweepAngle, false, progressPaint)
        val percentageStr = currentPowerPercentage.toString()
        canvas.drawText(percentageStr, cxF, percentageTextY, percentageNumTextPaint)
        // The number is centre-aligned, so half its width plus the spacing places the centred "%"
        // to the right of it.
        val percentageNumTextW = percentageNumTextPaint.measureText(percentageStr) / 2
        canvas.drawText("%", cxF + percentageNumTextW + percentageNumAndUnitTextSpace, percentageTextY, percentageUnitTextPaint)


        val currentPowerString = currentPower.toString()
        // The offset for "w" is measured from the number even when "-" is drawn instead, so the
        // unit's position does not change with the connection state.
        val currentPowerTextW = currentPowerTextPaint.measureText(currentPowerString) / 2
        if (isBikeConnected) {
            canvas.drawText(currentPowerString, cxF, currentPowerTextY, currentPowerTextPaint)
        } else {
            canvas.drawText("-", cxF, currentPowerTextY, currentPowerTextPaint)
        }

        canvas.drawText("w", cxF + currentPowerTextW + currentPowerNumAndUnitTextSpace, currentPowerTextY, currentPowerUnitTextPaint)

        // The average line draws the R.string.avg text, three spaces, then the average percentage
        // with "%".
        canvas.drawText("$avgStr   $avgPowerPercentage%", cxF, avgTextY, avgNumTextPaint)

    }

}
