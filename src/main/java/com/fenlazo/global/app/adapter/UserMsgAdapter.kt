/*
 * Shows user messages, each with its notification text and creation time, and lets the caller
 * react when a row's enter-live area is tapped. Each holder stores the message it is bound to. The
 * message text is read from a JSON string in data2, parsed with Gson into UserMsgContentResp. Taps
 * report the holder's current adapter position together with the stored message.
 */
package com.fenlazo.global.app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenlazo.global.app.R
import com.fenlazo.global.app.databinding.ItemUserMsgBinding
import com.fenlazo.global.support.adapter.BaseRecyclerAdapter
import com.fenlazo.global.support.api.resp.UserMsgContentResp
import com.fenlazo.global.support.api.resp.UserMsgResp
import com.fenlazo.global.support.widget.RecyclerView.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.ArrayList

class UserMsgAdapter(
    private val context: Context,
    private val data: ArrayList<UserMsgResp>,
    private val onItemClickListener: ((Int, UserMsgResp) -> Unit)
) :
    BaseRecyclerAdapter<UserMsgAdapter.ItemViewHolder>(
        context,
        R.mipmap.ic_empty_msg_data,
        R.string.list_empty_no_data_msg
    ) {
    override fun getAdapterItemCount(): Int = data.size

    override fun onCreateAdapterViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val viewBinding = ItemUserMsgBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemViewHolder(context, viewBinding, onItemClickListener)
    }

    override fun onBindAdapterViewHolder(holder: ItemViewHolder, position: Int) {
        // Indexes data directly, so position must be within the list's bounds.
        holder.setData(data[position])
    }

    class ItemViewHolder(
        context: Context,
        val viewBinding: ItemUserMsgBinding,
        private val onItemClickListener: ((Int, UserMsgResp) -> Unit)
    ) : BaseViewHolder(context, viewBinding.root) {
        private var data: UserMsgResp? = null
        /**
         * Each holder builds its own Gson and formatter rather than sharing them across rows.
         */
        private val gson = Gson()
        val timeType = SimpleDateFormat("yyyy/MM/dd HH:mm")

        init {
            // Only layoutEnterLive is clickable here. adapterPosition is read when the click
            // happens, so it follows later moves of the row.
            viewBinding.layoutEnterLive.setOnClickListener {
                data?.let {
                    onItemClickListener.invoke(adapterPosition, it)
                }
            }
        }

        fun setData(data: UserMsgResp) {
            this.data = data
            viewBinding.apply {

                // Both null and empty data2 give a blank message.
                if (TextUtils.isEmpty(data.data2))
                tvMsg.text = ""
                else {
                    // data2 holds JSON for UserMsgContentResp. If parsing fails, tvMsg is
                    // cleared.
                    try{
                        var msgContent = gson.fromJson<UserMsgContentResp>(data.data2,object : TypeToken<UserMsgContentResp>() {}.type)

                        tvMsg.text = msgContent.notifyMessage
                    }catch (e:Exception) {
                        tvMsg.text = ""
                    }
                }
                // Unlike the message text, this format call has no try block, so a createTime that
                // SimpleDateFormat cannot format throws out of setData.
                tvTime.text = timeType.format(data.createTime)
            }
        }
    }
}
