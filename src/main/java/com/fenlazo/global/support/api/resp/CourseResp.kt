/*
 * Holds one course record parsed from JSON by Gson, where each SerializedName with an alternate
 * lets a field be filled from either of two keys. The class is Serializable, so the whole record,
 * with its nested coach, phase and effect lists, can be passed whole between components. Flags
 * kept as Int are set through boolean setters that write 1 or 0. Length and liveness are derived
 * from beginTime and endTime in epoch milliseconds. The companion object classifies raw mode and
 * courseKindType numbers so callers can test them without an instance.
 */
package com.fenlazo.global.support.api.resp

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.fenlazo.global.support.constant.AppConstants
import java.io.Serializable

class CourseResp : Serializable {

    var beginTime: Long = 0
    /**
     * Filled from either the "calorie" or the "calories" key.
     */
    @SerializedName(value = "calorie", alternate = ["calories"])
    var calorie: Double = .0
    var cardiopulmonary: Int = 0
    var categoryId: Int = 0
    /**
     * 　教练ID
     */
    var coachId: Long = 0

    var coachStatus: Int = 0
    var collection: Boolean = false
    var courseKindType: Int = 0
    var downwardValue: Double = .0

    var endTime: Long = 0
    var endurance: Int = 0
    var fatBurning: Int = 0
    var groupId: Long = 0

    var id: Long = 0
    /**是否是在线课程*/
    var isLive: Int = 0
    var physicalMental: Int = 0
    var shelf: Int = 0
    var skill: Int = 0
    /** 　智能器材　*/
    var smartEquipmentId: Int = 0
    var starLevel: Double = .0
    var status: Int = 0

    var tempFlag: Int = 0
    var strength: Int = 0
    /**
     * Filled from either "userThumbs" or "thumbsUpNum".
     */
    @SerializedName(value = "userThumbs", alternate = ["thumbsUpNum"])
    var thumbsUpNum: Int = 0
    var upwardValue: Double = .0
    var userCollection: Int = 0
    /**
     * Holds a reminder flag or an order count. isRemind treats any nonzero value as set, so a
     * count of 3 from setOrderNum also reads as reminded.
     */
    @SerializedName(value = "userOrder", alternate = ["isOrder"])
    var userOrder: Int = 0

    var usrOrders: Int = 0
    var videoVisited: Int = 0
    /**
     * 　教练头像
     * 教练介绍
     */
    @SerializedName(value = "coachPic", alternate = ["coachImg"])
    var coachImg: String = ""
    var coachIntroduction: String = ""
    var coachName: String = ""
    var coachCover: String = ""
    var coachs: ArrayList<CoachResp> = arrayListOf()
    @SerializedName(value = "courseName", alternate = ["name"])
    var courseName: String = ""
    var courseType: String = ""
    /**
     * 　课程适用人群
     */
    var forTheCrowd: String = ""
    /**
     * 　课程简介图
     */
    var introPic: String = ""
    var kindIntroduction: String = ""
    var kindName: String = ""
    /**
     * Stays -1 when the JSON carries no mode; both mode checks compare it against AppConstants
     * values.
     */
    var mode: Int = -1
    var modeName: String = ""

    var langCode: String = ""
    var langCodeName: String = ""
    @SerializedName(value = "usrPhotes", alternate = ["thumbsUpNumPhotos"])
    var thumbsUpNumPhotos: ArrayList<String> = arrayListOf()
    @SerializedName(value = "teachPlans", alternate = ["coursePhaseList"])
    var coursePhaseList: ArrayList<CoursePhaseTargetResp> = arrayListOf()
    var courseEffects: ArrayList<CourseEffectResp> = arrayListOf()
    var coursePic: String = ""
    var courseRemark: String = ""
    var introText: String = ""
    var levelCode: String = ""
    var levelName: String = ""
    var categoryName: String = ""
    var smartEquipment: String = ""
    var noSmartEquipments: ArrayList<String> = arrayListOf()
    var introduceVideoUrl: String = ""
    var introducePicUrl: String = ""
    var coachExpertiseList: ArrayList<String> = arrayListOf()
    var liveIndexPic: String = ""
    var liveListPic: String = ""
    var courseTopPic: String = ""
    var videoIndexPic: String = ""
    var videoListPic: String = ""

    /**
     * Only status 3 counts as finished transcoding, so any other value, including the default 0,
     * reads false.
     */
    val isCompleteTranscoding: Boolean get() = status == 3//转码是否完成
    fun setIsLive(isLiveFinal: Boolean) {
        this.isLive = if (isLiveFinal) 1 else 0
    }

    fun isVipCourse(): Boolean {
        return TextUtils.equals(courseType, AppConstants.COURSE_TYPE_CHARGE_STR)
    }

    /**
     * True while endTime is still ahead of the device clock, so a record with the default endTime
     * of 0 always reads false.
     */
    fun isLive_2(): Boolean {
        return this.endTime > System.currentTimeMillis()
    }

