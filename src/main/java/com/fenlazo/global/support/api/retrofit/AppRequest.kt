/*
 * Extension functions that subscribe to Retrofit-style response Observables and report the outcome
 * through two plain callbacks. Each one first unwraps the response (ApiResponse<T> to T,
 * ApiPageResponse<T> to ArrayList<T>, ApiOperaterResponse to Boolean), optionally applies a caller
 * mapper, and swaps errors through ApiErrorFunction. Some overloads then cut the stream at a
 * lifecycle event of a LifecycleOwner. All of them run the request on the io scheduler and call
 * back on the Android main thread, and every failure goes to ApiManager.instance.postApiError
 * together with the caller's fail listener.
 */
package com.fenlazo.global.support.api.retrofit

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.retrofit.function.ApiErrorFunction
import com.fenlazo.global.support.api.retrofit.function.ApiPageResponseFunction
import com.fenlazo.global.support.api.retrofit.function.ApiResponseFunction
import com.fenlazo.global.support.api.retrofit.response.ApiOperaterResponse
import com.fenlazo.global.support.api.retrofit.response.ApiPageResponse
import com.fenlazo.global.support.api.retrofit.response.ApiResponse
import com.fenlazo.support.api.retrofit.function.ApiOperaterRespResultFunction
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Plain overload with no lifecycle binding, so the subscription lives until the response arrives
 * or the returned Disposable is disposed. The success lambda is crossinline because it is called
 * inside the subscribe lambda, and onFailListener is noinline because it is passed as a value to
 * postApiError.
 */
inline fun <T> Observable<ApiResponse<T>>.bindToHttpRequestListener(crossinline onSuccessListener: (T) -> Unit, noinline onFailListener: (String, String) -> Unit): Disposable {
    // The unwrap step comes before onErrorResumeNext, so an exception thrown while unwrapping is
    // also routed through ApiErrorFunction and then to postApiError. subscribeOn(io) makes the
    // request run off the main thread, and observeOn(mainThread) makes both callbacks run on the
    // main thread.
    return this.map(ApiResponseFunction<T>())
        .onErrorResumeNext(ApiErrorFunction<T>())
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onSuccessListener(it) }, { ApiManager.instance.postApiError(it, onFailListener) })
}

/**
 * The mapper turns the unwrapped T into the R that onSuccessListener receives, for example turning
 * a response body into a list for a view.
 */
inline fun <T, R> Observable<ApiResponse<T>>.bindToHttpRequestListener(crossinline onSuccessListener: (R) -> Unit, noinline onFailListener: (String, String) -> Unit, crossinline mapper: (T) -> R): Disposable {
    // The mapper runs on the io thread, because observeOn comes after it, and it runs ahead of
    // onErrorResumeNext, so an exception it throws reaches onFailListener through postApiError
    // rather than crashing.
    return this.map(ApiResponseFunction<T>())
        .map { mapper(it) }
        .onErrorResumeNext(ApiErrorFunction<R>())
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onSuccessListener(it) }, { ApiManager.instance.postApiError(it, onFailListener) })
}

/**
 * This overload ends the stream at ON_DESTROY of the given owner.
 */
inline fun <T> Observable<ApiResponse<T>>.bindToHttpRequestListener(crossinline onSuccessListener: (T) -> Unit, noinline onFailListener: (String, String) -> Unit, lifecycleOwner: LifecycleOwner): Disposable {
    // bindUntilEvent sits after onErrorResumeNext. Once the owner hits ON_DESTROY the stream
    // completes quietly and neither callback is invoked, so a destroyed screen is not updated.
    return this.map(ApiResponseFunction<T>())
        .onErrorResumeNext(ApiErrorFunction<T>())
        .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onSuccessListener(it) }, { ApiManager.instance.postApiError(it, onFailListener) })
}

/**
 * Combines a T-to-R mapper with automatic completion at ON_DESTROY.
 */
inline fun <T, R> Observable<ApiResponse<T>>.bindToHttpRequestListener(
    crossinline onSuccessListener: (R) -> Unit,
    noinline onFailListener: (String, String) -> Unit,
    crossinline mapper: (T) -> R,
    lifecycleOwner: LifecycleOwner
): Disposable {
    // Order is unwrap, map, error substitution, then the lifecycle cut, so errors from the mapper
    // follow the same failure path as errors from the request.
    return this.map(ApiResponseFunction<T>())
        .map { mapper(it) }
        .onErrorResumeNext(ApiErrorFunction<R>())
        .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onSuccessListener(it) }, { ApiManager.instance.postApiError(it, onFailListener) })
}

/**
 * The most general single-item overload: the caller picks the lifecycle event that ends the
 * stream, for example ON_STOP instead of ON_DESTROY.
 */
