package com.fenlazo.global.support.api.resp

import java.io.Serializable

/**
 * 用户消息. data2 holds the content as JSON text (see UserMsgContentResp).
 */
class UserMsgResp : Serializable {
    var createTime: Long = 0
    var data2: String? = ""
}