    /**
     * Whole seconds, truncated before the Int conversion; beginTime 0 and endTime 90500 give 90.
     */
    val duration get() = ((endTime - beginTime) / 1000).toInt()

    fun setIsCollected(isCollected: Boolean) {
        this.userCollection = if (isCollected) 1 else 0
    }

    /**
     * Any positive value counts as collected; 0 and negative values read false.
     */
    fun isCollected(): Boolean {
        return userCollection > 0
    }

    /**取消预约将userOrder置为0*/
    fun isRemind(): Boolean {
        return userOrder != 0
    }

    /**
     * Overwrites any count stored by setOrderNum with 1 or 0.
     */
    fun setIsRemind(isRemind: Boolean) {
        this.userOrder = if (isRemind) 1 else 0
    }

    /**
     * Stores the number as is; passing 0 clears the reminder, as the comment on isRemind says.
     */
    fun setOrderNum(num: Int) {
        this.userOrder = num
    }

    /**
     * One entry of courseEffects, each a named value with a remark, tied to a course by courseId.
     */
    class CourseEffectResp : Serializable {
        var courseId: Int = 0
        var id: Int = 0
        var name: String = ""
        var remark: String = ""
        var value: Int = 0
    }

    fun isHeartTrainMode(): Boolean {
        return isHeartTrainMode(this.mode)
    }

    fun isPowerTrainMode(): Boolean {
        return isPowerTrainMode(this.mode)
    }

    /**
     * Prints only a subset of fields; the coach, phase and effect lists are left out, while
     * thumbsUpNumPhotos is included.
     */
    override fun toString(): String {
        return "CourseResp(beginTime=$beginTime, cardiopulmonary=$cardiopulmonary, coachImg='$coachImg', " +
                "coachIntroduction='$coachIntroduction', coachName='$coachName', courseName='$courseName', " +
                "courseType='$courseType', endTime=$endTime, endurance=$endurance, fatBurning=$fatBurning, " +
                "forTheCrowd='$forTheCrowd', id=$id, introPic='$introPic', kindIntroduction='$kindIntroduction', " +
                "kindName='$kindName', mode=$mode, physicalMental=$physicalMental, skill=$skill, " +
                "starLevel=$starLevel, strength=$strength, thumbsUpNum=$thumbsUpNum, " +
                "thumbsUpNumPhotos=$thumbsUpNumPhotos, userCollection=$userCollection, userOrder=$userOrder, " +
                "videoVisited=$videoVisited)"
    }

    fun isFreeTrain(): Boolean {
        return isFreeTrain(this.courseKindType)
    }

    companion object {

        @JvmStatic
        fun isFreeTrain(courseKindType: Int): Boolean {
            // True for four AppConstants kind values and for the bare number 6.
            return courseKindType == AppConstants.CourseKindType.FREE_TRAIN
                    || courseKindType == 6
                    || courseKindType == AppConstants.CourseKindType.FREE_ROWING
                    || courseKindType == AppConstants.CourseKindType.FREE_TRAIN_AB_ROLLER
                    || courseKindType == AppConstants.CourseKindType.FREE_TRAIN_AB_ROLLER_CUSTOM
        }


        /**
         * Category ids 1 through 6 compared against categoryId.
         */
        const val CATEGORY_ID_BODY = 1
        const val CATEGORY_ID_YOGA = 2
        const val CATEGORY_ID_BIKE = 3
        const val CATEGORY_ID_RUN = 4
        const val CATEGORY_ID_ROW = 5
        const val CATEGORY_ID_ELLIPTICAL = 6

        /**心率模式*/
        @JvmStatic
        fun isHeartTrainMode(mode: Int): Boolean {
            // Used by the member isHeartTrainMode, which passes this.mode; any value outside these
            // four constants, such as the default -1 unless it matches one, reads false.
            return mode == AppConstants.COURSE_TRAIN_MODE_HEART
                    || mode == AppConstants.COURSE_TRAIN_MODE_RUN_HEART
                    || mode == AppConstants.COURSE_TRAIN_MODE_ROWING_MACHING_HEART
                    || mode == AppConstants.COURSE_TRAIN_MODE_ELLIPTICAL_HEART
        }

        /**功率模式*/
        @JvmStatic
        fun isPowerTrainMode(mode: Int): Boolean {
            // The same four-way test for power modes, called by the member isPowerTrainMode.
            return mode == AppConstants.COURSE_TRAIN_MODE_POWER
                    || mode == AppConstants.COURSE_TRAIN_MODE_ELLIPTICAL_POWER
                    || mode == AppConstants.COURSE_TRAIN_MODE_BIKE_POWER_RING
                    || mode == AppConstants.COURSE_TRAIN_MODE_BIKE_POWER_FIVE
        }
    }

    /**
     * 计算课程时长
     *
     * 分钟计算
     *
     * @return 分钟
     */
    fun getCourseDurationMin(): Long {
        // Truncated to whole minutes: a span of 150000 ms gives 2. The result is negative when
        // endTime is before beginTime.
        return (this.endTime - this.beginTime) / 1000 / 60
    }

}
