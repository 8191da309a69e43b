/*
 * Lists training records, each row showing the course name, start time and calories, and passes a
 * tapped record to the caller's lambda. The base adapter is given the ic_empty_data image and the
 * list_empty_no_data_msg string. Every position reports view type 0, and both branches of
 * onCreateAdapterViewHolder inflate the same layout, so there is only one kind of row. Each holder
 * remembers its last bound record for onViewClick.
 */
package com.fenlazo.global.app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenlazo.global.app.R
import com.fenlazo.global.app.databinding.ItemSportDataBinding
import com.fenlazo.global.support.adapter.BaseRecyclerAdapter
import com.fenlazo.global.support.api.resp.WatchRecordResp
import com.fenlazo.global.support.utils.AppNumValueUtils
import com.fenlazo.global.support.widget.RecyclerView.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.ArrayList

/**
 * 训练数据Adapter
 */

class SportDataAdapter(
    private val activity: Activity,
    private val data: ArrayList<WatchRecordResp>,
    private val onClickItemListener: (item: WatchRecordResp) -> Unit
) :
    BaseRecyclerAdapter<BaseViewHolder>(activity, R.mipmap.ic_empty_data, R.string.list_empty_no_data_msg) {


    override fun getAdapterItemCount(): Int {
        return data.size
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            0 -> {
                val viewBinding = ItemSportDataBinding.inflate(LayoutInflater.from(activity), parent, false)
                ItemViewHolder(activity, viewBinding, onClickItemListener)
            }

            else -> {
                val viewBinding = ItemSportDataBinding.inflate(LayoutInflater.from(activity), parent, false)
                ItemViewHolder(activity, viewBinding, onClickItemListener)
            }
        }
    }

    override fun onBindAdapterViewHolder(holder: BaseViewHolder, position: Int) {
        // Only ItemViewHolder rows are bound. Any exception during binding is swallowed, and that
        // row's views stay as they were.
        if (holder is ItemViewHolder) {
            try {
                // The second argument is true only for the final position; with four records, that
                // is position 3.
                holder.setData(data[position], position == data.size - 1)
            } catch (e: Exception) {
            }
        }
    }


    override fun getAdapterItemViewType(position: Int): Int {
        return 0
    }


    class ItemViewHolder(
        private val activity: Activity,
        private val viewBinding: ItemSportDataBinding,
        val onClickItemListener: (item: WatchRecordResp) -> Unit
    ) :
        BaseViewHolder(activity, viewBinding.root) {
        private var item: WatchRecordResp? = null
        /**
         * Pattern is year/month/day followed by 24-hour hour:minute, using the default locale and
         * time zone. Each holder has its own instance.
         */
        private val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm")

        init {
            itemView.setOnClickListener(mOnClickListener)
        }

        fun setData(data: WatchRecordResp, isLast: Boolean) {
            item = data

            viewBinding.apply {
                tvTitle.text = data.courseName
                try {
                    // SimpleDateFormat.format accepts a Date or a Number of milliseconds. Any
                    // other value throws, and the catch then leaves tvDate unchanged.
                    tvDate.text = dateFormat.format(data.trainingStartTime)
                } catch (e: Exception) {
                }

                tvKcal.text = AppNumValueUtils.getTrainCalorie(data.calorie)
            }
        }

        override fun onViewClick(v: View) {
            // Ignored until setData has stored a record.
            item?.apply {
                onClickItemListener(this)
            }
        }
    }
}
