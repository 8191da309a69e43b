package com.fenlazo.global.support.api.resp

/**
 * 消息内容, parsed from UserMsgResp.data2. courseId is 0 when the message is about no course.
 */
class UserMsgContentResp {
    var notifyMessage: String = ""
    var courseId: Long = 0
}
