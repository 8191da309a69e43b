/*
 * A text view that polls NetSpeed every two seconds and shows the returned string while it is both
 * visible and enabled. The visibility, enabled-state and window attach/detach overrides all start
 * or stop one shared Rx subscription. Each start disposes the old one first, so only one poll
 * stream is live. The app's uid, read in the constructor, is passed to every speed query.
 */
package com.fenlazo.global.support.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.fenlazo.global.support.utils.NetSpeed

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 *  网速显示
 */
class NetworkSpeedTextView : AppCompatTextView {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    private var uid: Int = 0

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The uid of this app's own process, taken once and used for all later speed queries.
        uid = context.applicationInfo.uid
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            if (isEnabled) {
                startGetNetworkSpeed()
            }
        } else {
            stopGetNetworkSpeed()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (isEnabled) {
            startGetNetworkSpeed()
        } else {
            stopGetNetworkSpeed()
        }
    }


    //获取更新的网速
    @Volatile
    var getNetworkSpeedDisposable: Disposable? = null
    private fun startGetNetworkSpeed() {
        // Disposing first stops repeated start calls from piling up parallel interval streams.
        stopGetNetworkSpeed()
        // interval emits at once and then every two seconds; the value goes to the main thread
        // before it is written to the text.
        getNetworkSpeedDisposable = Observable.interval(0L, 2L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                NetSpeed.getNetSpeed(context, uid)
            }.subscribe({
                text = it
            }, {
                //忽略错误
            })
    }

    private fun stopGetNetworkSpeed() {
        try {
            getNetworkSpeedDisposable?.dispose()
        } catch (e: Exception) {
        }
    }

    override fun onAttachedToWindow() {
        // Polling restarts on attach only when both checks hold, matching the rules in
        // setVisibility and setEnabled.
        if (isEnabled && visibility == View.VISIBLE) {
            startGetNetworkSpeed()
        }
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        stopGetNetworkSpeed()
        super.onDetachedFromWindow()
    }


    companion object {
        const val MSG_WHAT_UPDATE_NETWORK_SPEED = 1
        const val MSG_WHAT_UPDATE_NETWORK_SPEED_STR = 2

        const val DELAY_MILLIS_UPDATE_NETWORK_SPEED = 1000L
    }
}
