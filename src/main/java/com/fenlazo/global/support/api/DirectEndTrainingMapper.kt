/*
 * After training ends, posts a record-changed event and asks ApiManager to refresh user data. It
 * returns the response unchanged.
 */
package com.fenlazo.global.support.api

import com.fenlazo.global.support.api.resp.TrainingEndResp
import com.fenlazo.global.support.event.UserTrainingRecordChangedEvent
import com.fenlazo.global.support.reactivex.RxBus

/**
 * 直接结束训练，groupId为0
 */
class DirectEndTrainingMapper(private val courseId: Long, private val apiManager: ApiManager) : Function1<TrainingEndResp, TrainingEndResp> {
    override fun invoke(result: TrainingEndResp): TrainingEndResp {
        // The group id is fixed to 0L here, while EndTrainingMapper passes the caller's groupId.
        RxBus.send(UserTrainingRecordChangedEvent(courseId, 0L))
        apiManager.refreshUserData()
        return result
    }
}
