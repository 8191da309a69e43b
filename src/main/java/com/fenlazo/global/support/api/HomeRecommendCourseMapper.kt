/*
 * Writes each home-page recommended course list into CacheManager and returns it unchanged for the
 * rest of the chain.
 */
package com.fenlazo.global.support.api

import com.fenlazo.global.support.api.resp.CourseResp
import com.fenlazo.global.support.manager.CacheManager

/**
 * 首页推荐的课程缓存
 */
object HomeRecommendCourseMapper : Function1<ArrayList<CourseResp>, ArrayList<CourseResp>> {
    override fun invoke(result: ArrayList<CourseResp>): ArrayList<CourseResp> {
        CacheManager.getInstance().saveHomeRecommendCourse(result)
        return result
    }
}
