/*
 * Turns a login response into session state. It resets the user data manager, marks it logged in,
 * stores the response token, then caches the user info.
 */
package com.fenlazo.global.support.api

import com.fenlazo.global.support.api.resp.UserResp
import com.fenlazo.global.support.manager.CacheManager
import com.fenlazo.global.support.manager.UserDataManager

/**
 * 登录用户信息处理和缓存
 */
object LoginUserMapper : Function1<UserResp, UserResp> {
    override fun invoke(result: UserResp): UserResp {
        // Called before the login flag and token are set, so whatever logout resets cannot
        // overwrite the new values.
        UserDataManager.getInstance().logout()
        UserDataManager.getInstance().isLogin = true
        UserDataManager.getInstance().token = result.token

        CacheManager.getInstance().saveUserInfo(result)
        return result
    }
}
