/*
 * Shrinks a circular avatar and moves it upward as the AppBarLayout it depends on collapses. The
 * init block reads all sizes once from the status bar height and dimension resources. The first
 * dependency callback records the app bar's bottom as the start point and its distance to the
 * toolbar bottom as the total scroll. Each later change turns the distance scrolled into a ratio,
 * which interpolates the avatar's width, height and y between their full and minimum values.
 */
package com.fenlazo.global.app.utils

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout
import com.fenlazo.global.app.R
import com.fenlazo.global.support.utils.StatusBarUtils
import com.fenlazo.global.support.widget.CircleImageView

class ProfileBehavior(val context: Context?, attrs: AttributeSet?): CoordinatorLayout.Behavior<CircleImageView>(context, attrs) {
    /**
     * 滑动的总距离
     */
    private var maxScrollDistance = 0
    /**
     * 滑动初始点
     */
    private var appbarStartPoint = 0

    private var statusBarHeight = 0
    private var toolbarHeight = 0
    private var childAvatarWidth = 0
    private var childMinAvatarWidth = 0
    private var startY = 0
    private var endY = 0

    /**
     * With a null context every size stays zero.
     */
    init {
        if (context != null) {
            statusBarHeight = StatusBarUtils.getStatusHeight(context)
            toolbarHeight =  statusBarHeight + context.resources.getDimension(R.dimen.dp_56).toInt()
            childAvatarWidth = context.resources.getDimension(R.dimen.dp_54).toInt()
            childMinAvatarWidth = context.resources.getDimension(R.dimen.dp_28).toInt()
            startY = context.resources.getDimension(R.dimen.dp_88).toInt()
            // endY centers the minimum avatar in the toolbar plus status bar: with a 24 px status
            // bar and 56 px toolbar, endY = 80 / 2 − 28 / 2 = 26.
            endY = toolbarHeight / 2 - childMinAvatarWidth / 2
        }
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: CircleImageView, dependency: View): Boolean {
        // Only an AppBarLayout dependency leads to onDependentViewChanged calls.
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: CircleImageView, dependency: View): Boolean {
        // Zero means "not yet measured", so both values are captured on the first callback and
        // kept afterwards.
        if (maxScrollDistance == 0) {
            // 总滑动距离：dependency 底部到 toolbar 底部（含状态栏高度）
            maxScrollDistance = dependency.bottom - toolbarHeight
        }
        if (appbarStartPoint == 0) {
            appbarStartPoint = dependency.bottom
        }
        val dy = appbarStartPoint - dependency.bottom
        // The ratio runs from 0 at the start point to 1 when the bottom reaches toolbarHeight;
        // with a start bottom of 300 and toolbarHeight 80, the total is 220, and a bottom of 190
        // gives 110 / 220 = 0.5.
        val ratio = (dy * 1.0F) / (maxScrollDistance * 1.0F)
        val x = (startY - endY) * ratio
        val params = child.layoutParams as CoordinatorLayout.LayoutParams
        // At ratio 0.5 the side is 54 − (54 − 28) × 0.5 = 41.
        params.height = (childAvatarWidth - (childAvatarWidth - childMinAvatarWidth) * ratio).toInt()
        params.width = (childAvatarWidth - (childAvatarWidth - childMinAvatarWidth) * ratio).toInt()
        child.layoutParams = params
        // At ratio 0.5 with startY 88 and endY 26, y = 88 − 62 × 0.5 = 57.
        child.y = startY - x
        Log.i("behavior", "maxScrollDistance:" + maxScrollDistance + " appbarStartPoint:" + appbarStartPoint
                + " factor:" + ratio + " startX" + startY + " ")
        // Returning true tells CoordinatorLayout that the child's size or position changed.
        return true
    }
}
