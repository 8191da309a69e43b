/*
 * Pairs a total count with a list of user message responses; the list has no default.
 */
package com.fenlazo.global.support.api.resp

import java.util.ArrayList

data class MessageListBean(
    val total: Int = 0,
    val list: ArrayList<UserMsgResp>
)
