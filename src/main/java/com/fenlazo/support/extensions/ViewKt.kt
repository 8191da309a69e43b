/*
 * Extensions that change a view's size, margins or visibility, and that share one click listener
 * across many views. The size and margin helpers edit the current layout params in place and then
 * assign them back, which makes the view request a new layout.
 */
package com.fenlazo.support.extensions

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

/**
 * Only margin-aware params change. Null or plain params leave the view as it was.
 */
fun View.setMargin(left: Int, top: Int, right: Int, bottom: Int) {
    val params: ViewGroup.LayoutParams? = layoutParams;
    if (params is ViewGroup.MarginLayoutParams) {
        params.setMargins(left, top, right, bottom);
        layoutParams = params;
    } else if (params is RelativeLayout.LayoutParams) {
        params.setMargins(left, top, right, bottom);
        layoutParams = params;
    } else if (params is LinearLayout.LayoutParams) {
        params.setMargins(left, top, right, bottom);
        layoutParams = params;
    }
}

/**
 * Layout params must already exist. A view without them makes this call throw.
 */
fun View.setHeight(height: Int) {
    val params: ViewGroup.LayoutParams = layoutParams;
    params.height = height
    layoutParams = params;
}

/**
 * Null params, or params without margins, are left untouched, so the width and height stay as they
 * were.
 */
fun View.setWidthAndHeight(width: Int, height: Int) {
    val params: ViewGroup.LayoutParams? = layoutParams;
    if (params is ViewGroup.MarginLayoutParams) {
        params.width = width
        params.height = height
        layoutParams = params;
    } else if (params is RelativeLayout.LayoutParams) {
        params.width = width
        params.height = height
        layoutParams = params;
    } else if (params is LinearLayout.LayoutParams) {
        params.width = width
        params.height = height
        layoutParams = params;
    }
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

/**
 * Uses GONE, not INVISIBLE, so a hidden view takes no space in the layout.
 */
fun View.visibleOrGone(isVisible: Boolean) {
    if (isVisible) this.visibility = View.VISIBLE else this.visibility = View.GONE
}


fun View.gone() {
    this.visibility = View.GONE
}

fun View.inVisible() {
    this.visibility = View.INVISIBLE
}

/**
 * Registers this listener on every given view. With no views passed, nothing happens.
 */
fun View.OnClickListener.addView(vararg views: View) {
    for (view: View in views) {
        view.setOnClickListener(this)
    }
}
