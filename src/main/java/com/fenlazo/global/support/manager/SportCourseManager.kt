/*
 * Collects the live ride samples that TrainBikeStrategy reports, keeps running totals, maxima,
 * zone counts and 15-second sample arrays, and turns them into summary objects. Device data enters
 * through the inner listener. That listener adds the baseline restored by addLastTrainData to the
 * cumulative values, forwards the result to the outer listener, then passes the raw values to
 * setData. The start, pause, resume and finish calls drive trainState and the pause timing.
 * caculateClass and sportDataMapObservable each fold the baseline and this-run sums into the
 * shared total fields when subscribed. The SportDataRespTmp they produce can be fed back into
 * addLastTrainData to continue an interrupted session.
 */
package com.fenlazo.global.support.manager

import android.os.SystemClock
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.fenlazo.global.support.api.resp.SportDataRespTmp
import com.fenlazo.global.support.api.resp.TrainingDataChartResp
import com.fenlazo.global.support.train.OnTrainDataChangedListener
import com.fenlazo.global.support.utils.YesoulSystem
import com.fenlazo.international.bicycle.train.OnTrainDevicesConnectListener
import io.reactivex.Observable

/**
 *
 * 训练课程数据管理类 统一管理蓝牙与数据的交互，并且记录数据，以及最后全部数据汇总。
 *
 *
 */

class SportCourseManager {

    private var trainChart: TrainingDataChartResp? = null

    //开始训练之前的一些统计数据：因为从训练中断之前恢复回来的。要把之前保存的一些数据汇总到这里
    private var startTotalPower: Long = 0
    private var startTotalRpm: Long = 0

    private var startTotalSpeed: Double = 0.toDouble()

    private var startTotalHeartRate: Long = 0
    private var startTotalCalorie = 0.0
    private var startTotalDistance = 0.0
    private var startTotalBikeCount = 0
    /**
     * 这次开始前的总时间:包括可能训练中断后回来才开始
     */
    private var starTotalTrainingDuration: Long = 0

    private var trainBeginTimeMillis: Long = 0
    private var trainEndTimeMillis: Long = 0
    private var trainBeginElapsedRealtime: Long = 0
    private var trainEndElapsedRealtime: Long = 0
    /**
     * Starts at 0, so the first sample handled by setData always writes an array entry at once,
     * because elapsedRealtime is far past 15000 ms.
     */
    private var lastRecordArrayElapsedRealtime: Long = 0
    /**
     * Non-zero only between pauseTraining and the next caculatePauseDuration, which sets it back
     * to 0.
     */
    private var trainPauseElapsedRealtime: Long = 0
    /**
     * Sum of all finished pauses in milliseconds; only sportDataMapObservable subtracts it from
     * elapsed time.
     */
    private var trainTotalPauseDuration: Long = 0

    private var startTotalHeartRateCount: Int = 0

    private var startTotalResistance: Long = 0


    /**
     * 本次总的骑行记录
     */
    private var thisTimeTotalRpm: Long = 0
    /**
     * These are per-sample sums since this run started. Calorie, distance and duration are instead
     * overwritten by setData with the device's cumulative value for this run.
     */
    private var thisTimeTotalPower: Long = 0
    private var thisTimeTotalSpeed: Double = 0.0
    private var thisTimeTotalDuration: Long = 0
    private var thisTimeTotalHeartRate: Long = 0
    private var thisTimeTotalCalorie = 0.0
    private var thisTimeTotalDistance = 0.0
    private var thisTimeTotalResistance: Long = 0

    private var thisTimeTotalBikeCount: Int = 0
    private var thisTimeTotalHeartRateCount: Int = 0


    /**
     * 总的训练时间
     */
    private var totalTrainingDuration: Long = 0
    /**
     * 总骑行数（条数）
     */
    private var totalBikeCount = 0
    /**
     * These totals are only brought up to date inside the inner listener, caculateClass and
     * sportDataMapObservable.
     */
    private var totalHeartRateCount = 0
    private var totalDistance = 0.0
    private var totalCalorie = 0.0
    private var totalHeartRate: Long = 0

