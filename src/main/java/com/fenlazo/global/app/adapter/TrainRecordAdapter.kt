/*
 * Turns a list of WatchRecordResp records into RecyclerView rows, and tapping a row hands its
 * record to the callback passed in. Each ItemViewHolder shows the record's course name, a
 * shortened start time and a calorie text, and hides its divider on the last row.
 * getAdapterItemViewType returns 1 for every position, so the code-built bold header TextView is
 * created only when the base adapter asks for view type 0.
 */
package com.fenlazo.global.app.adapter

import android.app.Activity
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenlazo.global.app.R
import com.fenlazo.global.app.databinding.ItemUserTrainRecordBinding
import com.fenlazo.global.support.adapter.BaseRecyclerAdapter
import com.fenlazo.global.support.api.resp.WatchRecordResp
import com.fenlazo.global.support.utils.AppNumValueUtils
import com.fenlazo.global.support.widget.RecyclerView.BaseViewHolder
import java.text.SimpleDateFormat

class TrainRecordAdapter(
		private val activity: Activity,
		private val data: ArrayList<WatchRecordResp>,
		private val onClickItemListener: (data: WatchRecordResp) -> Unit
) : BaseRecyclerAdapter<BaseViewHolder>(activity, false) {
	companion object {
		const val ITEM_VIEW_TYPE_HEAD = 0
		const val ITEM_VIEW_TYPE_NORMAL = 1
	}

	/**
	 * The count is the record list size only, with no slot added for the header.
	 */
	override fun getAdapterItemCount(): Int {
		return data.size
	}

	override fun onCreateAdapterViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
		return when (viewType) {
			0 -> {
				val rs = activity.resources
				HeadViewHolder(
						activity,
						TextView(activity).apply {
							setText(R.string.exercise_log)
							includeFontPadding = false
							setTextColor(ContextCompat.getColor(activity, R.color.black))
							// The size is given in pixels from a dimension resource, so the dp
							// value is not scaled a second time.
							setTextSize(
									TypedValue.COMPLEX_UNIT_PX,
									rs.getDimensionPixelOffset(R.dimen.dp_20).toFloat()
							)
							typeface = Typeface.defaultFromStyle(Typeface.BOLD)
							setPadding(
									activity.resources.getDimensionPixelOffset(R.dimen.dp_15),
									activity.resources.getDimensionPixelOffset(R.dimen.dp_20),
									0,
									activity.resources.getDimensionPixelOffset(R.dimen.dp_10)
							)
						}
				)
			}
			else -> {
				val viewBinding = ItemUserTrainRecordBinding.inflate(
						LayoutInflater.from(activity),
						parent,
						false
				)
				ItemViewHolder(activity, viewBinding, onClickItemListener)
			}
		}
	}

	override fun onBindAdapterViewHolder(holder: BaseViewHolder, position: Int) {
		when (holder) {
			is ItemViewHolder -> {
				try {
					// isLast is true only for the final index. Any exception thrown while binding
					// is caught, and that row keeps whatever it showed before.
					holder.setData(data[position], position == data.size - 1)
				} catch (e: Exception) {
				}
			}
		}
	}

	override fun getAdapterItemViewType(position: Int): Int {
		return 1
	}

	class ItemViewHolder(
			private val activity: Activity,
			private val viewBinding: ItemUserTrainRecordBinding,
			val onClickItemListener: (data: WatchRecordResp) -> Unit
	) : BaseViewHolder(activity, viewBinding.root) {
		/**
		 * The pattern yields 16 characters. substring(2) then leaves the "yy/MM/dd HH:mm" form.
		 */
		private val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm")
		/**
		 * Holds the last bound record for clicks. It is null before the first setData, and a click
		 * then does nothing.
		 */
		private var item: WatchRecordResp? = null

		init {
			itemView.setOnClickListener(mOnClickListener)
		}

		fun setData(data: WatchRecordResp, isLast: Boolean) {
			item = data
			with(viewBinding) {
				tvCourseName.text = data.courseName
				
				try {
					// Drop the century digits of the year
					tvCourseTime.text = dateFormat.format(data.trainingStartTime)
							.substring(2)
				} catch (e: Exception) {
				}
				
				tvDistance.text = AppNumValueUtils.getTrainCalorie(data.calorie)
				if (isLast) {
					// GONE removes the divider's space as well, not just its drawing.
					divider.visibility = View.GONE
				} else {
					divider.visibility = View.VISIBLE
				}
			}
		}

		override fun onViewClick(v: View) {
			item?.let(onClickItemListener)
		}
	}

	/**
	 * Wraps a view with no binding or data, and onBindAdapterViewHolder leaves it untouched.
	 */
	class HeadViewHolder(
			private val activity: Activity,
			private val view: View
	) : BaseViewHolder(activity, view)
}
