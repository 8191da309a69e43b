package com.fenlazo.support.extensions

/**
 * 转为两位十六进制字符串, e.g. 10 gives "0a" and -1 gives "ff".
 */
fun Byte.string(): String {
    return String.format("%02x", this.toInt() and 0xff)
}
