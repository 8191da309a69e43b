/*
 * After training ends, posts a record-changed event for the given course and group. It then asks
 * ApiManager to refresh user data and returns the response unchanged.
 */
package com.fenlazo.global.support.api

import com.fenlazo.global.support.api.resp.TrainingEndResp
import com.fenlazo.global.support.event.UserTrainingRecordChangedEvent
import com.fenlazo.global.support.reactivex.RxBus

/**
 * 结束训练，通知训练记录变化并刷新用户数据
 */
class EndTrainingMapper(private val courseId: Long, private val groupId: Long, private val apiManager: ApiManager) : Function1<TrainingEndResp, TrainingEndResp> {
    override fun invoke(result: TrainingEndResp): TrainingEndResp {
        RxBus.send(UserTrainingRecordChangedEvent(courseId, groupId))
        // Runs after the event is sent, so listeners hear of the change before the refresh request
        // starts.
        apiManager.refreshUserData()
        return result
    }
}
