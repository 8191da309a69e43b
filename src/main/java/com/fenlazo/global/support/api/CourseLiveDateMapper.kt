/*
 * Stores every live-course date list it receives in CacheManager, then returns the same list. This
 * lets it sit as a map step in a response chain.
 */
package com.fenlazo.global.support.api

import com.fenlazo.global.support.api.resp.CourseLiveConditionResp
import com.fenlazo.global.support.manager.CacheManager

/**
 * 课程直播日历缓存
 */
object CourseLiveDateMapper : Function1<ArrayList<CourseLiveConditionResp>,ArrayList<CourseLiveConditionResp>> {
    override fun invoke(result: ArrayList<CourseLiveConditionResp>) : ArrayList<CourseLiveConditionResp> {
        CacheManager.getInstance().saveCourseLiveDate(result)
        return result
    }
}
