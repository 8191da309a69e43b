/*
 * Returns each page of watch records unchanged. Unlike WatchRecordListMapper, it caches nothing,
 * even for page 1.
 */
package com.fenlazo.global.support.api

import com.fenlazo.global.support.api.resp.WatchRecordResp

/**
 * 训练记录结果处理
 */
class WatchRecordListWeekMapper(private val pageNum: Int) : Function1<ArrayList<WatchRecordResp>, ArrayList<WatchRecordResp>> {
    override fun invoke(result: ArrayList<WatchRecordResp>): ArrayList<WatchRecordResp> {
        // 不需要额外处理
        return result
    }
}
