/*
 * Inflates a layout resource, taking the LayoutInflater from the parent's context when a parent is
 * given and from the passed context otherwise.
 */
package com.fenlazo.global.support.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlin.jvm.JvmStatic

object ViewUtils {
    @JvmStatic
    fun getView(context: Context, parent: ViewGroup?, layoutId: Int, attachToRoot: Boolean): View =
            LayoutInflater.from(parent?.context ?: context).inflate(layoutId, parent, attachToRoot)

    /**
     * With attachToRoot false, the parent only supplies layout params and the returned view is the
     * inflated layout itself.
     */
    @JvmStatic
    fun getView(context: Context, parent: ViewGroup?, layoutId: Int): View = getView(context, parent, layoutId, false)
}
