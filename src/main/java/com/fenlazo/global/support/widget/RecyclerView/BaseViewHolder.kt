/*
 * Base for RecyclerView rows that keeps the context and its resources and acts as its own click
 * listener. Clicks go through onClick, which drops null views and rapid repeats before calling
 * onViewClick, the hook subclasses override.
 */
package com.fenlazo.global.support.widget.RecyclerView

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenlazo.global.support.utils.FastClickUtils
import com.fenlazo.global.support.utils.ViewUtils

abstract class BaseViewHolder : RecyclerView.ViewHolder, View.OnClickListener {

    // 上下文对象
    protected val mContext: Context
    // 资源
    protected val mResources: Resources
    // 单击监听
    protected val mOnClickListener: View.OnClickListener


    constructor(context: Context, view: View) : super(view) {
        mContext = context;
        mResources = mContext.getResources()
        // Views registered with mOnClickListener send their clicks to onClick and its fast-click
        // filter.
        mOnClickListener = this
    }

    constructor(context: Context, parent: ViewGroup?, layoutId: Int) : this(context, ViewUtils.getView(context, parent, layoutId, false))

    final override fun onClick(v: View?) {
        v?.let {
            if (!FastClickUtils.isFastClick()) {
                onViewClick(it)
            }
        }

    }

    open fun onViewClick(v: View){

    }
}
