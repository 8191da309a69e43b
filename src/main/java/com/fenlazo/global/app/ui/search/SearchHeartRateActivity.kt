/*
 * Scans for heart-rate devices, keeps those that YesoulBleUtils.isHeartRateDevice accepts, and
 * connects to the single match or shows a list. The connect listener is added before
 * connectHeartRate runs. It is removed once notifications open or when the screen is destroyed. On
 * success the pairing is saved locally and sent to the server, and the screen closes.
 */
package com.fenlazo.global.app.ui.search

import android.app.Activity
import android.content.Intent
import com.clj.fastble.data.BleDevice
import com.fenlazo.global.app.R
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.manager.UserDataManager
import com.fenlazo.global.support.utils.YesoulBleUtils

/**
 * 搜索心率设备
 */
open class SearchHeartRateActivity : BaseSearchDeviceActivity() {
    companion object {
        @JvmStatic
        fun startActivity(activity: Activity, isInTraining: Boolean) {
            val intent = Intent(activity, SearchHeartRateActivity::class.java)
            intent.putExtra("isInTraining", isInTraining)
            activity.startActivity(intent)
        }
    }

    override fun initView() {
        super.initView()
        tvSearchFailMsg.setText(R.string.search_heart_rate_fail_info_tips)
        setSearchAnim(R.raw.ic_search_heart_rate_searching)
        tvSearchHint.setText(R.string.search_heart_rate_info_tips)
    }

    /**
     * Applies the same rule as the bike search. One accepted device connects immediately, several
     * open the result list, and none shows the failure view.
     */
    override fun onSearchFinished(scanResultList: MutableList<BleDevice>) {
        devices.clear()
        try {
            for (device in scanResultList) {
                val name = device.name
                if (YesoulBleUtils.isHeartRateDevice(name)) {
                    devices.add(device)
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
     * The listener is registered before the connection starts, so it is already in place when the
     * attempt begins.
     */
    override fun connect(device: BleDevice) {
        super.connect(device)
        appBleManager.addOnHeartRateConnectListener(onDeviceConnectListener)
        appBleManager.connectHeartRate(device.mac)
    }

    override fun onDestroy() {
        appBleManager.removeOnHeartRateConnectListener(onDeviceConnectListener)
        super.onDestroy()
    }

    /**
     * Unregisters the listener first, then saves the pairing. Here the heart-rate name and MAC
     * fill the last two device arguments, and the bike pair is null.
     */
    override fun onDeviceOpenNotifySuccess(mac: String) {
        super.onDeviceOpenNotifySuccess(mac)
        appBleManager.removeOnHeartRateConnectListener(onDeviceConnectListener)
        UserDataManager.getInstance().savePairHeartRate(connectName, mac)
        ApiManager.getInstance()
            .updateUserDevices(null, null, connectName, mac, {}, { _, _ -> }, null)
        autoFinish()
    }

    override fun getDeviceType(): Int {
        // Type code handed to the base class. The bike search returns 1.
        return 14
    }

}
