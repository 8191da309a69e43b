/*
 * Backs a ListView of BLE devices found during a scan, reading each row from the shared data list
 * by position. getView reuses recycled rows through a ViewHolder kept in the view's tag. It labels
 * each device by its name, or by its MAC address when the name is missing.
 */
package com.fenlazo.global.app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.clj.fastble.data.BleDevice
import com.fenlazo.global.app.R
import java.util.ArrayList

/**
 * 搜索设备的列表Adapter
 *
 */

class SearchDeviceListAdapter(private val context: Context, private val data: ArrayList<BleDevice>) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView

        val holder: ViewHolder
        // A new row is inflated only when no recycled view is given. The holder is stored in the
        // tag so later reuse skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_device, parent, false)
            holder = ViewHolder(convertView!!)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }

        val bleDevice = data[position]
        val bleName = bleDevice.name
        // TextUtils.isEmpty treats both null and "" as empty, so an unnamed device shows its MAC
        // address instead.
        if (TextUtils.isEmpty(bleName)) {
            holder.tvName.text = bleDevice.mac
        } else {
            holder.tvName.text = bleName
        }
        return convertView
    }

    override fun getItem(position: Int): BleDevice {
        return data[position]
    }

    override fun getCount(): Int {
        return data.size
    }

    /**
     * Ids are just positions, so they do not stay attached to a device when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    class ViewHolder(view: View) {
        var tvName: TextView = view.findViewById(R.id.tv_name)
    }
}
