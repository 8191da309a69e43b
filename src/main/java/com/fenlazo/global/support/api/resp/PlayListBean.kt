package com.fenlazo.global.support.api.resp

import java.io.Serializable
import java.util.ArrayList

/**
 * * 流畅，高标，超清，蓝光
 * */
data class PlayListBean(
    /**封面图*/
    val coverUrl: String = "http://imagecdn.example/test/courses/image/102003098/640_360.jpg",
    /**比特率名称*/
    val name: String = "流畅",
    /**视频格式*/
    val format: String = "mp4",
    /**视频地址*/
    val videoUrls: ArrayList<String>? = null,

    val resolution: String = "640*360",

    val quality: String = "360p",

    val defaultPlay: Boolean = false,
    var isSelect: Boolean = false
): Serializable
