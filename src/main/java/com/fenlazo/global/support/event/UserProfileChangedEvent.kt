package com.fenlazo.global.support.event

import com.fenlazo.global.support.api.resp.UserResp

/**
 * 用户信息修改后 ，使用此event
 */
class UserProfileChangedEvent(val user: UserResp)
