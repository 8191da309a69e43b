package com.fenlazo.global.support.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 软键盘弹出时调整页面高度: while the keyboard covers more than a quarter of the window, the page
 * (the activity's content view) is shrunk to the part left visible, so focused inputs stay on
 * screen; it goes back to full height when the keyboard closes. hasTranslucent tells that the page
 * is drawn under a translucent status bar, i.e. starts at the top of the window.
 */
class GlobalLayoutUtils(activity: Activity, private val hasTranslucent: Boolean) {

    private val content: View = activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
    private var usableHeightPrevious = 0

    init {
        content.viewTreeObserver.addOnGlobalLayoutListener { resizeContent() }
    }

    private fun resizeContent() {
        val visible = Rect()
        content.getWindowVisibleDisplayFrame(visible)
        val usableHeight = if (hasTranslucent) visible.bottom else visible.bottom - visible.top
        if (usableHeight == usableHeightPrevious) return
        usableHeightPrevious = usableHeight
        val fullHeight = content.rootView.height
        val layoutParams = content.layoutParams
        layoutParams.height = if (fullHeight - usableHeight > fullHeight / 4) {
            usableHeight
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        content.requestLayout()
    }
}