    /**
     * These keep their previous value when the matching count is zero, so they stay 0 until at
     * least one sample exists.
     */
    private var avgSpeed = 0.0
    private var avgPower = 0
    private var avgRpm = 0
    private var avgHeartRate = 0
    /**
     * 最大速度
     */
    private var maxSpeed = 0.0
    private var maxRpm = 0
    private var maxPower = 0
    private var maxHeartRate = 0

    /**
     * 总的阻力
     */
    private var totalResistance: Long = 0
    /**
     * 总速度
     */
    private var totalSpeed: Double = 0.toDouble()
    /**
     * 总的功率
     */
    private var totalPower: Long = 0
    /**
     * 总的踏频
     */
    private var totalRpm: Long = 0

    /**
     * Lets destroy skip a second finishTraining after the session has already been finished.
     */
    private var isHasFinishedTraining = false


    private val onTrainDataChangedListener: OnTrainDataChangedListener


    /**
     * Kept apart from trainState; setData checks this flag, not the state, when deciding whether
     * to drop a sample.
     */
    private var isPauseTrain = false

    /**
     * These are only fallbacks; both constructors overwrite them from UserDataManager, and
     * startTraining overwrites them again.
     */
    private var currentUserMaxPower: Int = 140
    private var currentUserMaxHearRate: Int = 160


    /**
     * Volatile, so a state written on one thread is seen by the device callback reading it on
     * another thread.
     */
    @Volatile
    var trainState: Int = STATE_TRAIN_NOT_STARTED

    /**
     * Device samples arrive here; distance, calorie and duration are for this run only, so they
     * need the restored baseline added.
     */
    private val onTrainDataChangedListenerInner = object : OnTrainDataChangedListener {
        override fun onTrainDataChanged(
                resist: Int,
                rpm: Int,
                power: Int,
                speed: Double,
                distance: Double,
                calorie: Double,
                trainDuration: Long,
                realTimeHeartRate: Int,
                powerAvg: Int,
                averageHeartBeat: Int
        ) {

            // Samples are forwarded while paused too, so the display keeps updating, but setData
            // then drops them because isPauseTrain is true.
            if (trainState == STATE_TRAIN_PLAYING || trainState == STATE_TRAIN_PAUSE) {
                //因为在输出这里已经是单次的数据值，所以这里需要加上次的
                totalDistance = distance + startTotalDistance
                totalCalorie = calorie + startTotalCalorie
                totalTrainingDuration = trainDuration + starTotalTrainingDuration
                onTrainDataChangedListener.onTrainDataChanged(
                        resist,
                        rpm,
                        power,
                        speed,
                        totalDistance,
                        totalCalorie,
                        totalTrainingDuration,
                        realTimeHeartRate,
                        powerAvg,
                        averageHeartBeat
                )
                // Receives the raw values for this run, not the baseline-adjusted totals, so the
                // this-run sums stay separate from the start values.
                setData(calorie, trainDuration, resist, distance, power, rpm, speed, realTimeHeartRate)
            }

        }

    }

    /**
     * Created in the constructor with the inner listener, so every device sample passes through
     * onTrainDataChangedListenerInner first.
     */
    val trainBikeStrategy: TrainBikeStrategy

    /**
     * 获取总的训练时间
     *
     * @return
     */
    val totalDuration: Long
        get() = totalTrainingDuration

    /**
     * 心率区间段的数量
     */
    private var grayHeartRateSectionCount = 0//小于60
    private var blueHeartRateSectionCount = 0//60~69
    private var greenHeartRateSectionCount = 0//70~79
    private var yellowHeartRateSectionCount = 0//80~89
    private var redHeartRateSectionCount = 0//大于89

    /**
     * Percent bands of currentUserMaxPower; the bounds are inclusive on the upper end, as
     * addPowerSectionCountData tests with <=.
     */
    private var grayPowerSectionCount = 0//小于55
    private var bluePowerSectionCount = 0//55.1~75
    private var greenPowerSectionCount = 0//75.1~90
    private var yellowPowerSectionCount = 0 //90.1~105
    private var redPowerSectionCount = 0//105.1~120
    private var brownPowerSectionCount = 0//120.1~150
    private var purplePowerSectionCount = 0//大于150


