/*
 * Saves each upgrade-check response in CacheManager and returns it unchanged, so the cached
 * upgrade always matches the latest success.
 */
package com.fenlazo.global.support.api

import com.fenlazo.global.support.api.resp.UpgradeResp
import com.fenlazo.global.support.manager.CacheManager

/**
 * 版本升级检查，缓存结果
 */
object CheckUpgradeMapper : Function1<UpgradeResp, UpgradeResp> {
    override fun invoke(result: UpgradeResp): UpgradeResp {
        CacheManager.getInstance().saveAppVersionUpgrade(result)
        return result
    }
}
