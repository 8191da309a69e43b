/*
 * Pairs a Long title with a list of CourseResp children.
 */
package com.fenlazo.global.support.api.resp

data class LiveLabelData(val title: Long = 0, val childList: ArrayList<CourseResp>)
