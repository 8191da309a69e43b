/*
 * After a message is marked read, announces its id on RxBus and asks ApiManager to refresh the
 * unread message count. It returns the result unchanged.
 */
package com.fenlazo.global.support.api

import com.fenlazo.global.support.event.UserMsgReadStateChangeEvent
import com.fenlazo.global.support.reactivex.RxBus

/**
 * 设置消息为已读
 */
class UpdateUserMsgReadStateMapper(private val id: Long, private val apiManager: ApiManager) : Function1<Boolean, Boolean> {
    override fun invoke(result: Boolean): Boolean {
        RxBus.send(UserMsgReadStateChangeEvent(id))
        apiManager.refreshUserMsgUnReadCount()
        return result
    }
}
