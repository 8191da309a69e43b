/*
 * Answers connectivity questions from the system ConnectivityManager's active network: whether
 * Wi-Fi is up, whether any network is connected, and a label for the network type. Every call
 * reads the active network again, so no state is kept between calls. The no-argument
 * isNetConnected uses AppUtils.appContext.
 */
package com.fenlazo.global.support.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

object NetUtils {

    /**
     * 判断wifi是否连接
     */
    fun isWifiConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
        // A missing service, or one that is not a ConnectivityManager, yields false instead of
        // throwing.
        if (connectivityManager != null && connectivityManager is ConnectivityManager) {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI
        }
        return false
    }

    @JvmStatic
    fun isNetConnected(): Boolean {
        return isNetConnected(AppUtils.appContext)
    }

    //获取网络状态出错时视为已连接
    @JvmStatic
    fun isNetConnected(context: Context): Boolean {
        try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // A null active network counts as disconnected, while a thrown exception is handled
            // below.
            return connectivityManager.activeNetworkInfo?.isConnected ?: false
        } catch (e: Exception) {
            return true
        }

    }


    /**
     * 获得活动的网络信息
     */
    private fun getActiveNetworkInfo(context: Context): NetworkInfo? {
        //获得连接管理器
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
        return if (manager is ConnectivityManager) {
            manager.activeNetworkInfo
        } else
            null

    }

    @JvmStatic
    fun getNetWorkTypeForVideoFreeze(context: Context): String {
        val activeNetworkInfo = getActiveNetworkInfo(context)
        // Only an available network gets a label.
        if (activeNetworkInfo != null && activeNetworkInfo!!.isAvailable) {
            when (activeNetworkInfo!!.type) {
                // The result is the mobile prefix plus the subtype name, for example the prefix
                // followed by LTE.
                ConnectivityManager.TYPE_MOBILE -> return "流量" + activeNetworkInfo!!.subtypeName
                ConnectivityManager.TYPE_WIFI -> return "WIFI"
            }
        }
        // A missing or unavailable network, or any other type such as ethernet, gives an empty
        // string.
        return ""
    }
}
