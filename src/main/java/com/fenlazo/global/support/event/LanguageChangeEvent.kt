package com.fenlazo.global.support.event

/**
 * 语言修改之后，此事件发出
 */
class LanguageChangeEvent
