/*
 * An RxJava mapping step that closes over nine request values. It forwards them, together with
 * each emitted string, to ApiManager.videoFreezeOf and emits that call's result. The values are
 * fixed when the object is built and are shared by every item the stream emits.
 */
package com.fenlazo.global.support.api;

import android.content.Context;

import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * Holds captured request values and hands them, with each emitted item, to
 * ApiManager.videoFreezeOf.
 */
public final class ApiManagerFunction implements Function{
    public final long firstLong;
    public final long secondLong;
    public final Context context;
    public final long thirdLong;
    public final long fourthLong;
    public final double firstDouble;
    public final double secondDouble;
    public final String text;
    public final ArrayList list;

    /**
     * Arguments keep the order in which apply passes them on to videoFreezeOf.
     */
    public ApiManagerFunction(long firstLong, long secondLong, Context context, long thirdLong, long fourthLong, double firstDouble, double secondDouble, String text, ArrayList list) {
        this.firstLong = firstLong;
        this.secondLong = secondLong;
        this.context = context;
        this.thirdLong = thirdLong;
        this.fourthLong = fourthLong;
        this.firstDouble = firstDouble;
        this.secondDouble = secondDouble;
        this.text = text;
        this.list = list;
    }

    @Override
    public final Object apply(Object input) {
        // The item must be a String; any other type throws ClassCastException.
        return ApiManager.videoFreezeOf(this.firstLong, this.secondLong, this.context, this.thirdLong, this.fourthLong, this.firstDouble, this.secondDouble, this.text, this.list, (String)input);
    }
}
