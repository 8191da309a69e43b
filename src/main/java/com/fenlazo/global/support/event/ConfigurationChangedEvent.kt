package com.fenlazo.global.support.event

import android.content.res.Configuration

/**
 * 系统配置变化后语言被修正时发出, carrying the corrected configuration.
 */
class ConfigurationChangedEvent(val config: Configuration)
