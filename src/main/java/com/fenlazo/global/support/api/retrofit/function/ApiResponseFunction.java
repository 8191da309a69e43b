/*
 * Unwraps an ApiResponse inside an RxJava chain, turning a failed reply into an ApiException that
 * carries the server's code and message, and a successful reply into its bare data.
 */
package com.fenlazo.global.support.api.retrofit.function;

import com.fenlazo.global.support.api.retrofit.exception.ApiException;
import com.fenlazo.global.support.api.retrofit.response.ApiResponse;

import io.reactivex.functions.Function;

public class ApiResponseFunction<T> implements Function<ApiResponse<T>, T> {
    @Override
    public T apply(ApiResponse<T> response) throws Exception {
        if (!response.isSuccess()) {
            // Throwing here sends the failure to the subscriber's onError instead of onNext.
            throw new ApiException(response.getCode(), response.getMsg());
        }
        T data = response.getData();
        // RxJava cannot pass on null, so a success without data is reported as EMPTY_DATA (999).
        if (data == null) {
            throw new ApiException(ExceptionEngine.EMPTY_DATA, response.getMsg());
        }
        return data;
    }

}
