/*
 * Collects a ride's samples and running totals and turns them into a TrainingDataChartResp
 * summary. Callers fill the public max, total and array fields during training. caculateClass then
 * builds the summary when it is subscribed to: averages from totals divided by counts, '#'-joined
 * strings from the sample lists, and two JSON maps of zone counts. The zone counts are recounted
 * from powerArray and heartbeatArray against the user's current thresholds from UserDataManager on
 * every run, so the private counters only hold meaningful values after caculateClass has run.
 */
package com.fenlazo.global.support.api.resp

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.fenlazo.global.support.manager.UserDataManager
import io.reactivex.Observable
import java.io.Serializable

/**
 *  实时模拟的运动数据
 */
open class SportDataRespTmp : Serializable {
    /**
     * Callers keep the peak values; caculateClass copies maxRpm, maxSpeed, maxHeartbeat and
     * maxPower into the result unchanged.
     */
    var maxRpm = 0

    var maxSpeed = 0.0

    var maxHeartbeat = 0

    var maxPower = 0

    /**
     * Per-sample lists: power and heartbeat values also feed the zone counts, and all three are
     * sent as '#'-joined strings.
     */
    var powerArray = ArrayList<Int>()

    var rpmArray = ArrayList<Int>()

    var heartbeatArray = ArrayList<Int>()

    var pushSpeedArray = ArrayList<Double>() // 每一秒钟行驶的距离

    var pushDistanceArray = ArrayList<Double>()

    var totalCalorie =
        0.0   // 总卡路里比较大有可能超过int所表示的范围，可能需要上传

    var totalSpeed = 0.0   // 所有速度的累加值 用于计算平均速度

    var totalDistance = 0.0 // 总的距离

    var totalRpm : Long =
        0 // 总的Rpm的累加值，如果有静止的从0开始累加完所的值除以当前总共多少秒即可。用于计算平均Rrpm

    var totalPower : Long =
        0 // 总的功率累加值，如果有静止的从0开始累加完所的值除以当前总共多少秒即可。用于计算平均功率

    var totalBpm :Long = 0 // 总的Bpm数据，用于计算平均数据

    /**
     * Divisor for average power, rpm and speed in caculateClass; while it is 0 those averages stay
     * 0.
     */
    var totalCount = 0// 总数据的count数，（速度数据）每隔1S才计算一次，对应pushArray中会多一个数据

    var totalBpmCount = 0 // 总的心率的数据的count数

    var totalResistance : Long = 0 // 总Resistance的累加值，除以总的秒可以得一个平均Resistance

    var totalSeconds : Long = 0 // 总秒数，用于计算平均值

    // 功率分段的统计最大值的个数
    private var grayPowerSectionCount = 0

    private var bluePowerSectionCount = 0

    private var greenPowerSectionCount = 0

    private var yellowPowerSectionCount = 0

    private var redPowerSectionCount = 0

    private var brownPowerSectionCount = 0

    private var purplePowerSectionCount = 0

    // 心率的分段的统计最大值
    private var grayHeartRateSectionCount = 0

    private var blueHeartRateSectionCount = 0

    private var greenHeartRateSectionCount = 0

    private var yellowHeartRateSectionCount = 0

    private var redHeartRateSectionCount = 0

    /**
     * These defaults are replaced by UserDataManager values at every zone recount and are echoed
     * into the maps as powerThreshold and heartThreshold.
     */
    private var currentUserMaxPower = 140
    private var currentUserMaxHearRate = 160

