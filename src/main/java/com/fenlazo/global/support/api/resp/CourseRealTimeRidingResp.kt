/*
 * Holds one real-time riding course: its id, name, duration and intro picture.
 */
package com.fenlazo.global.support.api.resp

import java.io.Serializable

class CourseRealTimeRidingResp : Serializable {
    var courseDuration: Int = 0
    var id: Long = 0
    var courseName: String = ""
    var introPic: String = ""
}
