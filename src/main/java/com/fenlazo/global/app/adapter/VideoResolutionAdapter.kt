/*
 * Lists video resolution choices, labelled by name and quality, and reports the adapter position
 * of the tapped choice. A row's highlight colour comes only from each PlayListBean's isSelect
 * flag. The pos value is handed to each holder when the holder is created, and setPosition stores
 * a new value and rebinds all rows.
 */
package com.fenlazo.global.app.adapter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import com.fenlazo.global.app.databinding.ItemResolutionBinding
import com.fenlazo.global.support.adapter.BaseRecyclerAdapter
import com.fenlazo.global.support.api.resp.PlayListBean
import com.fenlazo.global.support.widget.RecyclerView.BaseViewHolder
import java.util.ArrayList

class VideoResolutionAdapter(
    private val context: Context,
    private val data: ArrayList<PlayListBean>,
    private var pos: Int,
    private val onClickListener: ((Int) -> Unit)
) :
    BaseRecyclerAdapter<VideoResolutionAdapter.ItemViewHolder>(context, false) {
    override fun getAdapterItemCount(): Int = data.size

    override fun onCreateAdapterViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val viewBinding = ItemResolutionBinding.inflate(mLayoutInflater, parent, false)
        return ItemViewHolder(
            context,
            pos,
            onClickListener,
            viewBinding
        )
    }

    /**
     * Rebinding updates text and colour from isSelect. Holders that already exist keep the pos
     * they were built with, and only holders created afterwards receive the new value.
     */
    fun setPosition(pos: Int) {
        this.pos = pos
        notifyDataSetChanged()
    }

    override fun onBindAdapterViewHolder(holder: ItemViewHolder, position: Int) {
        holder.setData(data[position])
    }

    class ItemViewHolder(
        val context: Context,
        val pos: Int,
        val onClickListener: ((Int) -> Unit),
        val viewBinding: ItemResolutionBinding
    ) : BaseViewHolder(context, viewBinding.root) {
        /**
         * Each colour is parsed once per holder, on its first use.
         */
        private val selectedTextColor by lazy {  Color.parseColor("#E94042") }
        private val normalTextColor by lazy {  Color.parseColor("#E2E2E2") }

        fun setData(data: PlayListBean) {
            itemView.apply {
                viewBinding.apply {
                    // For example, name "HD" and quality "720p" give the label "HD(720p)".
                    tvResolution.text = data.name + "(" + data.quality + ")"
                    if (data.isSelect) tvResolution.setTextColor(selectedTextColor)
                    else tvResolution.setTextColor(normalTextColor)
                    // This call resolves to itemView, so every bind replaces the row's click
                    // listener. The listener reports adapterPosition at the moment of the click.
                    setOnClickListener {
                        onClickListener.invoke(adapterPosition)
                    }
                }

            }
        }
    }
}
