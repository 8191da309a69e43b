/*
 * A text view that counts down once per second on a main-looper Handler and shows time as mm:ss,
 * or as hh:mm:ss from one hour up. There are two modes: a target timestamp, where each tick
 * recomputes the remaining seconds from YesoulSystem's clock, or a bare second count that drops by
 * one per tick. Both setters clear any pending tick first, so only one message chain is queued at
 * a time. Detaching from the window drops all messages, and attaching resumes only while the
 * target time is still ahead.
 */
package com.fenlazo.global.support.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.fenlazo.global.support.R
import com.fenlazo.global.support.utils.YesoulSystem

/**
 * 倒计时控件
 */
class CountDownTextView : AppCompatTextView {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    // 目标时间戳
    private var targetMilliSeconds = 0L

    // 剩余的秒数
    private var leftSeconds = 0L

    // 倒计时文字后的结尾字符
    private var endText = ""

    /**
     *  更新剩余时间的Message编号
     */
    private val MSG_WHAT_UPDATE_LEFT_TIME = 1

    /**
     * 监听到倒计时结束的回调
     */
    private var onCountDownFinishListener: () -> Unit = {}

    /**
     * 时间文字后追加的文字
     */
    private var endString = ""

    /**
     * Reads the optional cd_end_text attribute into endText and uses an empty string when it is
     * missing; the typed array is recycled at once.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val ta =
            context.obtainStyledAttributes(attrs, R.styleable.CountDownTextView)
        endText = ta.getString(R.styleable.CountDownTextView_cd_end_text) ?: ""
        ta.recycle()
    }

    /**
     *  设置剩余的秒数
     */
    fun setLeftSeconds(leftSeconds: Long) {
        handler.removeMessages(MSG_WHAT_UPDATE_LEFT_TIME)
        // Zeroing the target switches the handler into the plain decrement mode.
        this.targetMilliSeconds = 0L
        this.leftSeconds = leftSeconds
        if (leftSeconds < 0L) {
            text = "--:--"
        } else {
            handler.sendEmptyMessage(MSG_WHAT_UPDATE_LEFT_TIME)
        }

    }


    fun setEndText(text:String){
        this.endString = text
    }

    /**
     *  设置目标时间戳
     */
    fun setTargetTime(milliseconds: Long) {
        handler.removeMessages(MSG_WHAT_UPDATE_LEFT_TIME)
        this.targetMilliSeconds = milliseconds
        // A target already in the past shows the placeholder and queues no tick.
        if (milliseconds < YesoulSystem.currentTimeMillis()) {
            text = "--:--"
        } else {
            handler.sendEmptyMessage(MSG_WHAT_UPDATE_LEFT_TIME)
        }
    }

    /**
     * 继续倒计时
     */
    fun resumeCountDown() {
        // Needs a positive leftSeconds, so in target mode this works only after at least one tick
        // has stored the remaining seconds.
        if (leftSeconds > 0) {
            handler.sendEmptyMessage(MSG_WHAT_UPDATE_LEFT_TIME)
        }

    }

    /**
     * 停止倒计时
     */
    fun stopCountDown() {
        handler.removeMessages(MSG_WHAT_UPDATE_LEFT_TIME)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isShown && targetMilliSeconds > YesoulSystem.currentTimeMillis()) {
            resumeCountDown()
        }
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    fun setOnCountDownFinishListener(
        onCountDownFinishListener: () -> Unit
    ) {
        this.onCountDownFinishListener = onCountDownFinishListener
    }

    /**
     * One handler serves both modes and keys off targetMilliSeconds: a positive value means
     * timestamp mode, zero means decrement mode.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg?.what == MSG_WHAT_UPDATE_LEFT_TIME) {
                // Drops any queued duplicate so that two sends in a row still leave a single
                // one-second chain.
                removeMessages(MSG_WHAT_UPDATE_LEFT_TIME)
                if (targetMilliSeconds > 0L) {
                    // Integer division rounds down, so 1999 ms left becomes 1 s and 999 ms becomes
                    // 0, which ends the count.
                    leftSeconds = (targetMilliSeconds - YesoulSystem.currentTimeMillis()) / 1000
                    if (leftSeconds <= 0L) {
                        onCountDownFinishListener.invoke()
                        text = "00:00"
                    } else {
                        // In this mode both suffixes follow the time: endString through secToTime,
                        // then endText.
                        text = secToTime(leftSeconds) + endText
                        sendEmptyMessageDelayed(MSG_WHAT_UPDATE_LEFT_TIME, 1000L)
                    }
                } else {
                    // The count drops before it is shown, so setLeftSeconds(3) shows 00:02 at
                    // once, then 00:01, then 00:00 and stops.
                    leftSeconds--
                    if (leftSeconds <= 0L) {
                        text = "00:00"
                    } else {
                        text = secToTime(leftSeconds)
                        sendEmptyMessageDelayed(MSG_WHAT_UPDATE_LEFT_TIME, 1000)
                    }
                }

            }
        }
    }


    //秒转时分格式
    private fun secToTime(time: Long): String {
        if (time <= 0L) {
            return "00:00"
        }
        // Example: 3725 s gives minute 62, so hour 1, minute 2 and second 3725 - 3600 - 120 = 5,
        // shown as "01:02:05".
        val minute = time / 60
        val result = if (minute < 60) {// 小于1小时
            val second = time % 60
            unitFormat(minute) + ":" + unitFormat(second)
        } else {
            val hour = minute / 60
            if (hour > 99) {
                // From 360000 s (100 hours) up, this fixed text is returned, without endString.
                return "99:59:59"
            }
            if (hour <= 0) {
                val minute = minute % 60
                val second = time - hour * 3600 - 60 * minute
                unitFormat(minute) + ":" + unitFormat(second)
            } else {
                val minute = minute % 60
                val second = time - hour * 3600 - 60 * minute
                unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second)
            }
        }
        return result + endString
    }

    private fun unitFormat(i: Long): String {
        // Pads 0 to 9 to two digits; larger values such as 99 hours are printed as they are.
        return if (i in 0..9) {
            "0$i"
        } else {
            "" + i
        }
    }
}
