/*
 * Wraps a subclass's item list in a RecyclerView adapter that shows one placeholder row when the
 * subclass reports no items and the empty view is enabled. Item count, view type, holder creation
 * and binding are final here. Each call goes either to the placeholder path or to the subclass
 * hooks getAdapterItemCount, getAdapterItemViewType, onCreateAdapterViewHolder and
 * onBindAdapterViewHolder. The placeholder shows a loading or a no-data image and message, chosen
 * by mEmptyStatus. It switches to a network-error image and text when NetUtils reports no
 * connection. Grid and staggered-grid layouts are made to stretch the placeholder across every
 * column.
 */
package com.fenlazo.global.support.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlazo.global.support.R
import com.fenlazo.global.support.utils.NetUtils
import com.fenlazo.global.support.widget.RecyclerView.BaseViewHolder

/**
 * 类描述：RecyclerViewAdapter基类，用来处理空视图的显示
 */
abstract class BaseRecyclerAdapter<VH : RecyclerView.ViewHolder> : androidx.recyclerview.widget.RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The loading text comes from one fixed string resource in every constructor; only the no-data
     * message and image can be set through constructors.
     */
    protected var mLoadingMsg: String
    protected var mLoadingImageViewResId: Int = R.mipmap.support_ic_data_empty
    protected var mEmptyMsg: String
    protected var mEmptyImageViewResId: Int = R.mipmap.support_ic_data_empty
    /**
     * Holds EMPTY_NOTICE_STATUS_LOADING or EMPTY_NOTICE_STATUS_NO_DATA; any value other than
     * LOADING is shown as the no-data state.
     */
    protected var mEmptyStatus: Int

    /**
     * Created on first access, which comes after the constructor has assigned mContext.
     */
    protected val mLayoutInflater by lazy {
        getLayoutInflater()
    }

    protected val mContext: Context

    /**
     * When false, an empty list yields zero rows instead of the placeholder row.
     */
    protected var mIsShowEmptyView = true

    /**
     * Ids equal positions, so with stable ids turned on in the constructors, an item's id changes
     * whenever its position does.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every constructor starts in the no-data status and enables stable ids; this one takes the
     * no-data message as a string resource id.
     */
    constructor(context: Context, emptyMsgRes: Int) {
        this.mContext = context
        mEmptyStatus = EMPTY_NOTICE_STATUS_NO_DATA
        mEmptyMsg = context.getString(emptyMsgRes)
        mLoadingMsg = context.resources.getString(R.string.list_empty_loading_ms)
        setHasStableIds(true)
    }

    constructor(context: Context, mEmptyImageViewResId: Int, emptyMsgRes: Int) {
        this.mContext = context
        mEmptyStatus = EMPTY_NOTICE_STATUS_NO_DATA
        this.mEmptyImageViewResId = mEmptyImageViewResId
        mEmptyMsg = context.getString(emptyMsgRes)
        mLoadingMsg = context.resources.getString(R.string.list_empty_loading_ms)
        setHasStableIds(true)
    }

    /**
     * Takes the no-data message as ready text instead of a resource id.
     */
    constructor(context: Context, mEmptyImageViewResId: Int, emptyMsg: String) {
        this.mContext = context
        mEmptyStatus = EMPTY_NOTICE_STATUS_NO_DATA
        this.mEmptyImageViewResId = mEmptyImageViewResId
        mEmptyMsg = emptyMsg
        setHasStableIds(true)
        mLoadingMsg = context.resources.getString(R.string.list_empty_loading_ms)
    }

    constructor(context: Context) : this(context, true)

    /**
     * The only constructor that can turn the placeholder off; it uses the default no-data message
     * and keeps the default image.
     */
    constructor(context: Context, showEmptyView: Boolean) : super() {
        this.mContext = context
        mEmptyStatus = EMPTY_NOTICE_STATUS_NO_DATA
        mIsShowEmptyView = showEmptyView
        mLoadingMsg = context.resources.getString(R.string.list_empty_loading_ms)
        mEmptyMsg = context.resources.getString(R.string.list_empty_no_data_msg)
        setHasStableIds(true)
    }

    private fun getLayoutInflater(): LayoutInflater {
        return LayoutInflater.from(this.mContext)
    }

    /**
     * 更新空视图状态，然后刷新Adapter
     */
    open fun updateEmptyNoticeStatus(noticeStatus: Int) {
        this.mEmptyStatus = noticeStatus
        // Refreshes only while the placeholder is on screen; with items present, the new status is
        // just stored until the list next becomes empty.
        if (getAdapterItemCount() == 0 && mIsShowEmptyView) {
            notifyDataSetChanged()
        }
    }


    /**
     * Side length in pixels applied to the placeholder image; 0 or less keeps the size given by
     * the layout.
     */
    protected var mEmptyImageViewHeight: Int = 0

    open fun setEmptyImageViewHeight(height: Int) {
        this.mEmptyImageViewHeight = height
    }

    open fun updateEmptyViewData(emptyImageViewResId: Int, emptyMsgRes: Int) {
        val emptyMs = mContext.getString(emptyMsgRes)
        updateEmptyViewData(emptyImageViewResId, emptyMs)
    }

    /**
     * Sets the flag and always refreshes, because on an empty list toggling it moves getItemCount
     * between 0 and 1.
     */
    fun notifyDataSetChanged(isShowEmptyView: Boolean) {
        mIsShowEmptyView = isShowEmptyView
        notifyDataSetChanged()
    }

    fun setShowEmptyView(isShowEmptyView: Boolean) {
        this.mIsShowEmptyView = isShowEmptyView
        notifyDataSetChanged()
    }

    /**
     * 更新空视图的文案和icon，最后刷新Adapter
     */
    open fun updateEmptyViewData(emptyImageViewResId: Int, emptyMsg: String) {
        this.mEmptyMsg = emptyMsg
        this.mEmptyImageViewResId = emptyImageViewResId
        if (getAdapterItemCount() == 0 && mIsShowEmptyView) {
            notifyDataSetChanged()
        }
    }

    open fun updateEmptyMsg(emptyMsg: String) {
        this.mEmptyMsg = emptyMsg
        if (getAdapterItemCount() == 0 && mIsShowEmptyView) {
            notifyDataSetChanged()
        }
    }


    /**
     * 更新空数据状态，最后刷新Adapter
     */
    open fun notifyDataSetChangedAndUpdateEmptyNoticeStatus(noticeStatus: Int = EMPTY_NOTICE_STATUS_NO_DATA) {
        // Stores the status and refreshes unconditionally, unlike updateEmptyNoticeStatus, which
        // refreshes only while the placeholder is visible.
        this.mEmptyStatus = noticeStatus
        super.notifyDataSetChanged()
    }


    /**
     * The subclass's real item count; every placeholder decision in this class compares it to 0.
     */
    abstract fun getAdapterItemCount(): Int

    abstract fun onCreateAdapterViewHolder(viewGroup: ViewGroup, viewType: Int): VH

    abstract fun onBindAdapterViewHolder(holder: VH, position: Int)

    /**
     * Subclasses must not return S_TYPE_EMPTY here, or onCreateViewHolder would build a
     * placeholder holder for a real item.
     */
    open fun getAdapterItemViewType(position: Int): Int {
        return 0
    }

    /**
     * Number of columns a real item takes in a GridLayoutManager; it is read only through the
     * lookup installed in onAttachedToRecyclerView.
     */
    open fun getGridLayoutManagerSpanSize(position: Int): Int {
        return 1
    }

    final override fun getItemCount(): Int {
        // Example: 0 items with the empty view on gives 1 row; 0 items with it off gives 0; 5
        // items gives 5 whatever the flag is.
        return if (getAdapterItemCount() == 0 && mIsShowEmptyView) {
            //数据个数为0时，也返回1
            1
        } else {
            getAdapterItemCount()
        }
    }

    final override fun getItemViewType(position: Int): Int {
        return if (getAdapterItemCount() == 0 && mIsShowEmptyView) {
            S_TYPE_EMPTY
        } else {
            getAdapterItemViewType(position)
        }
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are routed by their class rather than by position, so a placeholder holder is
        // always bound as a placeholder.
        if (isEmptyViewHolder(holder)) {
            onBindEmptyViewHolder(holder)
        } else {
            try {
                // The cast to VH is unchecked; any exception thrown by the subclass's bind is
                // logged with the position and not rethrown.
                onBindAdapterViewHolder(holder as VH, position)
            } catch (e: Exception) {
                Log.e("BaseRecyclerAdapter", "bind failed at $position", e)
            }
        }
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Must agree with getItemViewType: the reserved type builds an EmptyViewHolder, which
        // onBindViewHolder then recognizes by its class.
        return if (S_TYPE_EMPTY == viewType) {
            getEmptyViewHolder(parent)
        } else {
            onCreateAdapterViewHolder(parent, viewType)
        }
    }


    open class EmptyViewHolder(private val context: Context, parent: ViewGroup, layoutId: Int) : BaseViewHolder(context, parent, layoutId) {
        /**
         * The connectivity check overrides the passed image and message: when offline, the
         * network-error image and text are shown whatever the status.
         */
        fun setData(emptyDrawableRes: Int, emptyMsg: String, emptyStatus: Int, imageHeight: Int) {
            val view = itemView
            try {
                val isNetConnected = NetUtils.isNetConnected()
                val view_ivEmpty = view.findViewById<View>(R.id.supportIvEmpty)
                if (view_ivEmpty != null && view_ivEmpty is ImageView) {
                    if (isNetConnected) {
                        view_ivEmpty.setImageResource(emptyDrawableRes)
                    } else {
                        view_ivEmpty.setImageResource(R.mipmap.support_ic_data_net_error)
                    }
                    // A positive size is written to both width and height, so the image becomes a
                    // square with that side length.
                    if (imageHeight > 0) {
                        val layoutParams = view_ivEmpty.layoutParams
                        if (layoutParams is ViewGroup.MarginLayoutParams) {
                            layoutParams.width = imageHeight
                            layoutParams.height = imageHeight
                            view_ivEmpty.layoutParams = layoutParams
                        } else
                            if (layoutParams is RelativeLayout.LayoutParams) {
                                layoutParams.width = imageHeight
                                layoutParams.height = imageHeight
                                view_ivEmpty.layoutParams = layoutParams
                            } else
                                if (layoutParams is LinearLayout.LayoutParams) {
                                    layoutParams.width = imageHeight
                                    layoutParams.height = imageHeight
                                    view_ivEmpty.layoutParams = layoutParams
                                }
                    }
                }
                // The message view is looked up separately, so a layout holding only one of the
                // two views still gets that one filled.
                val view_tvEmptyMsg = view.findViewById<View>(R.id.supportTvEmptyMsg)
                if (view_tvEmptyMsg != null && view_tvEmptyMsg is TextView) {
                    if (isNetConnected) {
                        view_tvEmptyMsg.setText(emptyMsg)
                    } else {
                        view_tvEmptyMsg.setText(R.string.network_error_please_check)
                    }
                }
            } catch (e: Exception) {
            }

        }
    }

    fun getEmptyViewHolder(parent: ViewGroup): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return EmptyViewHolder(mContext, parent, getEmptyViewHolderLayoutId())
    }

    fun onBindEmptyViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
        if (holder is EmptyViewHolder) {
            try {
                // The loading status uses the loading image and text; any other status uses the
                // no-data pair, and both use the same image size.
                val holderCast = holder as EmptyViewHolder?
                if (mEmptyStatus == BaseRecyclerAdapter.EMPTY_NOTICE_STATUS_LOADING) {
                    holderCast!!.setData(mLoadingImageViewResId, mLoadingMsg, mEmptyStatus, mEmptyImageViewHeight)
                } else {
                    holderCast!!.setData(mEmptyImageViewResId, mEmptyMsg, mEmptyStatus, mEmptyImageViewHeight)
                }
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Subclasses may swap the placeholder layout; setData looks up supportIvEmpty and
     * supportTvEmptyMsg in it and skips any that is missing or of another view type.
     */
    open fun getEmptyViewHolderLayoutId(): Int {
        return R.layout.support_item_data_empty
    }

    fun isEmptyViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder): Boolean {
        return holder is EmptyViewHolder
    }

    open fun getEmptyViewHolderSpanSizeLookup(manager: androidx.recyclerview.widget.GridLayoutManager): androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup {
        return object : androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Example with spanCount 3: the placeholder row returns 3 and fills the row, while
                // a real item returns getGridLayoutManagerSpanSize, 1 by default.
                val itemViewType = getItemViewType(position)
                val spanCount = manager.spanCount
                if (itemViewType == S_TYPE_EMPTY) {
                    return spanCount
                }
                return getGridLayoutManagerSpanSize(position)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        // Only a GridLayoutManager that is already set when the adapter is attached gets this
        // lookup, and it replaces any lookup set on it before.
        if (layoutManager is androidx.recyclerview.widget.GridLayoutManager) {
            val manager = layoutManager
            manager.spanSizeLookup = getEmptyViewHolderSpanSizeLookup(manager)
        }
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onViewAttachedToWindow(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
        val lp = holder.itemView.layoutParams
        // StaggeredGridLayoutManager has no span lookup, so the placeholder is marked full-span on
        // each holder as it is attached.
        if (lp != null && lp is androidx.recyclerview.widget.StaggeredGridLayoutManager.LayoutParams && isEmptyViewHolder(holder)) {
            lp.isFullSpan = true
        }
        super.onViewAttachedToWindow(holder)
    }

    companion object {
        /**
         * Reserved view type for the placeholder row; real item types must differ from it.
         */
        const val S_TYPE_EMPTY = -25555411
        const val EMPTY_NOTICE_STATUS_LOADING = 1
        const val EMPTY_NOTICE_STATUS_NO_DATA = 2
    }
}
