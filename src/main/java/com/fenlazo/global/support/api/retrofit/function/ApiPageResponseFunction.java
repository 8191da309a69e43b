/*
 * Unwraps a paged API response into its item list. A response that is not a success is thrown as
 * an ApiException built from the server's code and message.
 */
package com.fenlazo.global.support.api.retrofit.function;

import com.fenlazo.global.support.api.retrofit.exception.ApiException;
import com.fenlazo.global.support.api.retrofit.response.ApiPageResponse;

import io.reactivex.functions.Function;

import java.util.ArrayList;

public class ApiPageResponseFunction<T> implements Function<ApiPageResponse<T>, ArrayList<T>> {
    @Override
    public ArrayList<T> apply(ApiPageResponse<T> response) throws Exception {
        if (!response.isSuccess()) {
            throw new ApiException(response.getCode(), response.getMsg());
        }
        ApiPageResponse.Data<T> data = response.getData();
        if (data != null) {
            return data.getList();
        }
        // A successful response with no data section yields an empty list rather than null.
        return new ArrayList<T>();
    }

}
