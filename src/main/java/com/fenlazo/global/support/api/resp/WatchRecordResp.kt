/*
 * Holds one training or watch record deserialized by Gson: its session metrics, course and coach
 * details, ranking figures and a nested JSON string `expandMap`. The computed getters all read
 * these fields and write none. `myRank`, `userData` and `rankTotalSum` each switch between the
 * calorie ranking and the score ranking on the result of `isCalorieRank`. Course-kind and mode
 * checks go through `CourseResp` helpers and `AppConstants`. `expandMap_2` turns the stored string
 * into an `ExpandMap` each time it is read.
 */
package com.fenlazo.global.support.api.resp

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.fenlazo.global.support.api.retrofit.converter.gson.GsonConverterFactory
import com.fenlazo.global.support.constant.AppConstants
import com.fenlazo.global.support.utils.AppNumValueUtils

import java.io.Serializable
import java.util.ArrayList

class WatchRecordResp : Serializable {
    /**
     * Only the JSON key "wrId" fills this record id; a JSON "id" goes to `courseId` instead.
     */
    @field:SerializedName("wrId")
    var id: Long = 0
    var avgHeartbeat: Int = 0
    var avgPower: Int = 0
    var avgRpm: Int = 0
    var avgSpeed: Double = 0.toDouble()
    var beginTime: Long = 0
    @SerializedName("totalCalorie")
    var calorie: Double = 0.toDouble()
    var calorieRank: Int = 0// 卡路里排名
    var calorieRankTotalPeoPle: Int = 0// 卡路里排名总人数
    var calories: Double = 0.toDouble()
    @field:SerializedName("coachPic")
    var coachImg = ""
    var coachName = ""
    /**
     * Either "courseName" or "name" fills this field; if both keys appear, Gson keeps whichever it
     * reads last.
     */
    @field:SerializedName(value = "courseName", alternate = ["name"])
    var courseName = ""
    var courseType = ""
    var distance: Double = 0.toDouble()
    var levelName = ""
    var levelCode = ""
    var duration: Int = 0
    /**
     * Fed by "id" or "courseId", so the payload's plain "id" names the course, not this record.
     */
    @field:SerializedName(value = "id", alternate = ["courseId"])
    var courseId: Long = 0
    var endTime: Long = 0
    var mode: Int = 0
    var categoryId: Int = 0
    var heartMap = ""
    var heartbeatArray = ""
    var introPic = ""
    var kindName = ""
    var maxHeartbeat: Int = 0
    var maxPower: Int = 0
    var maxRpm: Int = 0
    var maxSpeed: Double = 0.toDouble()
    var powerArray = ""
    var powerMap = ""
    var rpmArray = ""
    var commonArray = ""
    var trainingEndTime: Long = 0
    var trainingStartTime: Long = 0
    /**
     * Also accepts the key "startLevel" as an alternate spelling.
     */
    @SerializedName(value = "starLevel", alternate = ["startLevel"])
    var starLevel: Double = 0.toDouble()
    var isLive: Int = 0
    var coursePic: String = ""
    var categoryName: String = ""
    var status: Int = 0
    var courseDuration: Int = 0
    var courseTopPic: String = ""
    var evaluate: String = ""
    var coachEvaluate: String = ""
    var defeat = 100.0 //击败多少用户
    var expandMap: String = ""
    /**
     * Parses `expandMap` anew on every read with a freshly created Gson, so changes made to the
     * returned object are not kept. Any exception while parsing yields a default `ExpandMap` with
     * all values at zero.
     */
    val expandMap_2: ExpandMap
        get() {
            try {
                val map = GsonConverterFactory.create().gson.fromJson<ExpandMap>(expandMap, object : TypeToken<ExpandMap>() {

                }.type)
                return map
            } catch (e: Exception) {
                return ExpandMap()
            }

        }
    var smartEquipmentId = 0

