/*
 * Holds one coach as parsed by Gson, with every field preset so that a key absent from the payload
 * leaves a non-null empty value. getDetailTopPicList copies the nested showInfo picture list into
 * a new list.
 */
package com.fenlazo.global.support.api.resp

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class CoachResp : Serializable {

    /**
     * Gson fills this from either id or coachId, so payloads using the prefixed keys parse into
     * the same class.
     */
    @SerializedName(value = "id", alternate = ["coachId"])
    var id: Long = 0

    @SerializedName(value = "name", alternate = ["coachName"])
    var name: String = ""

    @SerializedName(value = "pic", alternate = ["coachPic"])
    var pic: String = "" // 小图

    var cover: String = "" // 封面大图

    var title: String = ""

    var intro: String = ""

    var sign: String = ""

    var achievement: ArrayList<String> = ArrayList()

    var expertise: ArrayList<String> = ArrayList()

    var albumList: ArrayList<String> = ArrayList()

    var detailTopPic: String = "" // 教练详情页图

    var status: Int = 1

    // 教练联系方式
    var contactInfo: String = ""
    var showInfo: MoreInfo = MoreInfo() // 扩展字段
    /**
     * Returns a fresh list; the null check and the empty catch turn a null showInfo or list into
     * an empty result.
     */
    fun getDetailTopPicList(): ArrayList<String> {
        val result = arrayListOf<String>()
        if (showInfo != null) {
            try {
                result.addAll(showInfo.detailTopPicList)
            } catch (e: Exception) {
            }
        }
        return result
    }

    // 扩展
    class MoreInfo : Serializable {
        var detailTopPicList: ArrayList<String> = ArrayList()
    }
}