    /**
     * Each entry holds the highest value seen in one 15-second window, or a value restored from
     * the previous session.
     */
    private val powerArray = ArrayList<Int>()
    private val rpmArray = ArrayList<Int>()
    private val heartRateArray = ArrayList<Int>()


    constructor(onTrainDataChangedListener: OnTrainDataChangedListener, onTrainDevicesConnectListener: OnTrainDevicesConnectListener) {
        this.onTrainDataChangedListener = onTrainDataChangedListener
        trainBikeStrategy = TrainBikeStrategy(onTrainDevicesConnectListener, onTrainDataChangedListenerInner)
        // The zone thresholds come from these values until startTraining replaces them, so
        // addLastTrainData called before startTraining buckets restored samples with these
        // numbers.
        currentUserMaxPower = UserDataManager.getInstance().userMaxPower
        currentUserMaxHearRate = UserDataManager.getInstance().userMaxHeartBeat
    }

    /**
     * Same as the primary constructor, plus a heart-rate connection flag passed straight to the
     * strategy.
     */
    constructor(onTrainDataChangedListener: OnTrainDataChangedListener, onTrainDevicesConnectListener: OnTrainDevicesConnectListener, isNeedConnectHeartRate: Boolean) : this(onTrainDataChangedListener, onTrainDevicesConnectListener) {
        trainBikeStrategy.setIsNeedConnectHeartRate(isNeedConnectHeartRate)
    }

