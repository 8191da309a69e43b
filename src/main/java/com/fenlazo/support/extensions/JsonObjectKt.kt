/*
 * Read a number by key, or return the given default when the key is missing, null or not numeric.
 */
package com.fenlazo.support.extensions

import com.google.gson.JsonObject

fun JsonObject.getDouble(key: String, d: Double): Double {
    try {
        return get(key).asDouble
    } catch (e: Exception) {
    }
    return d
}

fun JsonObject.getLong(key: String, l: Long): Long {
    try {
        return get(key).asLong
    } catch (e: Exception) {
    }
    return l
}