inline fun <T, R> Observable<ApiResponse<T>>.bindToHttpRequestListener(
    crossinline onSuccessListener: (R) -> Unit,
    noinline onFailListener: (String, String) -> Unit,
    crossinline mapper: (T) -> R,
    lifecycleOwner: LifecycleOwner,
    lifecycleEvent: Lifecycle.Event
): Disposable {
    // If lifecycleEvent fires before the response arrives, the request is disposed on the io
    // scheduler, as unsubscribeOn sets, and no callback runs.
    return this.map(ApiResponseFunction<T>())
        .map { mapper(it) }
        .onErrorResumeNext(ApiErrorFunction<R>())
        .bindUntilEvent(lifecycleOwner, lifecycleEvent)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onSuccessListener(it) }, { ApiManager.instance.postApiError(it, onFailListener) })
}

/**
 * Paged variant: ApiPageResponseFunction unwraps the page response into an ArrayList<T> that is
 * passed to onSuccessListener, and the stream ends at ON_DESTROY.
 */
inline fun <T> Observable<ApiPageResponse<T>>.bindToHttpPageRequestListener(crossinline onSuccessListener: (ArrayList<T>) -> Unit, noinline onFailListener: (String, String) -> Unit, lifecycleOwner: LifecycleOwner): Disposable {
    // ApiErrorFunction is typed as ArrayList<T> so the substitute stream has the same element type
    // as the unwrapped page.
    return this.map(ApiPageResponseFunction<T>()).onErrorResumeNext(ApiErrorFunction<ArrayList<T>>())
        .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onSuccessListener(it) }, { ApiManager.instance.postApiError(it, onFailListener) })
}

/**
 * Paged variant with a caller-chosen lifecycle event and no mapper.
 */
inline fun <T> Observable<ApiPageResponse<T>>.bindToHttpPageRequestListener(
    crossinline onSuccessListener: (ArrayList<T>) -> Unit,
    noinline onFailListener: (String, String) -> Unit,
    lifecycleOwner: LifecycleOwner,
    lifecycleEvent: Lifecycle.Event
): Disposable {
    // Same chain as the ON_DESTROY paged overload, except that the stream completes at
    // lifecycleEvent.
    return this.map(ApiPageResponseFunction<T>())
        .onErrorResumeNext(ApiErrorFunction<ArrayList<T>>())
        .bindUntilEvent(lifecycleOwner, lifecycleEvent)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onSuccessListener(it) }, { ApiManager.instance.postApiError(it, onFailListener) })
}

/**
 * The paged mapper must return an ArrayList<T> of the same element type, so it can filter, sort or
 * reorder the page but cannot change the item type.
 */
inline fun <T> Observable<ApiPageResponse<T>>.bindToHttpPageRequestListener(
    crossinline onSuccessListener: (ArrayList<T>) -> Unit,
    noinline onFailListener: (String, String) -> Unit,
    crossinline mapper: (ArrayList<T>) -> ArrayList<T>,
    lifecycleOwner: LifecycleOwner
): Disposable {
    // The mapper runs on the io thread ahead of error substitution, so an exception it throws is
    // reported through onFailListener.
    return this.map(ApiPageResponseFunction<T>())
        .map { mapper(it) }
        .onErrorResumeNext(ApiErrorFunction<ArrayList<T>>())
        .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onSuccessListener(it) }, { ApiManager.instance.postApiError(it, onFailListener) })
}

/**
 * Paged overload with both a mapper and a caller-chosen lifecycle event.
 */
inline fun <T> Observable<ApiPageResponse<T>>.bindToHttpPageRequestListener(
    crossinline onSuccessListener: (ArrayList<T>) -> Unit,
    noinline onFailListener: (String, String) -> Unit,
    crossinline mapper: (ArrayList<T>) -> ArrayList<T>,
    lifecycleOwner: LifecycleOwner,
    lifecycleEvent: Lifecycle.Event
): Disposable {
    // Steps match the other paged overloads: unwrap, map, error substitution, lifecycle cut at
    // lifecycleEvent, io subscription, main-thread callbacks.
    return this.map(ApiPageResponseFunction<T>())
        .map { mapper(it) }
        .onErrorResumeNext(ApiErrorFunction<ArrayList<T>>())
        .bindUntilEvent(lifecycleOwner, lifecycleEvent)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onSuccessListener(it) }, { ApiManager.instance.postApiError(it, onFailListener) })
}

/**
 * Single-item overload without a mapper that ends at a caller-chosen lifecycle event.
 */
inline fun <T> Observable<ApiResponse<T>>.bindToHttpRequestListener(crossinline onSuccessListener: (T) -> Unit, noinline onFailListener: (String, String) -> Unit, lifecycleOwner: LifecycleOwner, lifecycleEvent: Lifecycle.Event): Disposable {
    // Unlike the mapper overloads, the success callback receives the unwrapped T directly.
    return this.map(ApiResponseFunction<T>())
        .onErrorResumeNext(ApiErrorFunction<T>())
        .bindUntilEvent(lifecycleOwner, lifecycleEvent)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onSuccessListener(it) }, { ApiManager.instance.postApiError(it, onFailListener) })
}

