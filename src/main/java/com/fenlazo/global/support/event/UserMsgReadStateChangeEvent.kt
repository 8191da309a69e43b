package com.fenlazo.global.support.event

/**
 *  消息已读事件
 */
data class UserMsgReadStateChangeEvent(val id: Long)
