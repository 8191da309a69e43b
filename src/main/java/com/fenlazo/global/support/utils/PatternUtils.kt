/*
 * Holds regex strings for phone, email and password input and checks whole strings against them.
 * Each call compiles its pattern again.
 */
package com.fenlazo.global.support.utils

import java.util.regex.Pattern

object PatternUtils {
    /**
     * Exactly eleven digits with a leading 1, so 12345678901 matches and 02345678901 does not.
     */
    val REGULAR_PHONE = "^1\\d{10}$"
    /**
     * The lookaheads reject strings that are all digits or all letters, so abc123 passes and
     * abcdef fails.
     */
    val PASSWORD_START_WITH_LETTER = "^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{6,14}\$\$"
    /**
     * Allows 6 to 16 letters, digits, underscores or dots.
     */
    val PASSWORD = "^[\\w.]{6,16}\$"
    val EMAIL = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$"

    /**
     * 验证手机号码
     */
    @JvmStatic
    fun isMobilePhoneNum(phone: String): Boolean {
        val pattern = Pattern.compile(REGULAR_PHONE)
        val matcher = pattern.matcher(phone)
        return matcher.matches()
    }

    /**
     * 验证邮箱
     */
    @JvmStatic
    fun isEmail(email: String): Boolean {
        val pattern = Pattern.compile(EMAIL)
        val matcher = pattern.matcher(email)
        return matcher.matches()
    }

    /**
     * 验证密码
     */
    @JvmStatic
    fun isPassword(string: String, isNeedStartLetter: Boolean): Boolean {
        return if (isNeedStartLetter) {
            string.matches(Regex(PASSWORD_START_WITH_LETTER))
        } else {
            string.matches(Regex(PASSWORD))
        }
    }
}
