/*
 * Holds one phase of a course's target curve as sent by the server: its start and end bounds, the
 * target value with its highest and lowest extension values, and the isScore and isBarrage flags.
 */
package com.fenlazo.global.support.api.resp

import java.io.Serializable

/**
 * 课程曲线图数据
 */
class CoursePhaseTargetResp : Serializable {

    var id: Long = 0

    var courseId: Long = 0

    var phase: Int = 0

    var start: Int = 0

    var end: Int = 0

    var target: Double = 0.0

    var skill: String = ""

    var remark: String = ""

    var createTime: Long = 0

    // 扩展字段
    var isScore: Int = 0

    var isBarrage: Int = 0

    // 扩展字段 最大最小值
    var highest: Double = 0.0
    var lowest: Double = 0.0

    override fun toString(): String {
        return "CoursePhaseTargetResp(id=$id, courseId=$courseId, phase=$phase, start=$start, end=$end, target=$target, skill='$skill', remark='$remark', createTime=$createTime, isScore=$isScore)"
    }


}
