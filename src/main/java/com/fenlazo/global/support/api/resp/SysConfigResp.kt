/*
 * Holds one configuration entry (code, value, remark, id, createTime) and a set of code strings
 * used to pick entries by their code.
 */
package com.fenlazo.global.support.api.resp

import java.io.Serializable

class SysConfigResp : Serializable{
    /**
     * Key that is compared against the companion constants to select an entry.
     */
    var code: String = ""
    var createTime: Long = 0
    var id: Int = 0
    var remark: String = ""
    /**
     * Payload of the entry, kept as a raw string.
     */
    var value: String = ""


    override fun toString(): String {
        return "SysConfigResp(code='$code', createTime=$createTime, id=$id, remark='$remark', value='$value')"
    }

    /**
     * Constant names don't always match their values. For example, CODE_DATA_CONTACT_US is
     * "DATA_CS_MOBILE" and CODE_FIND_TRAIN_PAGE_URL is "PAGE_DISCOVER_TRAIN", so look up by value
     * when matching codes from a response.
     */
    companion object {

        const val CODE_SERVICE_POLICY = "PAGE_SERVICE_POLICY"

        const val CODE_VIP_SERVICE_POLICY = "PAGE_VIP_SERVICE_POLICY"

        const val USER_TAGERT_FLAG_URL = "USER_TAGERT_FLAG_URL"

        const val CODE_DATA_CONTACT_US = "DATA_CS_MOBILE"

        // 训练内容tab配置页面
        const val CODE_FIND_TRAIN_PAGE_URL = "PAGE_DISCOVER_TRAIN"
        // 装备页面
        const val CODE_FIND_PRODUCT_PAGE_URL = "PAGE_DISCOVER_PRODUCT"
        // 运动分享页面
        const val CODE_COURSE_SHARE_PAGE_URL =
            "PAGE_COURSE_SHARE"

        // 段位规则
        const val RANK_EXPLAIN_H5 = "RANK_EXPLAIN_H5"

        const val CODE_ABOUT_US_H5 = "ABOUT_US_H5"

        // 身体管理规则
        const val CODE_BODY_URL = "BODY_URL"

        // 好物线下课帮助页说明
        const val GOOD_THING_HELP_H5 = "GOOD_THING_HELP_H5"

        const val CODE_PRIVATE_POLICY_H5 = "PRIVATE_POLICY_H5"

        // 车位调整指导页
        const val BIKE_ADJUESTMENT_VIDEO = "BIKE_ADJUESTMENT_VIDEO"

        const val CODE_NEW_HAND_COURSE = "NEW_HAND_COURSE"
        const val GOOD_PLAY_BICYCLE_CONFIG = "GOOD_PLAY_BICYCLE_CONFIG"

        // 筋膜枪配置
        const val CODE_FASCIA_GUN = "FASCIA_GUN"

        const val CODE_NEWBEE_README_IMG = "NEWBEE_README_IMG"

        const val CODE_POINTS_HELP_H5 = "POINTS_HELP_H5"

        // 积分变更规则说明
        const val CODE_POINTS_ALTER_H5 = "POINTS_ALTER_H5"

        const val CODE_USER_STORY_IMG = "USER_STORY_IMG"

        const val CODE_MORE_EVENT_H5 = "MORE_EVENT_H5"

        const val CODE_VIP_CONTRACT_H5 = "VIP_CONTRACT_H5"

        //  商城的配置
        const val MALL_URL = "MALL_URL"

        // 脂肪燃烧训练计划
        const val CODE_FAT_BURNING_PLAN_SET = "FAT_BURNING_PLAN_SET"

        const val RANK_PERSIST_EXPLAIN_H5 = "RANK_PERSIST_EXPLAIN_H5"

        const val CODE_BLIND_BOX_H5 = "BLIND_BOX_H5"

        const val CODE_BLIND_BOX_IMG = "BLIND_BOX_IMG"

    }
}
