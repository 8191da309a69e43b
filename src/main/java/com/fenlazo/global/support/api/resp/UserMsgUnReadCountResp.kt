package com.fenlazo.global.support.api.resp

/**
 * 未读消息数: class (live course) messages and system messages.
 */
class UserMsgUnReadCountResp {
    var classMessageNum: Int = 0
    var sysMessageNum: Int = 0
}
