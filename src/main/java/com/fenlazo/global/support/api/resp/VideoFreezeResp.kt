/*
 * Carries one video-stall report as a plain mutable holder: the session and course ids, when the
 * stall happened and at which second of the workout, plus the phone's network, memory, location
 * and playback details at that moment.
 */
package com.fenlazo.global.support.api.resp

/**
 * Every field starts at 0L or an empty string, so callers may fill in only what they know, but an
 * unset value cannot be told apart from a real zero or blank.
 */
class VideoFreezeResp {
    /**
     * 一次运动对应一个数字，长整型
     */
    var trainingId = 0L

    /**
     * 课程id
     */
    var courseId = 0L

    /**
     * 课程类型
     */
    var courseType = 0L

    /**
     * 卡顿时间，长整型
     */
    var occurTime = 0L

    /**
     * 卡顿触发时，当前运动时间的秒数，长整型
     */
    var occurSecond = 0L

    /**
     * Wifi、4G、5G、未知、无网络、其他等手机当前网络
     */
    var networkType = ""

    /**
     * 手机内存总量，字符串类型
     */
    var devTotalMemory = ""

    /**
     * 手机剩余内存量，字符串类型
     */
    var devAvailableMemory = ""

    /**
     * APP总的内存容量，字符串类型
     */
    var appTotalMemory = ""

    /**
     * APP剩余内存容量，字符串类型
     */
    var appAvailableMemory = ""

    /**
     * 实时网速，字符串类型
     */
    var networkSpeed = ""

    /**
     * 当前会话最高网速，字符串类型
     */
    var networkSpeedMax = ""

    /**
     * 经度
     */
    var gpsLongitude = ""

    /**
     * 纬度
     */
    var gpsLatitude = ""

    /**
     * 播放视频的url链接地址
     */
    var videoUrl = ""

    /**
     * CDN节点
     */
    var cdnNode = ""

    /**
     * 预留扩展位，JSON格式的字符串
     */
    var extendJsonStr = ""
}
