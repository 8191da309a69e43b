/*
 * Marks whether courseDate has courses; only isHaveCourse equal to 1 counts.
 */
package com.fenlazo.global.support.api.resp

import java.io.Serializable

class CourseLiveConditionResp : Serializable {
    var courseDate: Long = 0
    var isHaveCourse: Int = 0
    fun hasCourse(): Boolean {
        return isHaveCourse == 1
    }
}
