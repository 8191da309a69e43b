/*
 * Formats training, money, coin and time values for display, and computes age, body indices,
 * heart-rate and power limits. Display helpers build on a few shared pieces: the one- and
 * two-decimal formatter factories, stringForTime (used by getLeftTime), unitFormat (used by
 * secToTime) and calcTrainSurpassPercent (used by getTrainSurpassPercent). The Double coin
 * overload delegates to the Int one.
 */
package com.fenlazo.global.support.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Formatter
import java.util.Locale

/**
 * 项目心率、功率等计算
 */

object AppNumValueUtils {

    /**
     * 一位保留小数的format float/Double衍生
     */
    fun oneDecimalFormat() = DecimalFormat("0.0").apply {
        // A new formatter is built on each call, since DecimalFormat instances are not
        // thread-safe. HALF_UP replaces the default HALF_EVEN, so exact ties round away from zero,
        // and the separator follows the default locale.
        roundingMode = RoundingMode.HALF_UP
    }

    /**
     * 两位保留小数的format float/Double衍生
     */
    fun twoDecimalFormat() = DecimalFormat("0.00").apply {
        roundingMode = RoundingMode.HALF_UP
    }

    /**
     * 获取适合用户看的课程里程数：保留小数点1位，非正数展示为 0.0
     */
    @JvmStatic
    fun getTrainDistance(distanceKM: Double): String = oneDecimalFormat()
        .format(if (distanceKM <= 0) 0 else distanceKM)

    /**
     * 获取适合用户看的课程分钟数：传入的是秒，展示分钟，所以这里除以60
     */
    @JvmStatic
    fun getTrainTime(totalSecond: Long): String = (totalSecond / 60).toString()

    /**
     * 获取剩余时间：end 单位为秒，currentTime 单位为毫秒
     */
    @JvmStatic
    fun getLeftTime(end: Int, currentTime: Int) = stringForTime(end * 1000 - currentTime)

    /**
     * 获取适合用户看的超越百分比： 保留小数点后1位
     */
    @JvmStatic
    fun getTrainSurpassPercent(currentRank: Int, totalRankUserCount: Int) =
        oneDecimalFormat().format(calcTrainSurpassPercent(currentRank, totalRankUserCount))

    /**
     * 获取适合用户看的卡路里：保留小数点1位
     */
    @JvmStatic
    fun getTrainCalorie(calorie: Double) = if (calorie <= 0) "%.1f".format(0.0) else "%.1f".format(
        calorie
    )

    /**
     * 获取适合用户看的速度：保留小数点2位
     */
    @JvmStatic
    fun getTrainSpeed(speedKM: Double): String {
        // Unlike the distance and calorie helpers, negative speeds are not clamped, so -1.234
        // gives "-1.23".
        return twoDecimalFormat().format(speedKM)
    }


    /**
     * 获取活动币，double类型数据
     *
     * 规定-1-0 为0，>0 取整数部分
     */
    @JvmStatic
    fun getHuodongCoin(coin: Double): String = getHuodongCoin(coin.toInt())

    /**
     * 获取活动币，int类型数据
     *
     * 规定-1-0 为0，>0 原样展示
     */
    @JvmStatic
    fun getHuodongCoin(coin: Int): String = when {
        // The Double overload reaches this after toInt truncates toward zero: 0.9 becomes 0 and
        // shows "0", and 3.7 shows "3".
        coin <= 0 -> "0"
        else -> coin.toString()
    }

    /**
     * 获取用户个人币
     *
     * 规定-1-0 为0，>0 取整数部分
     */
    @JvmStatic
    fun getUserCoin(coin: Double): String = when {
        // toInt truncates, so 12.99 shows "12".
        coin <= 0 -> "0"
        else -> coin.toInt().toString()
    }

    /**
     * VIP展示所需要的金额
     *
     * 整数不显示小数，0.1的倍数显示一位，其余显示两位
     */
    @JvmStatic
    fun getVipPriceMoney(money: Double): String = when {
        // A remainder of zero means a whole amount, so 30.0 shows "30" with no decimals.
        money % 1 == 0.0 -> money.toInt().toString()
        // BigDecimal.valueOf goes through Double.toString, so 19.9 has scale 1 and shows "19.9",
        // while 19.95 has scale 2 and falls through to two decimals.
        BigDecimal.valueOf(money).stripTrailingZeros().scale() <= 1 -> oneDecimalFormat().format(money)
        else -> twoDecimalFormat().format(money)
    }


    /**
     * 金额展示：保留两位小数
     */
    @JvmStatic
    fun getMoney(money: Double): String = twoDecimalFormat().format(money)