    /**
     * 添加上次训练的成绩
     *
     * @param lastSportData
     */
    fun addLastTrainData(lastSportData: SportDataRespTmp) {
        // Saved maxima are the starting point; the array loops below can still raise them if an
        // array holds a larger value.
        maxSpeed = lastSportData.maxSpeed
        maxRpm = lastSportData.maxRpm
        maxHeartRate = lastSportData.maxHeartbeat
        maxPower = lastSportData.maxPower
        startTotalBikeCount = lastSportData.totalCount
        startTotalHeartRateCount = lastSportData.totalBpmCount
        // The saved session stores seconds while the durations here are milliseconds, e.g. 90 s
        // becomes 90000 ms.
        starTotalTrainingDuration = lastSportData.totalSeconds * 1000
        startTotalCalorie = lastSportData.totalCalorie
        startTotalDistance = lastSportData.totalDistance
        startTotalHeartRate = lastSportData.totalBpm
        startTotalPower = lastSportData.totalPower
        startTotalResistance = lastSportData.totalResistance
        startTotalRpm = lastSportData.totalRpm
        startTotalSpeed = lastSportData.totalSpeed

        //顺带记录上次的功率、心率、踏频数组数据
        try {
            // Restored powers go into the array and the power zone counts, so the final zone map
            // covers both sessions.
            val powerArrays = lastSportData.powerArray
            try {
                for (onePower in powerArrays) {
                    try {
                        if (onePower > maxPower) {
                            maxPower = onePower
                        }
                        powerArray.add(onePower)
                        addPowerSectionCountData(onePower)
                    } catch (e: Exception) {
                    }

                }
            } catch (e: Exception) {
            }


        } catch (e: Exception) {
        }

        try {
            // Restored rpm values only update maxRpm and the array; there are no rpm zone counts.
            val rpmArrays = lastSportData.rpmArray
            try {
                for (oneRpm in rpmArrays) {
                    try {
                        if (oneRpm > maxRpm) {
                            maxRpm = oneRpm
                        }
                        rpmArray.add(oneRpm)
                    } catch (e: Exception) {
                    }

                }
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        }


        try {
            // Restored heart rates are bucketed with currentUserMaxHearRate as it stands when this
            // method is called.
            val heartRateArrays = lastSportData.heartbeatArray
            try {
                for (oneHeartRate in heartRateArrays) {
                    try {
                        if (oneHeartRate > maxHeartRate) {
                            maxHeartRate = oneHeartRate
                        }
                        heartRateArray.add(oneHeartRate)
                        addHeartRateSectionCountData(oneHeartRate)

                    } catch (e: Exception) {
                    }

                }
            } catch (e: Exception) {
            }


        } catch (e: Exception) {
        }

    }

    /**
     * 开始训练
     */

    fun startTraining(isWoman: Boolean, userWeight: Double, maxPower: Int, maxHearRate: Int, isPauseTrain: Boolean = false) {
        // State is set to playing before the strategy starts, so samples arriving right after
        // start pass the listener's state check.
        trainState = STATE_TRAIN_PLAYING
        this.isPauseTrain = isPauseTrain
        currentUserMaxPower = maxPower
        currentUserMaxHearRate = maxHearRate
        trainBikeStrategy.startTraining(isWoman, userWeight)
        trainBeginTimeMillis = YesoulSystem.currentTimeMillis()
        trainBeginElapsedRealtime = SystemClock.elapsedRealtime()
        // Starting in paused mode runs the normal pause path, which sets the state and starts the
        // pause timer immediately.
        if (isPauseTrain) {
            pauseTraining()
        }
    }

    /**
     * Folds the open pause into the running total, e.g. paused at 10000 ms and resumed at 25000 ms
     * adds 15000 ms. Resetting the timestamp keeps a second call from adding the same pause twice.
     */
    fun caculatePauseDuration() {
        if (trainPauseElapsedRealtime > 0) {
            val tempCurrentMillis = SystemClock.elapsedRealtime() - trainPauseElapsedRealtime
            trainPauseElapsedRealtime = 0//注意恢复后 这个要归零
            if (tempCurrentMillis > 0) {
                trainTotalPauseDuration = trainTotalPauseDuration + tempCurrentMillis
            }
        }
    }

    fun resumeTraining() {
        // Any state other than playing, including not started and finished, is switched to playing
        // here.
        if (trainState != STATE_TRAIN_PLAYING) {
            trainState = STATE_TRAIN_PLAYING
            isPauseTrain = false
            caculatePauseDuration()
            trainBikeStrategy.resumeTraining()
        }
    }


    fun disConnectBike() {
        trainBikeStrategy.disConnectDevice()
    }

    fun disConnectHeartRate() {
        trainBikeStrategy.disConnectHeartRate()
    }

    fun pauseTraining() {
        // The guard makes a repeated pause a no-op, so the pause start time is not moved forward.
        if (trainState != STATE_TRAIN_PAUSE) {
            trainState = STATE_TRAIN_PAUSE
            isPauseTrain = true
            trainBikeStrategy.pauseTraining()
            trainPauseElapsedRealtime = SystemClock.elapsedRealtime()
        }
    }

    fun finishTraining() {
        // The pause is only closed here when the session is still paused at finish; an open pause
        // would otherwise never be added.
        if (trainState != STATE_TRAIN_FINISH) {
            trainState = STATE_TRAIN_FINISH
            isHasFinishedTraining = true
            if (isPauseTrain) {
                caculatePauseDuration()
            }
            trainEndTimeMillis = YesoulSystem.currentTimeMillis()
            trainEndElapsedRealtime = SystemClock.elapsedRealtime()

            // The strategy is stopped last, after both end timestamps have been taken.
            trainBikeStrategy.stopTraining()
        }
    }

    fun destroy() {
        // Ensures the end timestamps and the strategy stop happen even when the caller never
        // called finishTraining.
        if (!isHasFinishedTraining) {
            this.finishTraining()
        }
        trainBikeStrategy.destroy()
    }

    fun isPauseTraining(): Boolean {
        return this.isPauseTrain
    }

    fun setData(
        calorie: Double,
        trainTime: Long,
        resist: Int,
        distance: Double,
        power: Int,
        rpm: Int,
        speed: Double,
        realTimeHeartRate: Int,
    ) {

        // Samples received while paused change no total, maximum, array or zone count.
        if (isPauseTrain) {
            return
        }

        // Calorie, duration and distance are overwritten because the device reports them
        // cumulatively for this run.
        thisTimeTotalCalorie = calorie
        thisTimeTotalDuration = trainTime
        // Counts samples, not seconds; the averages in caculateClass divide by it.
        thisTimeTotalBikeCount++ //总骑行数
        thisTimeTotalDistance = distance
        thisTimeTotalResistance = thisTimeTotalResistance + resist
        thisTimeTotalSpeed = thisTimeTotalSpeed + speed
        thisTimeTotalPower = thisTimeTotalPower + power
        thisTimeTotalRpm = thisTimeTotalRpm + rpm
        // Samples with no heart rate are left out of the heart-rate sum and count, so avgHeartRate
        // only averages real readings.
        if (realTimeHeartRate > 0) {
            thisTimeTotalHeartRate = thisTimeTotalHeartRate + realTimeHeartRate.toLong()
            ++thisTimeTotalHeartRateCount//总的有心率的骑行数
        }

        /***
         * 用于15秒统计一次 记录最近的踏频/功率/心率
         */
        if (power > powerArrayMapStageMax) {
            powerArrayMapStageMax = power
        }
        // The stage maxima track the largest value inside the current 15-second window.
        if (realTimeHeartRate > heartRateArrayMapStageMax) {
            heartRateArrayMapStageMax = realTimeHeartRate
        }
        if (rpm > rpmArrayMapStageMax) {
            rpmArrayMapStageMax = rpm
        }
        val nowTime = SystemClock.elapsedRealtime()

        //功率/踏频/心率 最大值
        if (power > maxPower) {
            maxPower = power //最大功率
        }

        if (realTimeHeartRate > maxHeartRate) {
            maxHeartRate = realTimeHeartRate //最大心率
        }

        // maxSpeed is only written when rpm sets a new maximum, so it holds the speed that came
        // with the highest rpm.
        if (rpm > maxRpm) {
            maxRpm = rpm//最大踏频
            maxSpeed = speed//最大速度
        }

        //每隔15S记录一下 存入数组 15秒左右存一次
        if (nowTime - lastRecordArrayElapsedRealtime >= interval) {
            try {
                lastRecordArrayElapsedRealtime = nowTime //记录一下时间,重新开始新一轮的15秒统计数据
                // All three arrays gain one entry per window, so they stay the same length for the
                // samples added here.
                rpmArray.add(rpmArrayMapStageMax)
                //数组里面存15秒的最大值
                powerArray.add(powerArrayMapStageMax)
                heartRateArray.add(heartRateArrayMapStageMax)
            } catch (e: Exception) {
            }

            // Reset so each window's entry reflects only its own samples.
            powerArrayMapStageMax = 0
            heartRateArrayMapStageMax = 0
            rpmArrayMapStageMax = 0
        }

        // Every unpaused sample is counted, so a heart rate of 0 lands in the grey heart-rate
        // band.
        addPowerSectionCountData(power)
        addHeartRateSectionCountData(realTimeHeartRate)

    }

    private fun addPowerSectionCountData(power: Int) {
        // Example with a threshold of 140: power 77 gives 55.0% and is grey, while power 100 gives
        // about 71.4% and is blue.
        val percent = power * 100.0 / currentUserMaxPower
        if (percent <= 55) {
            grayPowerSectionCount++ //小于55
        } else if (percent <= 75) {
            bluePowerSectionCount++//55.1~75
        } else if (percent <= 90) {
            greenPowerSectionCount++//75.1~90
        } else if (percent <= 105) {
            yellowPowerSectionCount++ //90.1~105
        } else if (percent <= 120) {
            redPowerSectionCount++//105.1~120
        } else if (percent <= 150) {
            brownPowerSectionCount++//120.1~150
        } else {
            purplePowerSectionCount++//大于150
        }
    }

    private fun addHeartRateSectionCountData(heartRate: Int) {
        // Example with a threshold of 160: 110 gives 68.75% and is blue, while 111 gives about
        // 69.4%, which is above 69, so it is green.
        val percent = heartRate * 100.0 / currentUserMaxHearRate
        if (percent < 60) {
            grayHeartRateSectionCount++ //小于60
        } else if (percent <= 69) {
            blueHeartRateSectionCount++//60~69
        } else if (percent <= 79) {
            greenHeartRateSectionCount++//70~79
        } else if (percent <= 89) {
            yellowHeartRateSectionCount++ //80~89
        } else {
            redHeartRateSectionCount++//大于89
        }
    }




    /**
     * 计算要上传的属性 Observable
     *
     * @return
     */
    fun caculateClass(): Observable<TrainingDataChartResp> {
        // Nothing runs until subscription. The map body then writes the shared total fields, which
        // also changes what totalDuration returns.
        return Observable.just("").map { s ->
            //在这里集中统计一次
            totalPower = startTotalPower + thisTimeTotalPower
            totalRpm = startTotalRpm + thisTimeTotalRpm
            totalSpeed = startTotalSpeed + thisTimeTotalSpeed
            totalResistance = startTotalResistance + thisTimeTotalResistance


            totalDistance = startTotalDistance + thisTimeTotalDistance
            totalCalorie = startTotalCalorie + thisTimeTotalCalorie
            totalBikeCount = startTotalBikeCount + thisTimeTotalBikeCount

            totalHeartRate = startTotalHeartRate + thisTimeTotalHeartRate
            totalHeartRateCount = startTotalHeartRateCount + thisTimeTotalHeartRateCount

            // Guards against division by zero; integer division truncates, e.g. a power total of
            // 30050 over 200 samples gives 150.
            if (totalBikeCount > 0) {
                avgPower = (totalPower / totalBikeCount).toInt()
                avgRpm = (totalRpm / totalBikeCount).toInt()
                avgSpeed = totalSpeed / totalBikeCount
            }

            if (totalHeartRateCount > 0) {
                avgHeartRate = (totalHeartRate / totalHeartRateCount).toInt()
            }
            //校正一些东西
            if (trainEndElapsedRealtime < trainBeginElapsedRealtime) {
                trainEndElapsedRealtime = SystemClock.elapsedRealtime()
            }

            if (trainTotalPauseDuration < 0) {
                trainTotalPauseDuration = 0
            }
            // Duration here is the device-reported time for this run plus the restored baseline,
            // not elapsed wall time minus pauses.
            totalTrainingDuration = thisTimeTotalDuration + starTotalTrainingDuration
            if (totalTrainingDuration < 0) {
                totalTrainingDuration = 0
            }

            powerArrayStr = SportDataRespTmp.getArrayStr(powerArray, true)
            rpmArrayStr = SportDataRespTmp.getArrayStr(rpmArray, true)
            heartRateArrayStr = SportDataRespTmp.getArrayStr(heartRateArray, true)

            val gson = Gson()
            val mapPower = JsonObject()//要输出json 用这个方式
            // The power map holds the seven band counts plus the threshold used to compute them.
            mapPower.addProperty("grey_bd", grayPowerSectionCount)
            mapPower.addProperty("yellow_ff", yellowPowerSectionCount)
            mapPower.addProperty("red_ff", redPowerSectionCount)
            mapPower.addProperty("red_bb", brownPowerSectionCount)
            mapPower.addProperty("green_49", greenPowerSectionCount)
            mapPower.addProperty("blue_ff", bluePowerSectionCount)
            mapPower.addProperty("purple_92", purplePowerSectionCount)
            mapPower.addProperty("powerThreshold", currentUserMaxPower)
            powerMapStr = gson.toJson(mapPower)


            // The heart map has five bands, plus its own threshold.
            val mapHeart = JsonObject()
            mapHeart.addProperty("grey_bd", grayHeartRateSectionCount)
            mapHeart.addProperty("yellow_ff", yellowHeartRateSectionCount)
            mapHeart.addProperty("red_ff", redHeartRateSectionCount)
            mapHeart.addProperty("green_49", greenHeartRateSectionCount)
            mapHeart.addProperty("blue_ff", blueHeartRateSectionCount)
            mapHeart.addProperty("heartThreshold", currentUserMaxHearRate)
            heartMapStr = gson.toJson(mapHeart)

            val trainingDataChartResp = TrainingDataChartResp()
            trainingDataChartResp.calorie = totalCalorie//卡路里
            trainingDataChartResp.avgHeartbeat = avgHeartRate
            trainingDataChartResp.avgPower = avgPower
            trainingDataChartResp.avgRpm = avgRpm
            trainingDataChartResp.avgSpeed = avgSpeed
            // Milliseconds are truncated to whole seconds, e.g. 125999 ms becomes 125.
            trainingDataChartResp.duration = (totalTrainingDuration / 1000).toInt()//s

            // The distance total is divided by 1000 before it is reported.
            trainingDataChartResp.distance = totalDistance / 1000.0//总的距离
            trainingDataChartResp.maxHeartbeat = maxHeartRate
            trainingDataChartResp.maxPower = maxPower
            trainingDataChartResp.maxRpm = maxRpm//踏频
            trainingDataChartResp.maxSpeed = maxSpeed

            trainingDataChartResp.heartMap = heartMapStr
            trainingDataChartResp.heartbeatArray = heartRateArrayStr
            trainingDataChartResp.powerMap = powerMapStr
            trainingDataChartResp.powerArray = powerArrayStr
            trainingDataChartResp.rpmArray = rpmArrayStr

            trainingDataChartResp.trainingStartTime = trainBeginTimeMillis
            // Stays 0 unless finishTraining has run, because only that method sets it.
            trainingDataChartResp.trainingEndTime = trainEndTimeMillis



            trainingDataChartResp
        }
    }

    /**
     * Empty until caculateClass fills them; they are overwritten on each subscription.
     */
    protected var powerMapStr = ""
    protected var heartMapStr = ""
    /**
     * Running maxima for the current 15-second window; setData sets them back to 0 after each
     * array write.
     */
    private var powerArrayMapStageMax = 0
    private var heartRateArrayMapStageMax = 0
    private var rpmArrayMapStageMax = 0

    /** 其它数组属性  */
    protected var powerArrayStr = ""
    protected var rpmArrayStr = ""
    protected var heartRateArrayStr = ""

    /**
     * The fields written here match the ones addLastTrainData reads, so the snapshot can restore
     * an interrupted session. Each get builds a new lazy Observable.
     */
    val sportDataMapObservable: Observable<SportDataRespTmp>
        get() = Observable.just("").map { s ->
            val sportData = SportDataRespTmp()

            totalPower = startTotalPower + thisTimeTotalPower
            totalRpm = startTotalRpm + thisTimeTotalRpm
            totalSpeed = startTotalSpeed + thisTimeTotalSpeed
            totalResistance = startTotalResistance + thisTimeTotalResistance


            totalDistance = startTotalDistance + thisTimeTotalDistance
            totalCalorie = startTotalCalorie + thisTimeTotalCalorie
            totalBikeCount = startTotalBikeCount + thisTimeTotalBikeCount

            totalHeartRate = startTotalHeartRate + thisTimeTotalHeartRate
            totalHeartRateCount = startTotalHeartRateCount + thisTimeTotalHeartRateCount
            // Uses elapsed time minus pauses plus the baseline. For example, now 600000, begin
            // 100000, pauses 50000 and baseline 120000 give 570000 ms, which is stored as 570 s.
            totalTrainingDuration = SystemClock.elapsedRealtime() - trainBeginElapsedRealtime - trainTotalPauseDuration + starTotalTrainingDuration



            sportData.totalCalorie = totalCalorie
            sportData.totalDistance = totalDistance
            sportData.totalBpm = totalHeartRate
            sportData.totalRpm = totalRpm
            sportData.totalPower = totalPower
            sportData.totalResistance = totalResistance
            sportData.totalSpeed = totalSpeed
            sportData.totalBpmCount = totalHeartRateCount
            sportData.totalSeconds = totalTrainingDuration / 1000//秒
            sportData.totalCount = totalBikeCount//骑行次数

            sportData.maxSpeed = maxSpeed
            sportData.maxRpm = maxRpm
            sportData.maxPower = maxPower
            sportData.maxHeartbeat = maxHeartRate

            // The arrays carry restored entries followed by this run's 15-second maxima, in that
            // order.
            sportData.powerArray.addAll(powerArray)
            sportData.rpmArray.addAll(rpmArray)
            sportData.heartbeatArray.addAll(heartRateArray)

            sportData
        }

    companion object {
        /**
         * trainState takes only these values; the listener accepts samples in the playing and
         * pause states only.
         */
        const val STATE_TRAIN_NOT_STARTED = 1
        const val STATE_TRAIN_PLAYING = 2
        const val STATE_TRAIN_PAUSE = 3
        const val STATE_TRAIN_FINISH = 4
        /**
         * Window length in milliseconds between entries in the sample arrays.
         */
        private const val interval = 15*1000 //15秒
    }
}
