package com.fenlazo.global.support.event

/**
 * 用户训练记录修改了，使用此event
 */
class UserTrainingRecordChangedEvent(val courseId: Long, val groupId: Long)
