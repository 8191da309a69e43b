/*
 * Subscribes an Observable on a chosen scheduler and passes the resulting Disposable to
 * RxBus.register together with the subscriber key. It can also tie the subscription to a lifecycle
 * owner. The overload without an event uses ON_DESTROY, and both Observable overloads end in the
 * Disposable extension.
 */
package com.fenlazo.global.support.reactivex

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

fun Disposable.registerInBus(subscriber: Any) {
    RxBus.register(subscriber, this)
}

fun <T> Observable<T>.registerInBus(
    onEventListener: (event: T) -> Unit,
    observeOnScheduler: Scheduler,
    lifecycleOwner: LifecycleOwner?,
    subscriber: Any
) {
    registerInBus(
        onEventListener,
        observeOnScheduler,
        lifecycleOwner,
        Lifecycle.Event.ON_DESTROY,
        subscriber
    )
}

fun <T> Observable<T>.registerInBus(
    onEventListener: (event: T) -> Unit,
    observeOnScheduler: Scheduler,
    lifecycleOwner: LifecycleOwner?,
    lifecycleEvent: Lifecycle.Event,
    subscriber: Any
) {
    var observable = this
        .observeOn(observeOnScheduler)
    // With a null lifecycleOwner no lifecycle binding is added, so the subscription lasts until
    // its Disposable is disposed elsewhere.
    if (lifecycleOwner != null) {
        observable = observable
            .bindUntilEvent(lifecycleOwner, lifecycleEvent)
    }
    val subscription = observable.subscribe { onEventListener(it) }
    subscription.registerInBus(subscriber)
}
