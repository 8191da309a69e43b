/*
 * Scans for bikes and keeps only results whose names start with a fixed prefix. It then either
 * connects to the single match or shows a list to choose from. onSearchFinished filters into the
 * inherited devices list. connect stores the MAC and registers the inherited listener with the BLE
 * manager. onDeviceOpenNotifySuccess unregisters that listener, saves the pairing locally and on
 * the server, and then closes the screen. onDestroy also unregisters the listener, covering a
 * screen closed mid-connection.
 */
package com.fenlazo.global.app.ui.search

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.clj.fastble.data.BleDevice
import com.fenlazo.global.app.R
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.manager.UserDataManager

/**
 * 搜索单车设备
 */
open class SearchBikeActivity : BaseSearchDeviceActivity() {
    companion object {
        @JvmStatic
        fun startActivity(activity: Activity, isInTraining: Boolean) {
            val intent = Intent(activity, SearchBikeActivity::class.java)
            intent.putExtra("isInTraining", isInTraining)
            activity.startActivity(intent)
        }
    }

    override fun initView() {
        super.initView()
        tvSearchFailMsg.setText(R.string.search_bicycle_fail_info_tips)
        setSearchAnim(R.raw.ic_search_bike_anim)
        tvSearchHint.setText(R.string.search_bicycle_info_tips)
    }

    /**
     * Null or empty names are skipped, and the prefix test ignores case. One match connects at
     * once, two or more show the result list, and none shows the failure view.
     */
    override fun onSearchFinished(scanResultList: MutableList<BleDevice>) {
        devices.clear()
        try {
            for (device in scanResultList) {
                val name = device.name
                if (!TextUtils.isEmpty(name)) {
                    if (name.startsWith("yesoul", true)) {
                        devices.add(device)
                    }
                }
            }
            if (devices.isEmpty()) {
                showSearchFail()
            } else {
                if (devices.size == 1) {
                    connect(devices.first())
                } else {
                    showSearchResult()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The MAC is stored and the listener added before connectBike runs, so the listener is already
     * in place when the connection attempt starts.
     */
    override fun connect(device: BleDevice) {
        super.connect(device)
        val mac = device.mac
        appBleManager.searchBikeMac = mac
        appBleManager.addOnBikeConnectListener(onDeviceConnectListener)
        appBleManager.connectBike(mac)

    }

    override fun onDestroy() {
        appBleManager.removeOnBikeConnectListener(onDeviceConnectListener)
        super.onDestroy()
    }

    override fun onDeviceOpenNotifySuccess(mac: String) {
        super.onDeviceOpenNotifySuccess(mac)
        appBleManager.removeOnBikeConnectListener(onDeviceConnectListener)
        // connectName comes from the base class. The bike name and MAC fill the first two server
        // arguments, and the heart-rate pair is null. Server errors are ignored.
        UserDataManager.getInstance().savePairBike(connectName, mac)
        ApiManager.getInstance()
            .updateUserDevices(connectName, mac, null, null, {}, { _, _ -> }, null)
        autoFinish()
    }

    override fun getDeviceType(): Int {
        return 1
    }
}
