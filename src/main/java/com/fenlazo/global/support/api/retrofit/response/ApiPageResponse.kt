/*
 * Paged response whose data object carries a page size and an item list read from either list or
 * items; data stays null when the body has no data object.
 */
package com.fenlazo.global.support.api.retrofit.response

import com.google.gson.annotations.SerializedName

/**
 * desc ： 包含有分页列表 的结果
 */
 class ApiPageResponse<T> : ApiBaseResponse() {
    @SerializedName("data")
    var data: Data<T>? = null

    class Data<T> {
        var pageSize: Int = 0

        @SerializedName(value = "list", alternate = ["items"])
        var list: ArrayList<T> = ArrayList<T>()
    }
}
