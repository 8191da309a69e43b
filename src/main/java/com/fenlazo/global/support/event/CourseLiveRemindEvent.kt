package com.fenlazo.global.support.event

/**
 * 课程预约成功或取消 发送的事件
 */
data class CourseLiveRemindEvent(val courseId: Long = 0,// 课程id
                                 val isRemind: Boolean = false,  // 成功：true, 取消：false
                                 val categoryId: Long = -1  //类别
)
