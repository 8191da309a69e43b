/*
 * Caches each fetched user profile and returns it unchanged. Unlike LoginUserMapper, it leaves the
 * login flag and token alone.
 */
package com.fenlazo.global.support.api

import com.fenlazo.global.support.api.resp.UserResp
import com.fenlazo.global.support.manager.CacheManager

/**
 * 用户信息结果处理和缓存
 */
object UserInfoMapper : Function1<UserResp, UserResp> {
    override fun invoke(result: UserResp): UserResp {
        CacheManager.getInstance().saveUserInfo(result)
        return result
    }
}
