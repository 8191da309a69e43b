/*
 * Hashes text or raw bytes with MD5 and renders the digest as text.
 */
package com.fenlazo.global.support.utils

import com.fenlazo.support.extensions.string
import java.security.MessageDigest

object MD5Utils {

    /**
     * MD5 of the UTF-8 bytes, as 32 lowercase hex characters.
     */
    @JvmStatic
    fun encryptionMD5(text: String): String {
        return encryptionMD5(text.toByteArray(Charsets.UTF_8))
    }

    @JvmStatic
    fun encryptionMD5(bytes: ByteArray): String {
        // A new MessageDigest is made on each call, so concurrent callers share no digest state.
        return MessageDigest.getInstance("MD5").digest(bytes)
            .joinToString("") { it.string() }
    }
}
