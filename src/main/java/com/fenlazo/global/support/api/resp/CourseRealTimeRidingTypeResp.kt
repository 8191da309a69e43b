/*
 * Groups real-time riding courses under one named type with an image, as
 * getRealTimeRidingCourseList returns them.
 */
package com.fenlazo.global.support.api.resp

import java.io.Serializable
import java.util.ArrayList

class CourseRealTimeRidingTypeResp : Serializable {
    var imageUrl: String = ""
    var name: String = ""
    var subCourses: ArrayList<CourseRealTimeRidingResp> = ArrayList()
}