    var shelf = 0
    var smartEquipment: String = ""
    var pumpTotalPeoPle = 0 //唧筒总人数
    var clapTotalPeoPle = 0
    private var monthStr: String = "" //在多少月做的课程
    var pumpUsers: ArrayList<PumpUserResp> = arrayListOf()
    var totalScore: Int = 0 //得分总和
    var userScore: Int = 0 //自己的实际得分
    var collection: Boolean = false//是否收藏
    var courseClass = "" //课程体式
    var courseKindType = 0
    val isLive_2: Boolean
        get() = isLive == 1
    /**
     * True only for non-live courses whose `courseKindType` is 0 or 5.
     */
    val isShowCollect: Boolean
        get() = if (!isLive_2 && (courseKindType == 0 || courseKindType == 5)) true else false
    var joinUsrs = 0
    var rankTotalPeoPle = 0
    var rank = 0//得分排名
    val myRank: Int
        get() = if (isCalorieRank) calorieRank else rank
    //数据
    val userData: String
        get() = if (isCalorieRank) AppNumValueUtils.getTrainCalorie(calorie) else userScore.toString()
    val rankTotalSum: Int
        get() = if (isCalorieRank) calorieRankTotalPeoPle else rankTotalPeoPle

    /**
     * The smaller nonzero rank wins, and ties go to calories. Examples: calorieRank=0 and rank=3
     * gives false. calorieRank=2 and rank=0 gives true. 4 and 2 gives false. 2 and 4 gives true.
     * Both 0 gives true, because 0 <= 0.
     */
    val isCalorieRank: Boolean
        get() = if (calorieRank == 0 && rank > 0) false else (calorieRank > 0 && rank == 0) || calorieRank <= rank //是否卡路里排名   是否是得分排名

    val isPowerTrainMode: Boolean
        get() = mode == AppConstants.COURSE_TRAIN_MODE_POWER
    val isHeartTrainMode: Boolean
        get() = CourseResp.isHeartTrainMode(mode)
    val isNeedShowCourseDifficulty: Boolean
        get() = courseKindType == 0
    /**
     * A `status` of 3 counts as transcoded; every other value does not.
     */
    val isCompleteTranscoding: Boolean//是否转码完成
        get() = status == 3

    val isFreeTrain: Boolean
        get() = CourseResp.isFreeTrain(courseKindType)

    /**
     * Prints only a subset of the fields, leaving out the ranking, scoring and expand data.
     */
    override fun toString(): String {
        return "WatchRecordResp(id=$id, avgHeartbeat=$avgHeartbeat, avgPower=$avgPower, avgRpm=$avgRpm, " +
                "avgSpeed=$avgSpeed, beginTime=$beginTime, calorie=$calorie, coachImg='$coachImg', " +
                "coachName='$coachName', courseName='$courseName', courseType='$courseType', distance=$distance, " +
                "starLevel=$starLevel, duration=$duration, courseId=$courseId, endTime=$endTime, mode=$mode, " +
                "heartMap='$heartMap', heartbeatArray='$heartbeatArray', introPic='$introPic', kindName='$kindName', " +
                "maxHeartbeat=$maxHeartbeat, maxPower=$maxPower, maxRpm=$maxRpm, maxSpeed=$maxSpeed, " +
                "powerArray='$powerArray', powerMap='$powerMap', rpmArray='$rpmArray', " +
                "trainingEndTime=$trainingEndTime, trainingStartTime=$trainingStartTime)"
    }

    /**
     * One entry of `pumpUsers`. The defaults stay in place for any key missing from the JSON,
     * because Gson starts from the no-arg constructor.
     */
    class PumpUserResp : Serializable {
        var times: Int = 0
        var userId = 61753L
        var userName = "SampleUser"
        var pic = "http://images.example/courses/userphoto/1583737102723.png"
    }

    /**
     * Built from the `expandMap` string of the enclosing record.
     */
    class ExpandMap : Serializable {

        var cycleTrainId: Long = 0
        /**
         * The setter rounds to two decimals, so 3.14159 becomes round(314.159) = 314, and 314 /
         * 100.0 = 3.14. Gson writes fields directly, so values parsed from JSON skip this
         * rounding. Only assignments made from code are rounded.
         */
        var minSpeed:  Double =0.0
            set(value) {
                field =Math.round(value * 100) / 100.0
            }
        var maxDistance: Double = 0.0
            set(value) {
                field =Math.round(value * 100) / 100.0
            }

        var total_step =0


        var avgDistance:    Double =0.0
            set(value) {
                field =Math.round(value * 100) / 100.0
            }
        var leftPush = 0
        var rightPush = 0
        var frontPush = 0

        /**
         * Total of the left, right and front pushes, for example 3 + 4 + 5 = 12.
         */
        fun getTotalPush()=leftPush+rightPush+frontPush

    }
}
