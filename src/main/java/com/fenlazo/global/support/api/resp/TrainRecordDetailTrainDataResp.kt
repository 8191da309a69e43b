/*
 * Holds one training figure as value, title and unit strings.
 */
package com.fenlazo.global.support.api.resp

data class TrainRecordDetailTrainDataResp (
    val value: String,
    val title: String,
    val unit: String
)
