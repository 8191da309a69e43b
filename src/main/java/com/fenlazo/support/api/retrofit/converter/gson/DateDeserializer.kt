/*
 * Turns JSON strings in the yyyy-MM-dd HH:mm:ss pattern into Date values for Gson, and never
 * fails.
 */
package com.fenlazo.support.api.retrofit.converter.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date

class DateDeserializer : JsonDeserializer<Date> {
    val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Date {
        try {
            json?.let {
                return df.parse(it.asString)
            }

        } catch (e: Exception) {

        }
        // This line is reached on a null element, a non-string element or text that does not match
        // the pattern, and it returns the current time.
        return Date()
    }
}
