/*
 * Shows a list of watch records as rows of course name, start time and calorie text, and reports
 * the tapped record to the caller. The adapter counts and binds rows from the list it was given,
 * and every row uses the same ItemViewHolder. The holder keeps the record it was last bound to, so
 * a later click on the row can pass that record to onClickItemListener. An empty-data image,
 * message and layout id are passed to BaseRecyclerAdapter for the case where the list has no
 * items.
 */
package com.fenlazo.global.app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenlazo.global.app.R
import com.fenlazo.global.app.databinding.ItemProfileListBinding
import com.fenlazo.global.support.adapter.BaseRecyclerAdapter
import com.fenlazo.global.support.api.resp.WatchRecordResp
import com.fenlazo.global.support.utils.AppNumValueUtils
import com.fenlazo.global.support.widget.RecyclerView.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.ArrayList

class TrainRecordV2Adapter(private val activity: Activity,
                           private val data: ArrayList<WatchRecordResp>,
                           private val onClickItemListener: ((WatchRecordResp) -> Unit)) :
    BaseRecyclerAdapter<BaseViewHolder>(activity, R.mipmap.ic_empty_data, R.string.list_empty_no_data_msg) {
    override fun getAdapterItemCount(): Int = data.size

    override fun onCreateAdapterViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        if (viewType == 0) {
            val viewBinding =
                ItemProfileListBinding.inflate(LayoutInflater.from(activity), parent, false)
            ItemViewHolder(activity, viewBinding, onClickItemListener)
        } else {
            val viewBinding =
                ItemProfileListBinding.inflate(LayoutInflater.from(activity), parent, false)
            ItemViewHolder(activity, viewBinding, onClickItemListener)
        }

    override fun onBindAdapterViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolder -> {
                // If position falls outside data, the exception is swallowed and the row keeps
                // whatever it showed before.
                try {
                    val item = data[position]
                    // isLast is true only for the final row, for example position 4 when data
                    // holds 5 records.
                    holder.setData(item, position == data.size - 1)
                } catch (e: Exception) {

                }
            }
        }
    }


    /**
     * Every row reports type 0, so every row gets an ItemViewHolder.
     */
    override fun getAdapterItemViewType(position: Int): Int {
        return 0
    }

    override fun getEmptyViewHolderLayoutId(): Int = R.layout.item_mine_record_data_empty

    class ItemViewHolder(
        private val activity: Activity,
        private val viewBinding: ItemProfileListBinding,
        val onClickItemListener: ((WatchRecordResp) -> Unit)
    ) : BaseViewHolder(activity, viewBinding.root) {
        /**
         * Holds the record from the latest setData so the click handler can report it, and stays
         * null until the first bind.
         */
        private var item: WatchRecordResp? = null
        /**
         * Each holder has its own formatter, which uses the device's default locale and time zone,
         * so the text reads as year/month/day followed by 24-hour hour:minute.
         */
        private val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm")

        init {
            // The listener is set once, when the holder is created, and is not set again on each
            // bind.
            itemView.setOnClickListener(mOnClickListener)
        }

        fun setData(data: WatchRecordResp, isLast: Boolean) {
            item = data
            viewBinding.apply {
                tvTitle.text = data.courseName
                // SimpleDateFormat.format throws IllegalArgumentException if the value is neither
                // a Date nor a Number, for example null. The date text is then cleared.
                try {
                    tvDate.text = dateFormat.format(data.trainingStartTime)
                } catch (e: Exception) {
                    tvDate.text = ""
                }
                // The unit string is appended directly after the number from getTrainCalorie, with
                // no separator added here.
                tvKcal.text =
                    AppNumValueUtils.getTrainCalorie(data.calorie) + mContext.getString(R.string.main_sport_data_kcal)
            }
        }


        override fun onViewClick(v: View) {
            // A click that comes before any record is bound does nothing.
            item?.let {
                onClickItemListener.invoke(it)
            }
        }
    }

}
