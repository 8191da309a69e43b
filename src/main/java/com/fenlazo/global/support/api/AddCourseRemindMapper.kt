/*
 * Posts a CourseLiveRemindEvent on RxBus for this course and category, with the flag argument
 * true, then returns the boolean API result unchanged.
 */
package com.fenlazo.global.support.api

import com.fenlazo.global.support.event.CourseLiveRemindEvent
import com.fenlazo.global.support.reactivex.RxBus

/**
 * 添加直播课程提醒
 */
class AddCourseRemindMapper(private val courseId: Long, private val categoryId: Long) : Function1<Boolean, Boolean> {
    override fun invoke(result: Boolean): Boolean {
        RxBus.send(CourseLiveRemindEvent(courseId, true, categoryId))
        return result
    }
}
