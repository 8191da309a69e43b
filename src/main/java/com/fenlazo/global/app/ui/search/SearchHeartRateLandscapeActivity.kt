/*
 * Reuses the whole heart-rate search and pairing flow of its parent. Only the launch helper
 * differs: it targets this class and passes the same isInTraining extra.
 */
package com.fenlazo.global.app.ui.search

import android.app.Activity
import android.content.Intent

/**
 * 搜索心率设备  横屏显示
 */
class SearchHeartRateLandscapeActivity : SearchHeartRateActivity() {
    companion object {
        @JvmStatic
        fun startActivity(activity: Activity, isInTraining: Boolean) {
            val intent = Intent(activity, SearchHeartRateLandscapeActivity::class.java)
            intent.putExtra("isInTraining", isInTraining)
            activity.startActivity(intent)
        }
    }

}
