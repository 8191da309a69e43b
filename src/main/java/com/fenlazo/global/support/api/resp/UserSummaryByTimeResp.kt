package com.fenlazo.global.support.api.resp

/**
 * 新的运动统计
 */
data class UserSummaryByTimeResp(
        /** 消耗的热量 */
        val calorie: Double = 0.0,
        /** 训练总次数 */
        val times: Int = 0,
        /** 里程 */
        val distance: Double = 0.0,
        /** 最大里程 */
        val maxdistance: Double = 0.0,
        /** 总时长 */
        val duration: Int = 0
)
