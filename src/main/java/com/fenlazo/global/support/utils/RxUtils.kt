/*
 * Wraps two RxJava flows. The first finds, off the main thread, the course phase target whose
 * second range contains the current time, then reports it on the main thread through a success or
 * failure callback. The second is an observable that counts down once per second. The lookup
 * converts milliseconds to seconds before it searches, and a missing target becomes an error sent
 * to the failure callback.
 */
package com.fenlazo.global.support.utils

import com.fenlazo.global.support.api.resp.CoursePhaseTargetResp
import com.fenlazo.global.support.api.retrofit.exception.ApiException

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

object RxUtils {

    fun getCurrentCoursePhaseTarget(phaseTarget: ArrayList<CoursePhaseTargetResp>,
                                    currentTime: Int,
                                    onSuccessListener: ((resp: CoursePhaseTargetResp) -> Unit),
                                    onFailListener: () -> Unit) {
        fun notifyFailure(e: Throwable) {
            onFailListener()
        }

        // Integer division, so 65500 becomes second 65.
        val second = currentTime / 1000
        Observable.just(phaseTarget)
            .map { findCurrentPhaseTarget(second, it) }
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ notifySuccess(onSuccessListener, it) }, { notifyFailure(it) })
    }

    //返回第一个包含当前秒数的阶段目标，找不到时抛出异常
    private fun findCurrentPhaseTarget(second: Int, target: ArrayList<CoursePhaseTargetResp>): CoursePhaseTargetResp {
        var findResult: CoursePhaseTargetResp? = null
        for (coursePhaseTargetResp in target) {
            // Both bounds are inclusive. If ranges overlap, the earlier list entry wins, so second
            // 10 with [0..10] and [10..20] picks the first.
            if (second in coursePhaseTargetResp.start..coursePhaseTargetResp.end) {
                findResult = coursePhaseTargetResp
                break
            }
        }
        return if (findResult != null) {
            findResult as CoursePhaseTargetResp
        } else {
            throw ApiException(999, "no Phase Target")
        }
    }

    private fun notifySuccess(onSuccessListener: (resp: CoursePhaseTargetResp) -> Unit, resp: CoursePhaseTargetResp) {
        onSuccessListener(resp)
    }


    //每秒发射一次剩余秒数，从countDownTime递减到0
    fun countdown(countDownTime: Int): Observable<Int> {
        var countDownTime = countDownTime
        // A negative count is clamped to 0, and the observable then emits a single 0.
        if (countDownTime < 0) countDownTime = 0
        val finalCountDownTime = countDownTime
        // The interval emits tick 0 at once and then one tick per second. The map turns tick n
        // into the remaining seconds, and take stops after count+1 items, so 3 gives 3, 2, 1, 0
        // over three seconds.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { aLong -> finalCountDownTime - aLong!!.toInt() }
            .take(countDownTime + 1.toLong())
    }
}
