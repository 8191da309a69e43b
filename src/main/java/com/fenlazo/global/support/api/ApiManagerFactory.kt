/*
 * Builds a new ApiManager on every invoke call. No instance is reused.
 */
package com.fenlazo.global.support.api

object ApiManagerFactory : Function0<ApiManager> {
    override fun invoke(): ApiManager {
        return ApiManager()
    }
}
