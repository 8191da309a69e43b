package com.fenlazo.global.support.event

/**
 *  未读消息数发生变化
 */
data class UserMsgUnReadCountChangeEvent(val classMessageNum: Int, val sysMessageNum: Int)
