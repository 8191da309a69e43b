package com.fenlazo.global.support.utils

import android.content.Context
import android.net.TrafficStats

object NetSpeed {
    /**
     * Shared by all callers, so each result covers the time since the previous call from anyone.
     */
    private var lastTotalRxBytes: Long = 0
    private var lastTimeStamp: Long = 0
    private val TAG: String = NetSpeed::class.java.simpleName


    /**
     * 计算网络速度
     * @param context 上下文
     * @param uid     当前应用对应的uid，可以通过context获取：context.getApplicationInfo().uid
     * @return 网络速度 byte/s
     */
    fun getNetSpeed(context: Context, uid: Int): String {
        val nowTotalRxBytes = getTotalRxBytes(uid)
        val nowTimeStamp = System.currentTimeMillis()
        // Calls within the same millisecond are treated as 1 ms apart. The first call measures from
        // zero. Example: 512000 bytes over 500 ms is 1024000 B/s, shown as "1000 KB/s".
        val speed = (nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp).let { if (it == 0L) 1L else it }
        lastTimeStamp = nowTimeStamp
        lastTotalRxBytes = nowTotalRxBytes

        // A negative speed, or one of 1 GiB/s or more, returns "".
        return when (speed) {
            in 0..1023 -> "$speed B/s"
            in 1024..1048575 -> "${speed / 1024} KB/s"
            in 1048576..1073741823 -> "${"%.1f".format(speed / 1_048_576.0)} MB/s"
            else -> ""
        }
    }

    /**
     * 获取设备接收的总流量，指定uid不支持流量统计时返回0
     * @param uid 当前应用对应的uid
     * @return 设备接收的总字节数
     */
    fun getTotalRxBytes(uid: Int): Long {
        // uid only decides whether stats are supported. The count returned covers the whole
        // device.
        return if (TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED.toLong()) 0 else (TrafficStats.getTotalRxBytes()
            .toLong())
    }
}
