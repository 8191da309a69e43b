/*
 * Identity step for course lists: it returns the given list as is, with no caching and no events.
 */
package com.fenlazo.global.support.api

import com.fenlazo.global.support.api.resp.CourseResp

object CourseLiveListV4Mapper : Function1<ArrayList<CourseResp>,ArrayList<CourseResp>> {
    override fun invoke(result: ArrayList<CourseResp>): ArrayList<CourseResp> {
        return result
    }
}
