/*
 * Latest version number and name, 0 and "" until filled.
 */
package com.fenlazo.global.support.api.resp

import java.io.Serializable

/**
 * 最新版本信息
 */
class UpgradeResp : Serializable {
    var versionCode: Int = 0
    var versionName: String = ""
}
