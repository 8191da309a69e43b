/*
 * Gson fills data from the reply's "data" key; it stays null when absent.
 */
package com.fenlazo.global.support.api.retrofit.response

import com.google.gson.annotations.SerializedName

/**
 * desc ： 单个对象(或列表)数据的结果
 */
class ApiResponse<T> : ApiBaseResponse() {
    @SerializedName("data")
    var data: T? = null
}
