package com.fenlazo.global.support.event

/**
 * 系统配置保存后发出, one event per saved config code.
 */
data class SysConfigChangeEvent(val code: String)
