/*
 * Passes a page of watch records through unchanged, caching it via saveTrainRecordList only when
 * the constructor's page number is 1.
 */
package com.fenlazo.global.support.api

import com.fenlazo.global.support.api.resp.WatchRecordResp
import com.fenlazo.global.support.manager.CacheManager

/**
 * 训练记录结果处理，第一页时缓存
 */
class WatchRecordListMapper(private val pageNum: Int) : Function1<ArrayList<WatchRecordResp>, ArrayList<WatchRecordResp>> {
    override fun invoke(result: ArrayList<WatchRecordResp>): ArrayList<WatchRecordResp> {
        // Page 1 replaces the cached list. Later pages, such as pageNum 3, are returned without
        // touching the cache.
        if (pageNum == 1) {
            CacheManager.getInstance().saveTrainRecordList(result)
        }
        return result
    }
}
