package com.fenlazo.global.support.api.resp

import java.io.Serializable

/**
 * 结束训练的结果: the id of the training record saved for it.
 */
class TrainingEndResp : Serializable {
    var watchRecordId: Long = 0
}
