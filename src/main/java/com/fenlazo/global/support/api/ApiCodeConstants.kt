/*
 * Holds fixed string error codes from the API. Callers can compare a failed response's code
 * against these keys instead of typing literals.
 */
package com.fenlazo.global.support.api

/**
 * Api接口的错误码
 */
object ApiCodeConstants {
    const val AUTH_ENCRYPTION_DATA_NOT_EXIST = "auth.encryption_data_not_exist"
    const val USER_WECHAT_NO_BIND = "user.wx_no_bind"
    const val USER_ACCOUNT_IN_BLACK_LIST = "userblack.account_disable_by_violate"
    const val AUTH_TOKEN_HAS_EXIPRED = "auth.token_has_exipred"
}
