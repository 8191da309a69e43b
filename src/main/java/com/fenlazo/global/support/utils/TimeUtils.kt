/*
 * Formats epoch-millisecond timestamps and second counts into display strings, and compares
 * timestamps by calendar day, week, month and year in the device's default time zone. Each
 * comparison builds fresh Calendar instances. The fixed-pattern formatters are shared fields
 * created once with the default locale, while courseTimeFormat is rebuilt on every read. Relative
 * checks such as isToday and isThisWeek read the current time and pass it to isSameDay, which
 * isSameWeek also reuses as its base test. The duration formatters take seconds and rely on
 * unitFormat for two-digit zero padding.
 */
package com.fenlazo.global.support.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.jvm.JvmStatic

object TimeUtils {

    val defaultTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    val defaultMonthChineseFormat = SimpleDateFormat("yyyy年MM月")
    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd")
    val dateTimeDotFormat = SimpleDateFormat("yyyy.MM.dd")
    val hourMinuteTimeFormat = SimpleDateFormat("HH:mm")
    /**
     * Built anew on each access rather than cached, so a change to the locale setting applies to
     * the next format call; the pattern gives weekday, day/month/two-digit year and time.
     */
    val courseTimeFormat: SimpleDateFormat
        get() = SimpleDateFormat("E dd/MM/yy HH:mm", YesoulLanguageUtils.getCurrentSettingLocale())