    /**
     * The work runs inside map, so nothing is computed until subscription, and each subscriber
     * gets a fresh summary from the fields as they are at that moment.
     */
    fun caculateClass():Observable<TrainingDataChartResp>{
        return Observable.just("").map {
            val powerArrayStr = getArrayStr(powerArray, true)
            val rpmArrayStr = getArrayStr(rpmArray, true)
            val heartRateArrayStr = getArrayStr(heartbeatArray, true)

            var avgPower = 0
            var avgRpm = 0
            var avgSpeed = 0.0
            var avgHeartRate = 0

            if (totalCount > 0) {
                // Long division truncates: totalPower 1530 over totalCount 10 gives avgPower 153.
                avgPower = (totalPower / totalCount).toInt()
                avgRpm = (totalRpm / totalCount).toInt()
                avgSpeed = (totalSpeed/ totalCount)
            }

            // Must run before the JSON maps are built, because it resets and refills the zone
            // counters they read.
            caculateSectionCountData()

            val gson = Gson()

            val powerMapJsonObject = JsonObject()
            powerMapJsonObject.addProperty("grey_bd", grayPowerSectionCount)
            powerMapJsonObject.addProperty("yellow_ff", yellowPowerSectionCount)
            powerMapJsonObject.addProperty("red_ff", redPowerSectionCount)
            // The brown zone count is stored under the key red_bb.
            powerMapJsonObject.addProperty("red_bb", brownPowerSectionCount)
            powerMapJsonObject.addProperty("green_49", greenPowerSectionCount)
            powerMapJsonObject.addProperty("blue_ff", bluePowerSectionCount)
            powerMapJsonObject.addProperty("purple_92", purplePowerSectionCount)
            powerMapJsonObject.addProperty("powerThreshold", currentUserMaxPower)
            val powerMapStr = gson.toJson(powerMapJsonObject)

            val heartMapJsonObject = JsonObject()
            heartMapJsonObject.addProperty("grey_bd", grayHeartRateSectionCount)
            heartMapJsonObject.addProperty("yellow_ff", yellowHeartRateSectionCount)
            heartMapJsonObject.addProperty("red_ff", redHeartRateSectionCount)
            heartMapJsonObject.addProperty("green_49", greenHeartRateSectionCount)
            heartMapJsonObject.addProperty("blue_ff", blueHeartRateSectionCount)
            heartMapJsonObject.addProperty("heartThreshold", currentUserMaxHearRate)
            val heartMapStr = gson.toJson(heartMapJsonObject)

            // Heart rate is averaged over totalBpmCount rather than totalCount, so its average
            // does not depend on the speed sample count.
            if (totalBpmCount > 0) {
                avgHeartRate = (totalBpm / totalBpmCount).toInt()
            }



            var trainChart = TrainingDataChartResp().apply {
                this.calorie = totalCalorie
                this.avgHeartbeat = avgHeartRate
                this.avgPower = avgPower
                this.avgRpm = avgRpm
                this.avgSpeed = avgSpeed

                this.duration = totalSeconds.toInt()
                // The distance is divided by 1000, e.g. totalDistance 2500.0 gives 2.5.
                this.distance = totalDistance / 1000
                this.maxHeartbeat = this@SportDataRespTmp.maxHeartbeat
                this.maxPower = this@SportDataRespTmp.maxPower
                this.maxRpm = this@SportDataRespTmp.maxRpm
                this.maxSpeed = this@SportDataRespTmp.maxSpeed
                this.heartMap = heartMapStr
                this.heartbeatArray = heartRateArrayStr
                this.powerMap = powerMapStr
                this.powerArray = powerArrayStr
                this.rpmArray = rpmArrayStr
                // Start and end times are left at 0 here.
                this.trainingStartTime = 0
                this.trainingEndTime = 0
            }
            return@map trainChart
        }


    }

    /**
     * The zone is the power as a percent of the threshold, with inclusive upper bounds. With
     * threshold 140, power 100 is 71.4% and counts blue, and power 147 is exactly 105% and counts
     * yellow. A threshold of 0 makes the percent infinite or NaN; either fails every test and
     * lands in purple.
     */
    private fun addPowerSectionCountData(power: Int, currentUserMaxPower: Int) {
        val percent = power * 100.0 / currentUserMaxPower
        if (percent <= 55) {// 0~55%
            grayPowerSectionCount++
        } else if (percent <= 75) {// 55~75%
            bluePowerSectionCount++
        } else if (percent <= 90) {// 75~90%
            greenPowerSectionCount++
        } else if (percent <= 105) {// 90~105%
            yellowPowerSectionCount++
        } else if (percent <= 120) {// 105~120%
            redPowerSectionCount++
        } else if (percent <= 150) {// 120~150%
            brownPowerSectionCount++
        } else {// 150%+
            purplePowerSectionCount++
        }
    }

