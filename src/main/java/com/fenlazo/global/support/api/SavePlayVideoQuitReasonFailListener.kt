/*
 * Failure callback for saving a quit reason that drops code and msg.
 */
package com.fenlazo.global.support.api

object SavePlayVideoQuitReasonFailListener : Function2<String, String, Unit> {
    override fun invoke(code: String, msg: String) {
        // 失败时不做处理
    }
}
