/*
 * An Rx error-resume function that turns any throwable into an ApiException through
 * ExceptionEngine and re-emits it as an error. The url stays null when the no-argument constructor
 * is used.
 */
package com.fenlazo.global.support.api.retrofit.function;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class ApiErrorFunction<T> implements Function<Throwable,Observable<T>> {

    private String url;

    public ApiErrorFunction(){

    }

    public ApiErrorFunction(String url){
        this.url = url;
    }

    @Override
    public Observable<T> apply(Throwable throwable) throws Exception {
        return Observable.error(ExceptionEngine.handleException(url, throwable));
    }
}