/**
 * For operation responses the success callback takes no argument, and the stream ends at
 * ON_DESTROY.
 */
inline fun Observable<ApiOperaterResponse>.bindToHttpRequestListener(crossinline onSuccessListener: () -> Unit, noinline onFailListener: (String, String) -> Unit, lifecycleOwner: LifecycleOwner): Disposable {
    // ApiOperaterRespResultFunction yields a Boolean, which is why the error function is typed
    // Boolean. The Boolean is not passed to onSuccessListener, which runs on every emitted value.
    return this.map(ApiOperaterRespResultFunction())
        .onErrorResumeNext(ApiErrorFunction<Boolean>())
        .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onSuccessListener() }, { ApiManager.instance.postApiError(it, onFailListener) })
}

/**
 * Operation-response overload with a caller-chosen lifecycle event.
 */
inline fun Observable<ApiOperaterResponse>.bindToHttpRequestListener(crossinline onSuccessListener: () -> Unit, noinline onFailListener: (String, String) -> Unit, lifecycleOwner: LifecycleOwner, lifecycleEvent: Lifecycle.Event): Disposable {
    // Same chain as the ON_DESTROY operation overload, cut at lifecycleEvent instead.
    return this.map(ApiOperaterRespResultFunction())
        .onErrorResumeNext(ApiErrorFunction<Boolean>())
        .bindUntilEvent(lifecycleOwner, lifecycleEvent)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onSuccessListener() }, { ApiManager.instance.postApiError(it, onFailListener) })
}

/**
 * Operation-response overload with no lifecycle binding, so it lives until the response arrives or
 * the Disposable is disposed.
 */
inline fun Observable<ApiOperaterResponse>.bindToHttpRequestListener(crossinline onSuccessListener: () -> Unit, noinline onFailListener: (String, String) -> Unit): Disposable {
    // Without bindUntilEvent, both callbacks can run after the caller's screen is gone unless the
    // returned Disposable is disposed.
    return this.map(ApiOperaterRespResultFunction())
        .onErrorResumeNext(ApiErrorFunction<Boolean>())
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onSuccessListener() }, { ApiManager.instance.postApiError(it, onFailListener) })
}

/**
 * The Boolean mapper's return value is never handed to onSuccessListener, so the mapper changes
 * the outcome only by throwing, which turns the call into a failure.
 */
inline fun Observable<ApiOperaterResponse>.bindToHttpRequestListener(crossinline onSuccessListener: () -> Unit, noinline onFailListener: (String, String) -> Unit, crossinline mapper: (Boolean) -> Boolean, lifecycleOwner: LifecycleOwner): Disposable {
    // The mapper sits before onErrorResumeNext, so an exception it throws goes to postApiError.
    return this.map(ApiOperaterRespResultFunction())
        .map { mapper(it) }
        .onErrorResumeNext(ApiErrorFunction<Boolean>())
        .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onSuccessListener() }, { ApiManager.instance.postApiError(it, onFailListener) })
}

/**
 * Operation-response overload with a Boolean mapper and a caller-chosen lifecycle event.
 */
inline fun Observable<ApiOperaterResponse>.bindToHttpRequestListener(
    crossinline onSuccessListener: () -> Unit,
    noinline onFailListener: (String, String) -> Unit,
    crossinline mapper: (Boolean) -> Boolean, lifecycleOwner: LifecycleOwner,
    lifecycleEvent: Lifecycle.Event
): Disposable {
    // Stream ends at lifecycleEvent. Any mapper exception before that point is routed to
    // onFailListener.
    return this.map(ApiOperaterRespResultFunction())
        .map { mapper(it) }
        .onErrorResumeNext(ApiErrorFunction<Boolean>())
        .bindUntilEvent(lifecycleOwner, lifecycleEvent)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onSuccessListener() }, { ApiManager.instance.postApiError(it, onFailListener) })
}

/**
 * Operation-response overload with a Boolean mapper and no lifecycle binding.
 */
inline fun Observable<ApiOperaterResponse>.bindToHttpRequestListener(crossinline onSuccessListener: () -> Unit, noinline onFailListener: (String, String) -> Unit, crossinline mapper: (Boolean) -> Boolean): Disposable {
    // Same steps as the lifecycle-bound mapper overload, without bindUntilEvent, so the caller
    // must dispose the returned Disposable to stop the callbacks.
    return this.map(ApiOperaterRespResultFunction())
        .map { mapper(it) }
        .onErrorResumeNext(ApiErrorFunction<Boolean>())
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onSuccessListener() }, { ApiManager.instance.postApiError(it, onFailListener) })
}