    /**
     * 两个时间之间的天数
     */
    fun differentDays(t1: Long, t2: Long): Int {
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        // Ordering the pair keeps the result non-negative whichever argument is later.
        if (t1 > t2) {
            calendar1.timeInMillis = t2
            calendar2.timeInMillis = t1
        } else {
            calendar1.timeInMillis = t1
            calendar2.timeInMillis = t2
        }
        val day1 = calendar1.get(Calendar.DAY_OF_YEAR).toInt()
        val day2 = calendar2.get(Calendar.DAY_OF_YEAR).toInt()

        val year1 = calendar1.get(Calendar.YEAR)
        val year2 = calendar2.get(Calendar.YEAR)
        // Across years, the length of each year from year1 up to but excluding year2 is summed
        // using the Gregorian leap rule, then the day-of-year offset is added; e.g. day 365 of a
        // common year to day 1 of the next gives 365 + (1 - 365) = 1.
        if (year1 != year2) {
            var timeDistance = 0
            for (i in year1 until year2) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    timeDistance += 366
                } else {
                    timeDistance += 365
                }
            }
            return timeDistance + (day2 - day1)
        } else {

            // Only calendar days are compared, so two times an hour apart across midnight count as
            // 1.
            return day2 - day1
        }
    }

    @JvmStatic
    fun formatTime(milliseconds: Long): String = defaultTimeFormat.format(Date(milliseconds))

    @JvmStatic
    fun formatMonthChinese(milliseconds: Long): String = defaultMonthChineseFormat.format(Date(milliseconds))

    fun formatCourseTime(milliseconds: Long): String = courseTimeFormat.format(Date(milliseconds))

    @JvmStatic
    fun isToday(milliseconds: Long): Boolean {
        return isSameDay(milliseconds, YesoulSystem.currentTimeMillis())
    }

    @JvmStatic
    fun isYesterday(milliseconds: Long): Boolean {
        val calendar = Calendar.getInstance()
        // Shifting the current calendar by a day and reusing isSameDay lets Calendar handle month
        // and year boundaries.
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        return isSameDay(milliseconds, calendar.timeInMillis)
    }

    @JvmStatic
    fun isTomorrow(milliseconds: Long): Boolean {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        return isSameDay(milliseconds, calendar.timeInMillis)
    }

    /**
     * @desc 获取两个时间差
     */
    @JvmStatic
    fun getDayDiff(milliseconds: Long): Int {
        // Both calendars are truncated to local midnight so only day boundaries count; the result
        // is positive when milliseconds lies in the past and zero for today.
        val today = Calendar.getInstance()
        today[Calendar.HOUR_OF_DAY] = 0
        today[Calendar.MINUTE] = 0
        today[Calendar.SECOND] = 0
        today[Calendar.MILLISECOND] = 0
        val create = Calendar.getInstance()
        create.timeInMillis = milliseconds
        create[Calendar.HOUR_OF_DAY] = 0
        create[Calendar.MINUTE] = 0
        create[Calendar.SECOND] = 0
        create[Calendar.MILLISECOND] = 0
        // Rounding rather than truncating absorbs days of 23 or 25 hours at daylight-saving
        // changes, e.g. 23 h / 24 h = 0.96 rounds to 1.
        return Math.round((today.timeInMillis - create.timeInMillis) / (1000.0 * 60 * 60 * 24)).toInt()
    }

    @JvmStatic
    fun isThisWeek(milliseconds: Long): Boolean = isSameWeek(milliseconds, YesoulSystem.currentTimeMillis())

    @JvmStatic
    fun isThisMonth(milliseconds: Long): Boolean = isSameMonth(milliseconds, YesoulSystem.currentTimeMillis())

    @JvmStatic
    fun isSameWeek(time1: Long, time2: Long): Boolean {
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        calendar1.timeInMillis = time1
        calendar2.timeInMillis = time2
        // Steps each calendar back to the first day of its week per the default locale; with
        // Sunday first (1) and a Wednesday (4), (4 - 1 + 7) % 7 = 3 days back. Equal week starts
        // mean the same week, even across a year boundary.
        calendar1.add(Calendar.DAY_OF_YEAR, -((calendar1[Calendar.DAY_OF_WEEK] - calendar1.firstDayOfWeek + 7) % 7))
        calendar2.add(Calendar.DAY_OF_YEAR, -((calendar2[Calendar.DAY_OF_WEEK] - calendar2.firstDayOfWeek + 7) % 7))
        return isSameDay(calendar1.timeInMillis, calendar2.timeInMillis)
    }

    @JvmStatic
    fun isSameMonth(time1: Long, time2: Long): Boolean {
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        calendar1.timeInMillis = time1
        calendar2.timeInMillis = time2
        // Month alone would match the same month of different years, so the year is compared too.
        return calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR] && calendar1[Calendar.MONTH] == calendar2[Calendar.MONTH]
    }

    @JvmStatic
    fun isSameDay(time1: Long, time2: Long): Boolean {
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        calendar1.timeInMillis = time1
        calendar2.timeInMillis = time2
        return calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR] && calendar1[Calendar.DAY_OF_YEAR] == calendar2[Calendar.DAY_OF_YEAR]
    }

    @JvmStatic
    fun formatMillisecondsToDate(milliseconds: Long): String {
        return dateTimeFormat.format(milliseconds)
    }

    @JvmStatic
    fun formatMillsecondsToDataDot(milliseconds: Long): String {
        return dateTimeDotFormat.format(milliseconds)
    }

    @JvmStatic
    fun formatMillisecondsToHourMinute(milliseconds: Long): String {
        return hourMinuteTimeFormat.format(milliseconds)
    }

    @JvmStatic
    fun formatMillisecondsToYear(milliseconds: Long): Int {
        // This is a difference of calendar year numbers, not of elapsed full years: a time late in
        // the previous year already yields 1.
        val inputFormat = SimpleDateFormat("yyyy")
        val inputDate: String = inputFormat.format(Date(milliseconds))
        val currDate: String = inputFormat.format(Date(System.currentTimeMillis()))
        return Integer.parseInt(currDate) - Integer.parseInt(inputDate)
    }

    @JvmStatic
    fun formatMillisecondsToTime(milliseconds: Long, format: String): String {
        return SimpleDateFormat(format).format(Date(milliseconds))
    }

    @JvmStatic
    fun formatMillisecondsToTime(milliseconds: Long): String {
        return SimpleDateFormat("HH:mm").format(Date(milliseconds))
    }

    @JvmStatic
    fun formatCourseLeftTime(targetTimeMillis: Long): String {
        // Remaining whole seconds until the target; a past or present target shows 00:00.
        val time = (targetTimeMillis - YesoulSystem.currentTimeMillis()) / 1000
        //少于或等于
        if (time <= 0) {
            return "00:00"
        }
        val minute = 60
        val hour = minute * 60
        //时间差不足一小时
        return if (time / minute < 60) {
            val second = time % minute
            val minuteStr = unitFormat((time / minute))
            val secondStr = unitFormat(second)
            "00:$minuteStr:$secondStr"
        } else {
            //大于或等于一小时
            //取整小时
            val hours = time / hour
            // The display is capped at 99:59:59 once 100 or more whole hours remain, keeping the
            // hour field at two digits; e.g. 3725 s gives 01:02:05.
            if (hours > 99) {
                return "99:59:59"
            }
            var hourStr = unitFormat(hours)
            //取小时范围内的分钟
            val rest = time % hour
            val minuteStr = unitFormat(rest / minute)
            //取分钟范围内的秒数
            val second = unitFormat(rest % minute)
            "$hourStr:$minuteStr:$second"
        }
    }

    /**
     * Uses the same hour/minute/second split as secToTime but with 时, 分 and 秒 unit suffixes and no
     * upper cap, so the hour part may exceed two digits.
     */
    @JvmStatic
    fun secToTimeForTrainRecordDuration(time: Long): String {
        var timeStr: String?
        val hour: Long
        var minute: Long
        val second: Long
        if (time <= 0) {
            return "00分00秒";
        } else {
            minute = time / 60
            if (minute < 60) {
                second = time % 60
                timeStr = unitFormat(minute) + "分" + unitFormat(second) + "秒"
            } else {
                hour = minute / 60
                minute %= 60
                // Seconds left after removing whole hours and minutes, equal to time % 60.
                second = time - hour * 3600 - minute * 60
                timeStr = unitFormat(hour) + "时" + unitFormat(minute) + "分" + unitFormat(second) + "秒"
            }
        }
        return timeStr
    }

    @JvmStatic
    fun secToTime(time: Long): String {
        var timeStr: String?
        val hour: Long
        var minute: Long
        val second: Long
        if (time <= 0) {
            return "00:00:00";
        } else {
            minute = time / 60
            if (minute < 60) {
                second = time % 60
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second)
            } else {
                hour = minute / 60
                // Past 99 hours the string is clamped to 99:59:59.
                if (hour > 99) return "99:59:59"
                minute %= 60
                second = time - hour * 3600 - minute * 60
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second)
            }
        }
        return timeStr
    }

    /**
     * Pads 0 to 9 to two digits, e.g. 7 gives 07; negatives and values of 10 or more are returned
     * unpadded.
     */
    fun unitFormat(i: Int): String {
        var retStr: String? = null
        retStr = if (i >= 0 && i < 10)
            "0" + Integer.toString(i)
        else
            "" + i
        return retStr
    }

    fun unitFormat(i: Long): String {
        var retStr: String? = null
        retStr = if (i in 0..9)
            "0" + java.lang.Long.toString(i)
        else
            "" + i
        return retStr
    }

    /**
     * Minutes are not wrapped into hours, so 3725 s gives 62:05.
     */
    fun secToMinSec(time: Long): String {
        if (time <= 0) {
            return "00:00"
        }
        val minute = time / 60
        val second = time % 60
        return unitFormat(minute) + ":" + unitFormat(second)
    }

    fun secToMinSec(time: Int): String {
        return secToMinSec(time.toLong())
    }

    /**
     * Shows total minutes and seconds by folding hours back into minutes: 3725 s gives hour 1 and
     * rest 2, so 62:05. Past 99 hours it returns 59:59.
     */
    fun secToBicycleShareLeftTime(time: Int): String {
        var timeStr: String?
        if (time <= 0) {
            return "00:00";
        }
        val minute = time / 60
        if (minute < 60) {
            val second = time % 60
            timeStr = unitFormat(minute) + ":" + unitFormat(second)
        } else {
            val hour = minute / 60
            if (hour > 99) {
                return "59:59"
            }
            val rest = minute % 60
            timeStr = unitFormat(hour * 60 + rest) + ":" + unitFormat(time - hour * 3600 - rest * 60)
        }
        return timeStr
    }

    /**
     * Same output as secToMinSec for an Int.
     */
    fun secToTrainRecordChartDuration(time: Int): String {
        if (time <= 0) {
            return "00:00"
        }
        val minute = time / 60
        val second = time % 60
        return unitFormat(minute) + ":" + unitFormat(second)
    }
}
