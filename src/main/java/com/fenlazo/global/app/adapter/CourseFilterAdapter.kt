/*
 * Shows one category of course filter options as a single-select list, with the category chosen by
 * the type constant. The four categories are lists inside one CourseConditionV4Resp. The type
 * decides which list sets the row count and which ViewHolder setter binds a row. A row click goes
 * from the holder to the adapter's inner listener, which records the position, rebinds every row
 * so only that one is marked, and then passes the position to the caller's callback.
 * setSelectedPosition lets the caller move the mark from outside without firing that callback.
 */
package com.fenlazo.global.app.adapter

import android.content.Context
import android.view.ViewGroup
import com.fenlazo.global.app.R
import com.fenlazo.global.app.databinding.ItemCourseFilterBinding
import com.fenlazo.global.support.adapter.BaseRecyclerAdapter
import com.fenlazo.global.support.api.resp.CourseConditionV4Resp
import com.fenlazo.global.support.widget.RecyclerView.BaseViewHolder

class CourseFilterAdapter(
    private val context: Context,
    private val data: CourseConditionV4Resp,
    private val type: Int,
    private val onItemClickListener: ((Int) -> Unit)
) : BaseRecyclerAdapter<CourseFilterAdapter.ViewHolder>(context, false) {

    /**
     * -1 matches no row, so nothing is marked until a click or a call to setSelectedPosition.
     */
    private var selectedPosition = -1

    override fun getAdapterItemCount(): Int {
        // A type outside the four constants gives zero rows, so nothing is ever bound for it.
        return when {
            type == TYPE_DURATION -> {
                data.durations.size
            }
            type == TYPE_MODE -> {
                data.modes.size
            }
            type == TYPE_STRENGTH -> {
                data.levels.size
            }
            type == TYPE_CLASSIFICATION -> {
                data.classes.size
            }
            else -> {
                0
            }
        }
    }

    /**
     * The position is stored before the refresh so the rebind sees the new choice. The whole set
     * is refreshed because the previously marked row is overwritten here and not remembered.
     */
    private val innerOnItemClickListener: (Int) -> Unit = {
        selectedPosition = it
        notifyDataSetChanged()
        onItemClickListener.invoke(selectedPosition)
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCourseFilterBinding.inflate(mLayoutInflater, parent, false)
        return ViewHolder(context, binding, innerOnItemClickListener)
    }

    override fun onBindAdapterViewHolder(holder: ViewHolder, position: Int) {
        try {
            // Each branch reads the same list that getAdapterItemCount sized for this type, so
            // position stays in range while the data is unchanged. If binding throws, the row
            // keeps whatever it showed before.
            when (type) {
                TYPE_DURATION -> {
                    holder.setDurationData(data.durations[position], position == selectedPosition)
                }
                TYPE_MODE -> {
                    holder.setModeData(data.modes[position], position == selectedPosition)
                }
                TYPE_STRENGTH -> {
                    holder.setStrengthData(data.levels[position], position == selectedPosition)
                }
                TYPE_CLASSIFICATION -> {
                    holder.setClassificationData(data.classes[position], position == selectedPosition)
                }
            }
        } catch (e: Exception) {
        }
    }

    class ViewHolder(
        private val context: Context,
        private val viewBinding: ItemCourseFilterBinding,
        private val onItemClickListener: ((Int) -> Unit)
    ) : BaseViewHolder(context, viewBinding.root) {

        init {
            itemView.setOnClickListener {
                onItemClickListener.invoke(adapterPosition)
            }
        }

        /**
         * Example: a duration of 30 shows as 30, a space, and then the localized minute string.
         */
        fun setDurationData(duration: CourseConditionV4Resp.Duration, isSelected: Boolean) {
            viewBinding.tvFilterName.text =
                "${duration.duration} ${context.getString(R.string.minute)}"
            setStyle(isSelected)
        }

        fun setModeData(mode: CourseConditionV4Resp.Mode, isSelected: Boolean) {
            viewBinding.tvFilterName.text = mode.name
            setStyle(isSelected)
        }

        fun setStrengthData(level: CourseConditionV4Resp.Level, isSelected: Boolean) {
            viewBinding.tvFilterName.text = level.code
            setStyle(isSelected)
        }

        fun setClassificationData(classes: CourseConditionV4Resp.Classes, isSelected: Boolean) {
            viewBinding.tvFilterName.text = classes.name
            setStyle(isSelected)
        }

        /**
         * The selected row's label is disabled and every other label is enabled, so the label's
         * enabled and disabled styling is what marks the choice.
         */
        fun setStyle(isSelected: Boolean) {
            viewBinding.tvFilterName.isEnabled = !isSelected
        }
    }

    /**
     * Values accepted for the type parameter. Any other value yields an empty list.
     */
    companion object {
        val TYPE_DURATION = 1
        val TYPE_MODE = 2
        val TYPE_STRENGTH = 3
        val TYPE_CLASSIFICATION = 4
    }
}
