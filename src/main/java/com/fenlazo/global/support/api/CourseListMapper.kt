/*
 * Passes a course list page through unchanged. It writes the page to CacheManager only when the
 * page number given at construction is 1.
 */
package com.fenlazo.global.support.api

import com.fenlazo.global.support.api.resp.CourseResp
import com.fenlazo.global.support.manager.CacheManager

/**
 * 课程列表结果处理，第一页时缓存
 */
class CourseListMapper(private val pageNum: Int) : Function1<ArrayList<CourseResp>, ArrayList<CourseResp>> {
    override fun invoke(result: ArrayList<CourseResp>): ArrayList<CourseResp> {
        // Only the first page is cached. For example, pageNum 2 returns its list without touching
        // the cache, so the cache keeps page 1.
        if (pageNum == 1) {
            CacheManager.getInstance().saveCourseListCache(result)
        }
        return result
    }
}
