package com.fenlazo.global.support.event

/**
 * 网页刷新: the page whose JS interface holds the same refresh key reloads.
 */
data class WebRefreshEvent(val key: String)
