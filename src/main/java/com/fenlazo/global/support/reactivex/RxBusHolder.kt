package com.fenlazo.global.support.reactivex

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.WeakHashMap

/**
 * 事件总线. The extensions in RxBus.kt subscribe to rxBus and hand their subscriptions to register.
 */
object RxBus {

    /**
     * Every event sent goes to all current subscribers; a subscriber sees only events sent after it
     * subscribed. Serialized, so send may be called from any thread.
     */
    val rxBus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    /**
     * Subscriptions grouped by their subscriber. Weak keys, so a registered screen is not kept
     * alive by the bus.
     */
    private val subscriptions = WeakHashMap<Any, CompositeDisposable>()

    fun send(event: Any) {
        rxBus.onNext(event)
    }

    @Synchronized
    fun register(subscriber: Any, disposable: Disposable) {
        val group = subscriptions.getOrPut(subscriber) { CompositeDisposable() }
        group.add(disposable)
    }

    @Synchronized
    fun unregister(subscriber: Any) {
        subscriptions.remove(subscriber)?.dispose()
    }
}
