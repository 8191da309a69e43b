/*
 * Holds the response fields common to every call, parsed by Gson: a code string, a message read
 * from either msg or message, and a response time; isSuccess judges success from the code alone.
 */
package com.fenlazo.global.support.api.retrofit.response

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * desc ：接口返回基类数据 ,没有列表
 */
public open class ApiBaseResponse : Serializable {

    @SerializedName("code")
    var code:String = ""

    @SerializedName(value = "msg", alternate = ["message"])
    var msg: String = ""
    var reponseTime: Long = 0

    fun isSuccess(): Boolean {
        // The match is exact and case-sensitive: "success", "Success" and "0" pass, while
        // "SUCCESS" or an empty code fail.
        return TextUtils.equals(code, "success")|| TextUtils.equals(code, "Success")|| TextUtils.equals(code, "0")
    }

    override fun toString(): String {
        return "ApiBaseResponse(code=$code, msg='$msg')"
    }
}