    /**
     * 获取用户体重：保留一位小数
     */
    @JvmStatic
    fun getUserWeight(weight: Double): String = oneDecimalFormat().format(weight)

    /**
     * 保留一位小数，小数点后的数字为四舍五入
     * 例如：24.33 24.07 36.49 24.44 转为 24.3 24.1 36.5 24.4
     * @param value 传入需要保留一位小数的浮点数
     */
    @JvmStatic
    fun getOneDecimalFormat(value: Double): String = oneDecimalFormat().format(value)

    /**
     * 计算年龄
     */
    @JvmStatic
    fun calculateAge(birthCalendar: Calendar): Int {
        val now = Calendar.getInstance()
        var age = 0
        // A birth date equal to or after now leaves the age at 0.
        if (birthCalendar.before(now)) {
            age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR)
            // If this year's birthday has not come yet, one year is taken off. Month and day of
            // month are compared, so leap years do not shift the birthday.
            val nowMonth = now.get(Calendar.MONTH)
            val birthMonth = birthCalendar.get(Calendar.MONTH)
            if (nowMonth < birthMonth || (nowMonth == birthMonth &&
                        now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
                age--
            }
        }
        return age
    }

    /**
     * 获取：自由骑行时长
     */
    @JvmStatic
    fun getFreeRidingTrainTime(trainTime: Long): String {
        // trainTime is in milliseconds, and zero or negative values show "00:00".
        if (trainTime <= 0) {
            return "00:00"
        }
        // Minutes are not capped at 60. For 3,725,000 ms this gives 3725 s, so minute 62 and
        // second 5, shown as "62:05".
        val minute = trainTime / 1000 / 60
        val second = trainTime / 1000 % 60
        return "${if (minute < 10) "0$minute" else minute}:" +
                if (second < 10) "0$second" else "$second"
    }

    /**
     * 毫秒转为时间字符串，不足一天有效，否则展示为 00:00
     */
    @JvmStatic
    fun stringForTime(timeMs: Int): String {
        // Anything from 86,400,000 ms (a full day) upward is treated like an invalid value.
        if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
            return "00:00"
        }

        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        // For 3,723,000 ms: 3723 s gives hours 1, minutes 2 and seconds 3, so the result is
        // "1:02:03". Hours are not zero-padded.
        val hours = totalSeconds / 3600

        val formatBuilder = StringBuilder()
        val formatter = Formatter(formatBuilder, Locale.getDefault())

        return if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            // Under an hour, only zero-padded minutes and seconds appear, for example "05:09".
            formatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    /**
     * Only 0..9 get a leading zero. Negative values and values of 10 or more are returned
     * unchanged.
     */
    fun unitFormat(i: Long): String {
        val retStr = if (i in 0..9) {
            "0$i"
        } else {
            "$i"
        }
        return retStr
    }