    /**
     * The lowest zone excludes 60%, while the others test inclusive bounds at 69, 79 and 89. With
     * threshold 160, heart rate 96 is exactly 60% and counts blue, and 111 is 69.375% and counts
     * green.
     */
    private fun addHeartRateSectionCountData(heartRate: Int, currentUserMaxHearRate: Int) {
        val percent = heartRate * 100.0 / currentUserMaxHearRate
        if (percent < 60) {// 0~60%
            grayHeartRateSectionCount++
        } else if (percent <= 69) {// 60~70%
            blueHeartRateSectionCount++
        } else if (percent <= 79) {// 70~80%
            greenHeartRateSectionCount++
        } else if (percent <= 89) {// 80~90%
            yellowHeartRateSectionCount++
        } else {// 90%+
            redHeartRateSectionCount++
        }
    }

    /**
     * Counters are zeroed first so that repeated calls recount from scratch instead of adding to
     * earlier results; the thresholds are re-read each time.
     */
    private fun caculateSectionCountData() {
        currentUserMaxPower = UserDataManager.instance.userMaxPower
        currentUserMaxHearRate = UserDataManager.instance.userMaxHeartBeat

        grayPowerSectionCount = 0
        bluePowerSectionCount = 0
        greenPowerSectionCount = 0
        yellowPowerSectionCount = 0
        redPowerSectionCount = 0
        brownPowerSectionCount = 0
        purplePowerSectionCount = 0
        grayHeartRateSectionCount = 0
        blueHeartRateSectionCount = 0
        greenHeartRateSectionCount = 0
        yellowHeartRateSectionCount = 0
        redHeartRateSectionCount = 0

        for (power in powerArray) {
            addPowerSectionCountData(power, currentUserMaxPower)
        }

        for (heartbeat in heartbeatArray) {
            addHeartRateSectionCountData(heartbeat, currentUserMaxHearRate)
        }
    }

    /**
     * Leaves out the push arrays and the zone counters.
     */
    override fun toString(): String {
        return "SportDataRespTmp(totalCalorie=$totalCalorie, maxRpm=$maxRpm, maxSpeed=$maxSpeed, maxHeartbeat=$maxHeartbeat, maxPower=$maxPower, totalSpeed=$totalSpeed, totalBpm=$totalBpm, totalCount=$totalCount, totalBpmCount=$totalBpmCount, totalResistance=$totalResistance, totalSeconds=$totalSeconds, totalDistance=$totalDistance, totalRpm=$totalRpm, totalPower=$totalPower, powerArray=$powerArray, rpmArray=$rpmArray, heartbeatArray=$heartbeatArray)"
    }


    /**
     * getArrayStr returns an empty string for an empty list. Otherwise it joins a copy with '#',
     * so [120, 130] with isFinishTrain true becomes "120#130#0". The caller's list is not
     * modified.
     */
    companion object {

        /**
         * 数组 t => arrayString
         * String "xx#xx#xx"
         */
        @JvmStatic
        fun getArrayStr(arrayFinal: ArrayList<Int>, isFinishTrain: Boolean): String {
            val arrayMuti = ArrayList<Int>()
            // The copy is taken while holding the list's monitor, so the join works on a snapshot
            // even while other code that locks the same list is appending.
            synchronized(arrayFinal) {
                arrayMuti.addAll(arrayFinal)
            }
            if (arrayMuti.isNotEmpty()) arrayMuti.run {
                if (isFinishTrain) {
                    add(0)
                }
                val arrayStr = StringBuilder()
                forEach {
                    arrayStr.append(it)
                    arrayStr.append("#")
                }
                // Removes the last '#'; the list is non-empty here, so there is always one to
                // remove.
                arrayStr.deleteCharAt(arrayStr.length - 1)
                return arrayStr.toString()
            }
            return ""
        }
    }


}
