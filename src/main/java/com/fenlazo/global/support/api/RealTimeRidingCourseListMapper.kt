/*
 * Caches each list of real-time riding course categories through CacheManager. It hands the same
 * list back so later steps see the server result.
 */
package com.fenlazo.global.support.api

import com.fenlazo.global.support.api.resp.CourseRealTimeRidingTypeResp
import com.fenlazo.global.support.manager.CacheManager

/**
 * 课程的实时骑行分类缓存
 */
object RealTimeRidingCourseListMapper : Function1<ArrayList<CourseRealTimeRidingTypeResp>, ArrayList<CourseRealTimeRidingTypeResp>> {
    override fun invoke(result: ArrayList<CourseRealTimeRidingTypeResp>): ArrayList<CourseRealTimeRidingTypeResp> {
        CacheManager.getInstance().saveRealTimeRidingCourseList(result)
        return result
    }
}