    /**
     * Takes seconds. For 3725: minute 62 is at least 60, so hour 1, minute 2 and second
     * 3725-3600-120 = 5 give "01:02:05". Inputs under an hour give "00:MM:SS".
     */
    @JvmStatic
    fun secToTime(time: Long): String {
        val timeStr: String
        val hour: Long
        var minute: Long
        val second: Long

        if (time <= 0) {
            return "00:00:00"
        } else {
            minute = time / 60
            if (minute < 60) {
                second = time % 60
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second)
            } else {
                hour = minute / 60

                // From 360,000 s (100 hours) on, the result is capped at "99:59:59".
                if (hour > 99)
                    return "99:59:59"
                minute %= 60
                second = time - hour * 3600 - minute * 60
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second)
            }
        }
        return timeStr
    }

    /**
     * 获取：骑行数据展示有利于展示的格式化String。 正常数据 [value] > 0，没有数据或者异常数据展示为 0
     */
    @JvmStatic
    fun getTrainDataFriendlyString(value: Int) = when {
        // The Int overload shows "0" for missing data, while the Double overload shows "--".
        value > 0 -> value.toString()
        else -> "0"
    }

    /**
     * 获取：骑行数据展示有利于展示的格式化String。 正常数据 [value] > 0，没有数据异常数据展示为 --
     */
    @JvmStatic
    fun getTrainDataFriendlyString(value: Double, decimalFormat: DecimalFormat) = when {
        value > 0 -> decimalFormat.format(value)
        else -> "--"
    }


    /**
     * 获取：当前速度超越的人数比例
     *
     * @param currentRank  当前用户的排名
     * @param totalRankUserCount               总人数
     * @return 超越比例值
     */
    @JvmStatic
    fun calcTrainSurpassPercent(currentRank: Int, totalRankUserCount: Int) = when {
        // Rank 1 is the best: with 11 users, rank 1 gives (11-1)*100/10 = 100, rank 6 gives 50 and
        // rank 11 gives 0. A total of 0 or 1 yields 100.
        totalRankUserCount <= 1 -> 100.0
        else -> (totalRankUserCount - currentRank) * 100.0 / (totalRankUserCount - 1)
    }

    /**
     * 计算：体脂率 BFR，身高不大于 0 时返回 0
     *
     * @param weightKg      体重 kg
     * @param height        身高
     * @param resistanceOld 未参与计算
     * @param sex           性别系数
     * @param age           年龄，17 岁及以下额外减去 1.9
     * @return bfr
     */
    @JvmStatic
    fun calculateBFR(
        weightKg: Double,
        height: Double,
        resistanceOld: Int,
        sex: Int,
        age: Int
    ): Double {
        if (height > 0) {
            // Sums weight/height², 0.08 per year of age, 0.09 per kg and 5.7 per unit of sex. It
            // subtracts 8 per unit of height, adds the constant 500*0.005+2 = 4.5, and subtracts
            // 1.9 only when age is 17 or under.
            return weightKg / (height * height) + age * (8 / 100.0) + weightKg * (9 / 100.0) - height * 8 +
                    500 * 0.005 + 2 + sex * 5.7 - (if (age > 17) 0 else 1) * 1.9
        }
        return 0.0
    }


    /**
     * 计算：BMI
     *
     * @param weightKg kg
     * @param height 身高
     * @return bmi
     */
    @JvmStatic
    fun calculateBMI(weightKg: Double, height: Double): Double {
        if (height > 0) {
            // Height is used as given. With metres, 70 kg at 1.75 gives about 22.9.
            return (weightKg / height / height).toDouble()
        }
        return 0.0
    }

    /**
     * 计算：推荐最大功率值， 这个推荐是介于  【80-999】之间的
     *
     * 规格 1.83乘以体重(公斤)	男 2.22乘以体重(公斤)，科学验算，小于80的值，以及大于999的值，都不可能，
     *
     * @param weightKg kg
     * @return 推荐最大功率值
     */
    @JvmStatic
    fun calculateRecommendMaxPower(isMale: Boolean, weightKg: Double): Int {
        // Male 70 kg: 70*2.22 = 155.4, truncated to 155. Female 30 kg: 54.9, raised to the 80
        // floor.
        val factor = if (isMale) 2.22 else 1.83
        val recommendPower = weightKg * factor

        return when {
            recommendPower < 80 -> 80
            recommendPower > 999 -> 999
            else -> recommendPower.toInt()
        }
    }


    //*******************************  需要处理需要有边界值限制的数值  START
    /**
     * 获取：当前 心率最大值 心率校区
     *
     * @param maxHeartBeat   原始取出的整数，边界值处理
     * @return int 心率值
     */
    @JvmStatic
    fun getLegalMaxHeartRate(maxHeartBeat: Int): Int = when {
        // Clamps to 150..220. For example, 140 becomes 150 and 230 becomes 220.
        maxHeartBeat < 150 -> 150
        maxHeartBeat > 220 -> 220
        else -> maxHeartBeat
    }

    /**
     * 获取：最大功率值 功率校区
     *
     * @param power 原始功率值
     * @return 校区后的功率值
     */
    @JvmStatic
    fun getLegalMaxPower(power: Int): Int = when {
        // Uses the same 80..999 bounds as calculateRecommendMaxPower.
        power < 80 -> 80
        power > 999 -> 999
        else -> power
    }
    //*******************************  需要处理需要有边界值限制的数值  END

    /**
     * 获取对应的目标心率最大值
     */
    @JvmStatic
    fun getMaxHeart(age: Int) = (206.9 - 0.67 * age).toInt()

    /**
     * 获取当前的bpm占最大心率的比例
     */
    @JvmStatic
    fun getPercentHeart(beap: Int, maxHeart: Int): Int {
        // Adding 0.0 forces floating division, and the result is truncated: 150 bpm of a 190
        // maximum is 78.9, giving 78.
        return if (maxHeart > 0) {
            ((beap + 0.0) / maxHeart * 100).toInt()
        } else 0
    }

    /**
     * 根据userScore占totalScore的比例判断星星值
     */
    @JvmStatic
    fun getScoreForStar(userScore: Int, totalScore: Int): Float {
        // With a total of 100: scores under 30 earn 1 star, under 80 earn 2, and 80 or more earn
        // 3. A total of 0 always earns 0.
        return when {
            totalScore == 0 -> 0f
            userScore < totalScore * 0.3 -> 1.0f
            userScore < totalScore * 0.8 -> 2.0f
            else -> 3.0f
        }
    }
}
