/*
 * Carries an integer type and a string value, whose default is a colour.
 */
package com.fenlazo.global.support.event

data class WebViewEvent(
    var type : Int = 0,
    var value : String = "#fdc901"
)
