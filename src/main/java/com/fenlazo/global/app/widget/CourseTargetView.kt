/*
 * Draws a course's phase targets as a chart in a custom View: a labelled vertical scale with a
 * gradient bar on the left, then one coloured horizontal segment per phase across the remaining
 * width. Phases are joined by dashed vertical lines, and start/end times are printed under the
 * axis. setData stores the phases, the course duration and the train mode, then invalidates.
 * onMeasure stores the content area. onDraw picks one scale-drawing method by mode; each draws
 * labels, bar and axis, then hands the bar's rect to drawTarget. Measurement must run before
 * drawing, because drawTarget reads availableWidth and availableHeight.
 */
package com.fenlazo.global.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.fenlazo.global.app.R
import com.fenlazo.global.support.api.resp.CoursePhaseTargetResp
import com.fenlazo.global.support.constant.AppConstants
import com.fenlazo.global.support.utils.AppUtils
import com.fenlazo.global.support.utils.TimeUtils
import kotlin.math.abs

class CourseTargetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val TAG = "CourseTargetView"

    private val colorGray = Color.parseColor("#afafaf")
    private val colorBlue = Color.parseColor("#009bfe")
    private val colorGreen = Color.parseColor("#49CE59")
    private val colorYellow = Color.parseColor("#fdc901")
    private val colorRedLight = Color.parseColor("#fd0001")
    private val colorRed = Color.parseColor("#a70001")
    private val colorPurple = Color.parseColor("#6e2f9e")


    /**
     * The five zone colours of the five-zone power scale come from colour resources, resolved
     * through AppUtils.appContext rather than the constructor's context.
     */
    private val colorGray5 =
        ContextCompat.getColor(AppUtils.appContext, R.color.power_target_5_gray)
    private val colorBlue5 =
        ContextCompat.getColor(AppUtils.appContext, R.color.power_target_5_blue)
    private val colorGreen5 =
        ContextCompat.getColor(AppUtils.appContext, R.color.power_target_5_green)
    private val colorYellow5 =
        ContextCompat.getColor(AppUtils.appContext, R.color.power_target_5_yellow)
    private val colorRed5 =
        ContextCompat.getColor(AppUtils.appContext, R.color.power_target_5_red)


    /**
     * Seven colours are shared by the power and RPM gradients. Each colour array must have the
     * same length as the position array it is paired with in a LinearGradient, or the shader
     * constructor throws.
     */
    private val powerColorArray =
        intArrayOf(colorGray, colorBlue, colorGreen, colorYellow, colorRedLight, colorRed,colorPurple)

    private val runColorArray =
        intArrayOf(colorGray, colorBlue, colorGreen, colorYellow, colorRedLight, colorRed)

    /**
     * Gradient stop positions run from the bar's bottom (0) to its top (1). On the power scale
     * 0.275 × 200 = 55, 0.375 × 200 = 75 and 0.75 × 200 = 150, which are the same bounds that
     * getPowerPercentColor uses.
     */
    private var runPositionArray = floatArrayOf(0.2f, 0.45f, 0.55f, 0.79f, 0.9f,  1.0f)
    private var powerPositionArray = floatArrayOf(0.275f, 0.375f,  0.45f,0.525f,  0.6f, 0.75f,0.8f)
    /**
     * Paired with powerColorArray on the 150 scale: 0.4 × 150 = 60 and 0.46 × 150 = 69, close to
     * the bounds in getRPMPercentColor.
     */
    private var rpmPositionArray = floatArrayOf(0.37f, 0.4f, 0.46f,  0.56f, 0.66f,  0.72f,0.77f)

    /**
     * Five colours are used both by the heart-rate gradient and the rowing gradient; both paired
     * position arrays also hold five entries.
     */
    private val heartRateColorArray =
        intArrayOf(colorGray, colorBlue, colorGreen, colorYellow, colorRedLight)

    /**
     * On the 150 scale, 0.46 × 150 = 69 and 0.52 × 150 = 78, near the blue and green bounds of
     * getHeartRateColor.
     */
    private  var heartRatePositionArray = floatArrayOf(0.39f, 0.46f, 0.52f, 0.59f,  1.0f)

     private val power5ColorArray =
        intArrayOf(colorGray5, colorBlue5, colorGreen5, colorYellow5, colorRed5)

    private var power5PositionArray = floatArrayOf(0.273f,  0.48f, 0.653115f, 0.767f,  0.9f)

    /**
     * On the 40 scale, 0.425 × 40 = 17, 0.525 × 40 = 21, 0.65 × 40 = 26 and 0.75 × 40 = 30,
     * matching getRowingMachinePercentColor exactly.
     */
    private  var rowingMachinePositionArray = floatArrayOf(0.425f,0.525f,0.65f,  0.75f,1.0f)

    /**
     * Replaced in init by the dp_10 dimension in pixels; the default of 20 is only seen before
     * init runs.
     */
    private var percentageTextSize = 20
    private var percentageTextPaint = Paint()
    private var timeTextPaint = Paint()

    private var rectPaint = Paint()
    private var linePaint = Paint()
    private var targetLinePaint = Paint()
    private var dashLinePaint = Paint()

    /**
     * The view's own copy of the phases; setData clears and refills it, so later changes to the
     * caller's list do not change what is drawn.
     */
    private val coursePhaseTargetData = arrayListOf<CoursePhaseTargetResp>()

    /**
     * Total course length used to convert phase start/end values into pixels; setData keeps it at
     * least 1, so the division in drawTarget never divides by zero.
     */
    private var courseDuration = 1

    /**
     * Horizontal gap in pixels inserted before each phase segment after the first.
     */
    private var targetLineSpacing = 2

    /**
     * Right edge of the scale labels; each draw method recomputes it before use, and the bar's
     * left edge is placed from it.
     */
    private var percentageTextX = 0f

    /**
     * Width of "100", so right-aligned labels of up to three digits fit between the left padding
     * and percentageTextX.
     */
    private var percentageTextWidth = 0f

    private var percentageTextHeight = 0f

    private var timeTextWidth = 0f

    /**
     * Content area without padding, set in calculateSize during measurement.
     */
    private var availableWidth = 0f

    private var availableHeight = 0f

    init {
        val resources = context.resources
        // getDimensionPixelSize rounds the dp dimensions to whole pixels.
        percentageTextSize = resources.getDimensionPixelSize(R.dimen.dp_10)
        targetLineSpacing = resources.getDimensionPixelSize(R.dimen.dp_1)

        percentageTextPaint.apply {
            color = Color.BLACK
            isAntiAlias = true
            style = Paint.Style.FILL
            textSize = percentageTextSize.toFloat()
            textAlign = Paint.Align.RIGHT //文字对齐方式：右对齐
        }

        // The font metrics are read after textSize is set on percentageTextPaint, so ascent and
        // descent match the label size.
        val fontMetrics: Paint.FontMetrics = percentageTextPaint.fontMetrics

        percentageTextWidth = percentageTextPaint.measureText("100")
        percentageTextHeight = fontMetrics.descent - fontMetrics.ascent

        timeTextPaint.apply {
            color = Color.BLACK
            isAntiAlias = true
            style = Paint.Style.FILL
            textSize = resources.getDimensionPixelSize(R.dimen.dp_9).toFloat()
            textAlign = Paint.Align.CENTER
        }
        // Width of a five-character time label; drawTarget uses it to space labels and keep them
        // inside the view.
        timeTextWidth = timeTextPaint.measureText("00:00")
        percentageTextHeight = fontMetrics.descent - fontMetrics.ascent

        linePaint.apply {
            color = Color.parseColor("#EEEEEE")
            isAntiAlias = true
            style = Paint.Style.FILL
            textSize = 4f
        }

        dashLinePaint.apply {
            color = Color.parseColor("#EEEEEE")
            isAntiAlias = true
            style = Paint.Style.STROKE
            isDither = true //防抖动
            strokeWidth = resources.getDimensionPixelSize(R.dimen.dp_1).toFloat()
            // Dashes are 10 px on and 2 px off, with no phase offset.
            pathEffect = DashPathEffect(floatArrayOf(10f, 2f), 0f)
        }

        // No colour is set here; drawTarget sets the zone colour before each segment is drawn.
        targetLinePaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = resources.getDimensionPixelSize(R.dimen.dp_2).toFloat()
        }
    }


    /**
     * calculateSize runs after super.onMeasure because it reads measuredWidth and measuredHeight,
     * which are only set by then.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        calculateSize()
    }

    private fun calculateSize() {
        val measuredHeight = measuredHeight.toFloat()
        val measuredWidth = measuredWidth.toFloat()
        availableHeight = measuredHeight - paddingTop.toFloat() - paddingBottom.toFloat()
        availableWidth = measuredWidth - paddingLeft.toFloat() - paddingRight.toFloat()
    }



    private fun drawHeart(canvas: Canvas) {
        // Reserves one text height at the top for the highest label and dp_18 at the bottom. The
        // axis ends up at paddingTop + availableHeight - dp_18, leaving room for the time labels
        // drawn at availableHeight - percentageTextHeight / 4.
        var availableHeight_ =  availableHeight-percentageTextHeight-resources.getDimensionPixelOffset(R.dimen.dp_18)

        var split = 5
        // Five equal spaces between six labels, from 150 at the top down to 0 at the bottom.
        val spaceValue = availableHeight_ / split

        percentageTextX = percentageTextWidth + paddingLeft.toFloat()
        var top = paddingTop.toFloat() + percentageTextHeight

        // Each label baseline is its grid line's y plus a quarter of the text height, with x at
        // the label's right edge because the paint is right-aligned.
        canvas.drawText(
            "150",
            percentageTextX,
            top + percentageTextHeight / 4,
            percentageTextPaint
        )
        canvas.drawText(
            "120",
            percentageTextX,
            top + spaceValue + percentageTextHeight / 4,
            percentageTextPaint
        )
        canvas.drawText(
            "90",
            percentageTextX,
            top + spaceValue * 2+ percentageTextHeight / 4,
            percentageTextPaint
        )
        canvas.drawText(
            "60",
            percentageTextX,
            top + spaceValue * 3+ percentageTextHeight / 4,
            percentageTextPaint
        )
        canvas.drawText(
            "30",
            percentageTextX,
            top + spaceValue * 4 + percentageTextHeight / 4,
            percentageTextPaint
        )

        canvas.drawText(
            "0",
            percentageTextX,
            top + spaceValue * 5 + percentageTextHeight / 4,
            percentageTextPaint
        )

        var bottom = top + availableHeight_


        // The gradient bar sits 20 px right of the labels and is 14 px wide, spanning exactly from
        // the top label's line to the axis.
        val rectF = RectF().apply {
            left = percentageTextX + 20
            right = left + 14
            this.top = top
            this.bottom = bottom
        }
        // The gradient runs from the bar's bottom to its top, so stop positions are fractions of
        // the scale measured upward. CLAMP extends the first and last colours past the outer
        // stops.
        val linearGradient =
            LinearGradient(
                0f, bottom,
                0f, top,
                heartRateColorArray,
                heartRatePositionArray,
                Shader.TileMode.CLAMP
            )

        // rectPaint is shared by all draw methods; its shader is replaced on every draw.
        rectPaint.shader = linearGradient


        //背景条
        canvas.drawRect(
            rectF,
            rectPaint
        )

        // The axis line starts at the bar's left edge and runs to the full view width, ignoring
        // the right padding.
        canvas.drawLine(rectF.left, bottom, width.toFloat(), bottom, linePaint)

        // drawTarget gets the bar rect for its horizontal start, plus the top line's y and the
        // grid space, to map target values to y.
        drawTarget(rectF, top, spaceValue, canvas)

    }

    /**
     * Same layout as drawHeart, with the five-zone power colours on a 0 to 150 scale.
     */
    private fun drawPower5(canvas: Canvas) {
        var availableHeight_ =  availableHeight-percentageTextHeight-resources.getDimensionPixelOffset(R.dimen.dp_18)

        var split = 5
        val spaceValue = availableHeight_ / split

        percentageTextX = percentageTextWidth + paddingLeft.toFloat()
        var top = paddingTop.toFloat() + percentageTextHeight

        canvas.drawText(
            "150",
            percentageTextX,
            top + percentageTextHeight / 4,
            percentageTextPaint
        )
        canvas.drawText(
            "120",
            percentageTextX,
            top + spaceValue + percentageTextHeight / 4,
            percentageTextPaint
        )
        canvas.drawText(
            "90",
            percentageTextX,
            top + spaceValue * 2+ percentageTextHeight / 4,
            percentageTextPaint
        )
        canvas.drawText(
            "60",
            percentageTextX,
            top + spaceValue * 3+ percentageTextHeight / 4,
            percentageTextPaint
        )
        canvas.drawText(
            "30",
            percentageTextX,
            top + spaceValue * 4 + percentageTextHeight / 4,
            percentageTextPaint
        )

        canvas.drawText(
            "0",
            percentageTextX,
            top + spaceValue * 5 + percentageTextHeight / 4,
            percentageTextPaint
        )

        var bottom = top + availableHeight_


        val rectF = RectF().apply {
            left = percentageTextX + 20
            right = left + 14
            this.top = top
            this.bottom = bottom
        }
        rectPaint.shader = LinearGradient(
            0f, bottom,
            0f, top,
            power5ColorArray,
            power5PositionArray,
            Shader.TileMode.CLAMP
        )

        //背景条
        canvas.drawRect(
            rectF,
            rectPaint
        )

        canvas.drawLine(rectF.left, bottom, width.toFloat(), bottom, linePaint)

        drawTarget(rectF, top, spaceValue, canvas)
    }

    /**
     * Same layout, with a 0 to 200 scale in steps of 40 and the seven power colours. onDraw also
     * falls back to this method for unrecognised modes.
     */
    private fun drawPower(canvas: Canvas) {

        var availableHeight_ =  availableHeight-percentageTextHeight-resources.getDimensionPixelOffset(R.dimen.dp_18)

        var split = 5
        val spaceValue = availableHeight_ / split

        percentageTextX = percentageTextWidth + paddingLeft.toFloat()
        var top = paddingTop.toFloat() + percentageTextHeight

        canvas.drawText(
            "200",
            percentageTextX,
            top + percentageTextHeight / 4,
            percentageTextPaint
        )
        canvas.drawText(
            "160",
            percentageTextX,
            top + spaceValue + percentageTextHeight / 4,
            percentageTextPaint
        )
        canvas.drawText(
            "120",
            percentageTextX,
            top + spaceValue * 2+ percentageTextHeight / 4,
            percentageTextPaint
        )
        canvas.drawText(
            "80",
            percentageTextX,
            top + spaceValue * 3+ percentageTextHeight / 4,
            percentageTextPaint
        )
        canvas.drawText(
            "40",
            percentageTextX,
            top + spaceValue * 4 + percentageTextHeight / 4,
            percentageTextPaint
        )


        canvas.drawText(
            "0",
            percentageTextX,
            top + spaceValue * 5+ percentageTextHeight / 4,
            percentageTextPaint
        )

        var bottom = top + availableHeight_

        val rectF = RectF().apply {
            left = percentageTextX + 20
            right = left + 14
            this.top = top
            this.bottom = bottom
        }
        rectPaint.shader = LinearGradient(
            0f, bottom,
            0f, top,
            powerColorArray,
            powerPositionArray,
            Shader.TileMode.CLAMP
        )

        //背景条
        canvas.drawRect(
            rectF,
            rectPaint
        )

        //底部X轴
        canvas.drawLine(rectF.left, bottom, width.toFloat(), bottom, linePaint)


        drawTarget(rectF, top , spaceValue, canvas)
    }

    /**
     * Same 0 to 150 labels as heart rate, with the power colours placed at the RPM stop positions.
     */
    private fun drawRpm(canvas: Canvas) {
        var availableHeight_ =  availableHeight-percentageTextHeight-resources.getDimensionPixelOffset(R.dimen.dp_18)

        var split = 5
        val spaceValue = availableHeight_ / split

        percentageTextX = percentageTextWidth + paddingLeft.toFloat()
        var top = paddingTop.toFloat() + percentageTextHeight

        canvas.drawText(
            "150",
            percentageTextX,
            top + percentageTextHeight / 4,
            percentageTextPaint
        )
        canvas.drawText(
            "120",
            percentageTextX,
            top + spaceValue + percentageTextHeight / 4,
            percentageTextPaint
        )
        canvas.drawText(
            "90",
            percentageTextX,
            top + spaceValue * 2+ percentageTextHeight / 4,
            percentageTextPaint
        )
        canvas.drawText(
            "60",
            percentageTextX,
            top + spaceValue * 3+ percentageTextHeight / 4,
            percentageTextPaint
        )
        canvas.drawText(
            "30",
            percentageTextX,
            top + spaceValue * 4 + percentageTextHeight / 4,
            percentageTextPaint
        )

        canvas.drawText(
            "0",
            percentageTextX,
            top + spaceValue * 5+ percentageTextHeight / 4,
            percentageTextPaint
        )

        var bottom = top + availableHeight_


        val rectF = RectF().apply {
            left = percentageTextX + 20
            right = left + 14
            this.top = top
            this.bottom = bottom
        }
        rectPaint.shader = LinearGradient(
            0f, bottom,
            0f, top,
            powerColorArray,
            rpmPositionArray,
            Shader.TileMode.CLAMP
        )

        //背景条
        canvas.drawRect(
            rectF,
            rectPaint
        )

        canvas.drawLine(rectF.left, bottom, width.toFloat(), bottom, linePaint)

        drawTarget(rectF, top, spaceValue, canvas)
    }

    /**
     * Labels 12, 10, 8, 6, 4 and 0 are evenly spaced, so the bottom space covers 4 units and each
     * space above it covers 2; drawTarget's speed branch follows this split scale.
     */
    private fun drawRun(canvas: Canvas) {
        var availableHeight_ =  availableHeight-percentageTextHeight-resources.getDimensionPixelOffset(R.dimen.dp_18)

        var split = 5
        val spaceValue = availableHeight_ / split

        percentageTextX = percentageTextWidth + paddingLeft.toFloat()
        var top = paddingTop.toFloat() + percentageTextHeight

        canvas.drawText(
            "12",
            percentageTextX,
            top + percentageTextHeight / 4,
            percentageTextPaint
        )
        canvas.drawText(
            "10",
            percentageTextX,
            top + spaceValue + percentageTextHeight / 4,
            percentageTextPaint
        )
        canvas.drawText(
            "8",
            percentageTextX,
            top + spaceValue * 2+ percentageTextHeight / 4,
            percentageTextPaint
        )
        canvas.drawText(
            "6",
            percentageTextX,
            top + spaceValue * 3+ percentageTextHeight / 4,
            percentageTextPaint
        )
        canvas.drawText(
            "4",
            percentageTextX,
            top + spaceValue * 4 + percentageTextHeight / 4,
            percentageTextPaint
        )

        canvas.drawText(
            "0",
            percentageTextX,
            top + spaceValue * 5+ percentageTextHeight / 4,
            percentageTextPaint
        )

        var bottom = top + availableHeight_

        val rectF = RectF().apply {
            left = percentageTextX + 20
            right = left + 14
            this.top = top
            this.bottom = bottom
        }
        rectPaint.shader = LinearGradient(
            0f, bottom,
            0f, top,
            runColorArray,
            runPositionArray,
            Shader.TileMode.CLAMP
        )

        //背景条
        canvas.drawRect(
            rectF,
            rectPaint
        )

        canvas.drawLine(rectF.left, bottom, width.toFloat(), bottom, linePaint)

        drawTarget(rectF, top, spaceValue, canvas)

    }

    /**
     * Uses four spaces instead of five, with labels 40 down to 0 in steps of 10, so each space
     * covers 10 units.
     */
    private fun drawRowingMaching(canvas: Canvas) {
        var availableHeight_ =  availableHeight-percentageTextHeight-resources.getDimensionPixelOffset(R.dimen.dp_18)

        var split = 4
        val spaceValue = availableHeight_ / split

        percentageTextX = percentageTextWidth + paddingLeft.toFloat()
        var top = paddingTop.toFloat() + percentageTextHeight

        canvas.drawText(
            "40",
            percentageTextX,
            top + percentageTextHeight / 4,
            percentageTextPaint
        )
        canvas.drawText(
            "30",
            percentageTextX,
            top + spaceValue + percentageTextHeight / 4,
            percentageTextPaint
        )
        canvas.drawText(
            "20",
            percentageTextX,
            top + spaceValue * 2+ percentageTextHeight / 4,
            percentageTextPaint
        )
        canvas.drawText(
            "10",
            percentageTextX,
            top + spaceValue * 3+ percentageTextHeight / 4,
            percentageTextPaint
        )

        canvas.drawText(
            "0",
            percentageTextX,
            top + spaceValue * 4+ percentageTextHeight / 4,
            percentageTextPaint
        )

        var bottom = top + availableHeight_


        val rectF = RectF().apply {
            left = percentageTextX + 20
            right = left + 14
            this.top = top
            this.bottom = bottom
        }
        rectPaint.shader = LinearGradient(
            0f, bottom,
            0f, top,
            heartRateColorArray,
            rowingMachinePositionArray,
            Shader.TileMode.CLAMP
        )

        //背景条
        canvas.drawRect(
            rectF,
            rectPaint
        )

        canvas.drawLine(rectF.left, bottom, width.toFloat(), bottom, linePaint)

        drawTarget(rectF, top, spaceValue, canvas)

    }

    /**
     * Maps each phase to a horizontal segment: x comes from the phase's start and end times scaled
     * to the area right of the bar, and y comes from its target on the current mode's scale. It
     * also draws dashed connectors between neighbouring phases and the time labels below the axis.
     * It reads trainMode, courseDuration and the phase list, all set through setData.
     */
    private fun drawTarget(
        rectF: RectF,
        topSpace: Float,
        space: Float,
        canvas: Canvas
    ) {
        // Segments start 20 px right of the bar. The width reserved for the gaps is subtracted so
        // that the last segment's shifted end still fits. For example, paddingLeft 0,
        // availableWidth 600, start 70, three phases and spacing 2 give 600 - 70 - 4 = 526 px.
        var start = rectF.right + 20
        var courseTargetAreaWidth =
            paddingLeft + availableWidth - start - ((coursePhaseTargetData.size - 1) * targetLineSpacing)

        // Pixels per unit of course time. Continuing the example, a duration of 263 gives 2 px per
        // unit, so a phase from 10 to 50 at index 1 spans 70 + 20 + 2 = 92 to 70 + 100 + 2 = 172.
        val width = courseTargetAreaWidth / courseDuration

        //纵坐标向上平移2dp
        val dp2 = resources.getDimensionPixelOffset(R.dimen.dp_2)

        val linePath = Path()
        // Both hold -1 until a phase has been drawn; the label and connector checks below test
        // them against 0 to detect the first phase.
        var lastStartTimeX = -1f
        var lastHeightY = -1f

        for ((index, it) in coursePhaseTargetData.withIndex()) {
            var targetLineStartX = 0f
            // The index-0 branch gives the same x as the general formula, because index *
            // targetLineSpacing is 0 there.
            if (index == 0) {
                targetLineStartX = start + it.start * width
            } else {
                targetLineStartX = start + it.start * width + index * targetLineSpacing
            }

            var targetLineEndX =
                start + it.end * width + index * targetLineSpacing
            var height = it.target

            //target color
            var targetColor: Int
            // Colour is chosen by mode from the segment's target value. Modes not listed here take
            // the heart-rate colours.
            if (trainMode == AppConstants.COURSE_TRAIN_MODE_POWER||  trainMode == AppConstants.COURSE_TRAIN_MODE_ELLIPTICAL_POWER) {
                targetColor = getPowerPercentColor(height)
            } else if (trainMode == AppConstants.COURSE_TRAIN_MODE_BIKE_POWER_FIVE || trainMode == AppConstants.COURSE_TRAIN_MODE_BIKE_POWER_RING) {
                targetColor = getPower5PercentColor(height)
            } else if (trainMode == AppConstants.COURSE_TRAIN_MODE_HEART) {
                targetColor = getHeartRateColor(height)
            } else if (trainMode == AppConstants.COURSE_TRAIN_MODE_RPM) {
                targetColor = getRPMPercentColor(height)
            } else if (trainMode == AppConstants.COURSE_TRAIN_MODE_RUN_SPEED) {
                targetColor = getRunPercentColor(height)
            } else if (trainMode == AppConstants.COURSE_TRAIN_MODE_ROWING_MACHING_RPM) {
                targetColor = getRowingMachinePercentColor(height)
            }
            else {
                targetColor = getHeartRateColor(height)
            }

            var heightBottom = 0f
            var maxHeight = 0.0
            var targetHeight = 0f
            var calcHeightValue = 0f
            // Modes that have no branch here take the final 150-based branch for height.
            if (trainMode == AppConstants.COURSE_TRAIN_MODE_POWER || trainMode == AppConstants.COURSE_TRAIN_MODE_ELLIPTICAL_POWER) {
                // The bottom is the axis line minus dp2. A value v maps linearly from the bottom
                // (0) to topSpace (200). With topSpace 20, space 40 and dp2 4, the bottom is 216,
                // and 100 gives 20 + 98 - 4 = 114.
                heightBottom = topSpace + (5 * space) - dp2
                maxHeight = 200.0
                calcHeightValue = (((maxHeight - height) / maxHeight) * (heightBottom - topSpace)).toFloat()
                targetHeight =
                    if (height >= maxHeight) topSpace else topSpace + calcHeightValue - dp2
                // A zero target is put exactly on the lowered bottom line, with no further dp2
                // shift.
                targetHeight = if (height == 0.0) heightBottom else targetHeight
            }  else if (trainMode == AppConstants.COURSE_TRAIN_MODE_BIKE_POWER_RING || trainMode == AppConstants.COURSE_TRAIN_MODE_BIKE_POWER_FIVE) {
                heightBottom = topSpace + (5 * space) - dp2
                maxHeight = 150.0
                calcHeightValue = (((maxHeight - height) / maxHeight) * (heightBottom - topSpace)).toFloat()
                targetHeight =
                    if (height >= maxHeight) topSpace else topSpace + calcHeightValue - dp2
                targetHeight = if (height == 0.0) heightBottom else targetHeight
            }
            else if (trainMode == AppConstants.COURSE_TRAIN_MODE_HEART) {
                heightBottom = topSpace + (5 * space) - dp2
                maxHeight = 150.0
                calcHeightValue = (((maxHeight - height) / maxHeight) * (heightBottom - topSpace)).toFloat()
                targetHeight =
                    if (height >= maxHeight) topSpace else topSpace + calcHeightValue - dp2
                targetHeight = if (height == 0.0) heightBottom else targetHeight
            }
            else if (trainMode == AppConstants.COURSE_TRAIN_MODE_RPM) {
                // Same 150 scale as heart rate, but targets between 0 and 150 are not raised by
                // dp2, so they sit dp2 lower than in the heart branch.
                heightBottom = topSpace + (5 * space) - dp2
                maxHeight = 150.0
                calcHeightValue = (((maxHeight - height) / maxHeight) * (heightBottom - topSpace)).toFloat()
                targetHeight =
                    if (height >= maxHeight) topSpace else topSpace + calcHeightValue
                targetHeight = if (height == 0.0) heightBottom else targetHeight
            }
            else if (trainMode == AppConstants.COURSE_TRAIN_MODE_RUN_SPEED) {
                //12
                heightBottom = topSpace + (5 * space) - dp2
                maxHeight = 12.0
                // Speed uses a split scale: 0 to 4 fills the bottom space and every 2 units above
                // take one space, matching the 12/10/8/6/4/0 labels. For example, 6 gives (6 -
                // 2) / 2 = 2, so the line sits two spaces above heightBottom. Values of 12 and
                // above pin to the top of the scale.
                targetHeight = if (height >= maxHeight) topSpace else (heightBottom - (if (height < 4) height / 4 else (height - 2) / 2) * space).toFloat() - dp2
                targetHeight = if (height == 2.0) heightBottom - space / 2 - dp2 else targetHeight
                targetHeight = if (height == 1.0) heightBottom - space / 4 - dp2 else targetHeight
                targetHeight = if (height == 0.0) heightBottom else targetHeight
            }
            else if (trainMode == AppConstants.COURSE_TRAIN_MODE_ROWING_MACHING_RPM) {
                //40
                heightBottom = topSpace + (4 * space) - dp2
                maxHeight = 40.0
                // This scales by the span from topSpace to heightBottom. With topSpace 20,
                // space 40 and dp2 4, heightBottom is 176, and a value of 20 gives 176 - 78 -
                // 4 = 94.
                targetHeight = if (height >= maxHeight) topSpace else (heightBottom -  (height/maxHeight) * (heightBottom - topSpace)).toFloat() - dp2
                targetHeight = if (height == 0.0) heightBottom else targetHeight
            }
            else {
                //150
                maxHeight = 150.0
                // Values from 140 to 150 take the first space at one tenth of a space per unit.
                // Below 140, each further 20 units take one more space. With topSpace 20 and space
                // 40, 140 gives 60 and 100 gives 20 + 40 + 40 × 2 = 140.
                targetHeight = if (height >= maxHeight) topSpace
                else if (height >= 140) (topSpace + (maxHeight - height) * (space / 10)).toFloat()
                else (topSpace + space + (140 - height) * (space / 20)).toFloat()

                // Only a zero target is raised by dp2 here, the reverse of the other branches.
                targetHeight = if (height == 0.0) targetHeight - dp2 else targetHeight
            }


            // The segment is drawn as a line through the rect's centre with targetLinePaint's dp_2
            // stroke, and the rect itself is filled in the same colour.
            var targetTopY = targetHeight
            var targetBottomY = targetTopY + dp2
            val targetRectF = RectF().apply {
                right = targetLineEndX
                left = targetLineStartX
                top = targetBottomY
                bottom = targetTopY
            }

            //目标横线颜色
            targetLinePaint.color = targetColor

            // Start-time labels are only drawn from the second phase onward, because lastHeightY
            // is still -1 on the first pass.
            var timeText = TimeUtils.secToBicycleShareLeftTime(time = it.start)
            if (lastHeightY > 0) {
                // A new start label needs at least 1.3 label widths of room after the previous
                // one. With timeTextWidth 30 and a previous label at 100, the next must start at
                // or beyond 139. If no label has been drawn yet, there is no spacing check.
                if (lastStartTimeX > 0 && lastStartTimeX + 1.3 * timeTextWidth <= targetLineStartX || lastStartTimeX <= 0) {
                    // This keeps the label far enough from the right edge to leave room for the
                    // end-time label. The check is skipped while no start label has been placed.
                    if (targetLineStartX + 1.1 * timeTextWidth <= paddingLeft + availableWidth - timeTextWidth || lastStartTimeX <= 0) {
                        // The label is centred on the phase's start x, because timeTextPaint is
                        // centre-aligned.
                        canvas.drawText(
                            "$timeText",
                            targetLineStartX,
                           availableHeight-percentageTextHeight/4,
                            timeTextPaint
                        )
                        lastStartTimeX = targetLineStartX
                    }
                }
            }

            //横向的竖线
            if (lastHeightY > 0) {
                // A dashed vertical line joins the previous segment's y to this segment's y at
                // this segment's start x.
                linePath.reset()
                linePath.moveTo(targetLineStartX, lastHeightY)
                linePath.lineTo(targetLineStartX, targetTopY)
                canvas.drawPath(linePath, dashLinePaint)
            }

            canvas.drawLine(
                targetRectF.left,
                targetRectF.centerY(),
                targetRectF.right,
                targetRectF.centerY(),
                targetLinePaint
            )

            canvas.drawRect(
                targetRectF,
                targetLinePaint
            )

            // The list is never empty here, because the loop only runs over its elements. The
            // entry that equals the last element also gets the end-time label.
            var lastData = coursePhaseTargetData.last()
            if (it == lastData) {
                //绘制最后一节目标的结束时间
                var endTimeTextX = targetLineEndX
                // The end label is clamped so that its right edge, endTimeTextX + timeTextWidth,
                // stays inside the right padding.
                if (targetLineEndX > this.width - paddingRight - timeTextWidth)
                    endTimeTextX = this.width - paddingRight - timeTextWidth
                // The end label is skipped if it would not lie right of the last start label.
                if (endTimeTextX > lastStartTimeX) {
                    var endTime = TimeUtils.secToBicycleShareLeftTime(
                        time = if (it.end > courseDuration) courseDuration else it.end
                    )
                    canvas.drawText(
                        "$endTime",
                        endTimeTextX + timeTextWidth/2,
                        availableHeight-percentageTextHeight/4,
                        timeTextPaint
                    )
                }

            }


            // The next phase uses this value for its dashed connector and for its label check.
            lastHeightY = targetHeight
        }

    }


    /**
     * Bounds are inclusive integers on a continuous value: 59.9 is gray, 60 to 69 is blue, and
     * 69.5 falls to green because it is above 69 but not above 79.
     */
    protected fun getHeartRateColor(percentHeart: Double): Int {
        var color: Int
        if (percentHeart < 60) {
            color = colorGray
        } else if (percentHeart <= 69) {
            color = colorBlue
        }  else if (percentHeart <= 79 ) {
            color = colorGreen
        }else if (percentHeart <= 89) {
            color = colorYellow
        }
        else {
            color = colorRedLight
        }
        return color
    }

    /**
     * 获取当前功率百分比对应的颜色
     * @param percentPower Double 功率百分比
     * @return Int 颜色值
     */
    protected fun getPower5PercentColor(percentPower: Double): Int {
        // Upper bounds are exclusive here, unlike the other colour functions: 56 is already blue5
        // and 125 is red5.
        var color: Int
        if (percentPower < 56) {
            color = colorGray5
        } else if (percentPower < 85) {
            color = colorBlue5
        } else if (percentPower < 105) {
            color = colorGreen5
        } else if (percentPower < 125) {
            color = colorYellow5
        } else {
            color = colorRed5
        }
        return color
    }


    /**
     * Inclusive upper bounds 55, 75, 90, 105, 120 and 150; anything above 150 gets colorPurple.
     */
    protected fun getPowerPercentColor(percentPower: Double): Int {
        var color: Int
        if (percentPower <= 55) {
            color = colorGray
        } else if (percentPower <= 75) {
            color = colorBlue
        } else if (percentPower <= 90) {
            color = colorGreen
        } else if (percentPower <= 105) {
            color = colorYellow
        } else if (percentPower <= 120) {
            color = colorRedLight
        } else if (percentPower <= 150) {
            color = colorRed
        } else {
            color = colorPurple
        }
        return color
    }

    /**
     * 获取当前rpm百分比对应的颜色
     * @param percentPower Double rpm百分比
     * @return Int 颜色值
     */
    protected fun getRPMPercentColor(percentPower: Double): Int {
        var color: Int
        if (percentPower <= 55) {
            color = colorGray
        } else if (percentPower <= 60) {
            color = colorBlue
        } else if (percentPower <= 69) {
            color = colorGreen
        } else if (percentPower <= 84) {
            color = colorYellow
        } else if (percentPower <= 99) {
            color = colorRedLight
        } else if (percentPower <= 109) {
            color = colorRed
        } else {
            color = colorPurple
        }
        return color
    }


    /**
     * Speeds above 11 all map to colorRed, whether or not they exceed 12.
     */
    protected fun getRunPercentColor(percentPower: Double): Int {
        var color: Int
        if (percentPower <= 4) {
            color = colorGray
        } else if (percentPower <= 6.5) {
            color = colorBlue
        } else if (percentPower <= 7.5) {
            color = colorGreen
        } else if (percentPower <= 9.9) {
            color = colorYellow
        } else if (percentPower <= 11) {
            color = colorRedLight
        } else if (percentPower <= 12) {
            color = colorRed
        } else {
            color = colorRed
        }
        return color
    }


    /**
     * Inclusive bounds 17, 21, 26 and 30 on the 0 to 40 rowing scale; anything above 30 gets
     * colorRedLight.
     */
    protected fun getRowingMachinePercentColor(percentPower: Double): Int {
        var color: Int
        if (percentPower <= 17) {
            color = colorGray
        } else if (percentPower <= 21) {
            color = colorBlue
        } else if (percentPower <= 26) {
            color = colorGreen
        } else if (percentPower <= 30) {
            color = colorYellow
        }   else {
            color = colorRedLight
        }
        return color
    }


    /**
     * Replaces all drawing input at once and schedules a redraw. mode must be one of the
     * AppConstants train modes for a matching scale; other values fall back in onDraw and
     * drawTarget.
     */
    fun setData(data: ArrayList<CoursePhaseTargetResp>, courseDuration: Int,mode:Int) {
        coursePhaseTargetData.clear()
        coursePhaseTargetData.addAll(data)
        // A zero or negative duration becomes 1, so drawTarget's per-unit width stays finite.
        this.courseDuration = if (courseDuration <= 0) 1 else courseDuration
        trainMode = mode
        invalidate()
    }

    /**
     * Read by onDraw to choose the scale, and by drawTarget to choose colour and height mapping;
     * it starts at 0 until setData sets it.
     */
    private var trainMode = 0



    /**
     * Each branch draws the scale for one mode (or a pair of modes) and then the targets. The
     * final else draws the power scale, while drawTarget's own fallback uses the heart-rate
     * colours and the 150 mapping.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            if (trainMode == AppConstants.COURSE_TRAIN_MODE_POWER || trainMode == AppConstants.COURSE_TRAIN_MODE_ELLIPTICAL_POWER)
                drawPower(canvas)
            else if (trainMode == AppConstants.COURSE_TRAIN_MODE_BIKE_POWER_RING || trainMode == AppConstants.COURSE_TRAIN_MODE_BIKE_POWER_FIVE)
                drawPower5(canvas)
            else if (trainMode == AppConstants.COURSE_TRAIN_MODE_HEART )
                drawHeart(canvas)
            else if (trainMode == AppConstants. COURSE_TRAIN_MODE_RPM )
                drawRpm(canvas)
            else if (trainMode == AppConstants. COURSE_TRAIN_MODE_RUN_SPEED )
                drawRun(canvas)
            else if (trainMode == AppConstants.COURSE_TRAIN_MODE_ROWING_MACHING_RPM)
                drawRowingMaching(canvas)
            else drawPower(canvas)

        }
    }

}
