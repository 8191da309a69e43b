/*
 * Maps an operation response to true when it reports success. Otherwise it throws ApiException
 * with code 1099 and the response message, so an RxJava chain sends the failure to onError.
 */
package com.fenlazo.support.api.retrofit.function

import com.fenlazo.global.support.api.retrofit.exception.ApiException
import com.fenlazo.global.support.api.retrofit.response.ApiOperaterResponse

import io.reactivex.functions.Function

class ApiOperaterRespResultFunction : Function<ApiOperaterResponse, Boolean> {
    override fun apply(response: ApiOperaterResponse): Boolean {
        if (!response.isSuccess()) {
            throw ApiException(
                1099,
                response.msg
            )
        }
        return true
    }
}
