package com.fenlazo.global.support.api.resp

import java.io.Serializable

/**
 * 课程筛选条件. The ids are kept as text because the filters send them back as strings.
 */
class CourseConditionV4Resp : Serializable {
    var durations: ArrayList<Duration> = ArrayList()
    var modes: ArrayList<Mode> = ArrayList()
    var levels: ArrayList<Level> = ArrayList()
    var classes: ArrayList<Classes> = ArrayList()

    /** 时长(分钟) */
    class Duration : Serializable {
        var duration: Int = 0
    }

    /** 训练模式 */
    class Mode : Serializable {
        var id: String = ""
        var name: String = ""
    }

    /** 强度 */
    class Level : Serializable {
        var id: String = ""
        var code: String = ""
    }

    /** 分类 */
    class Classes : Serializable {
        var id: String = ""
        var name: String = ""
    }

    /**
     * 当前选中的筛选条件, each as the text sent to the server; "" means no filter on that field.
     */
    data class FilterBean(
        var duration: String = "",
        var mode: String = "",
        var levelId: String = "",
        var classId: String = ""
    ) : Serializable
}
