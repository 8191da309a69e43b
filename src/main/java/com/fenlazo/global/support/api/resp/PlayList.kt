package com.fenlazo.global.support.api.resp

import java.io.Serializable
import java.util.ArrayList

/**点播播放列表*/
data class PlayList(
    val playList: ArrayList<PlayListBean>
) : Serializable
