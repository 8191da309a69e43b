/*
 * Holds app-wide numeric codes for course types, training modes, reminder timing, heart-rate and
 * power bounds, and fixed course ids for training records. Nested objects group video resolution
 * codes and course kind codes.
 */
package com.fenlazo.global.support.constant

object AppConstants {

    val COURSE_TYPE_CHARGE = 1

    /**
     * String form of COURSE_TYPE_CHARGE, that is "1", for comparing against text values.
     */
    val COURSE_TYPE_CHARGE_STR = COURSE_TYPE_CHARGE.toString()

    val COURSE_TYPE_FREE = 2

    val COURSE_TRAIN_MODE_POWER = 0

    val COURSE_TRAIN_MODE_HEART = 1

    val COURSE_TRAIN_MODE_RPM = 2

    val COURSE_TRAIN_MODE_ROWING_MACHING_RPM = 3

    val COURSE_TRAIN_MODE_RUN_SPEED = 4

    val COURSE_TRAIN_MODE_RUN_HEART = 5

    val COURSE_TRAIN_MODE_ROWING_MACHING_HEART = 6

    val COURSE_TRAIN_MODE_ELLIPTICAL_RPM = 7

    val COURSE_TRAIN_MODE_ELLIPTICAL_POWER = 8

    val COURSE_TRAIN_MODE_ELLIPTICAL_HEART = 9

    val COURSE_TRAIN_MODE_BIKE_POWER_RING = 10

    val COURSE_TRAIN_MODE_BIKE_POWER_FIVE = 11

    val COURSE_TRAIN_MODE_POWER_STR = COURSE_TRAIN_MODE_POWER.toString()

    /**
     * 30 * 60 * 1000 gives 1,800,000 milliseconds, which is 30 minutes, held as an Int.
     */
    val COURSE_REMIND_MIN_TIME_BEFORE_BEGIN = 30 * 60 * 1000

    /**
     * Same 30-minute value as the field above, but a separate field, so each can change on its
     * own.
     */
    val COURSE_REMIND_MIN_TIME_BEFORE_BEGIN_NEW = 30 * 60 * 1000

    /**
     * Heart-rate bounds run from 150 to 220, and power bounds below run from 80 to 999.
     */
    const val LEGAL_HEART_RATE_MIN = 150

    const val LEGAL_HEART_RATE_MAX = 220

    const val LEGAL_POWER_MIN = 80

    const val LEGAL_POWER_MAX = 999

    val FILTER_ALL_ID = -1443434

    // 短信验证码倒计时 默认60秒
    const val ASK_SMS_COUNT_DOWN = 60
    //训练记录免费单车
    const val WATCH_RECORD_FREE_RIDING_COURSE_ID = 1_000_000L

    //训练记录免费划船机
    const val WATCH_RECORD_FREE_ROWING_COURSE_ID = 1_000_001L

    //训练记录AB轮免费训练
    const val COURSE_ID_AB_ROLLER_FREE_TRAIN = 1_000_002L
    //训练记录AB轮自定义训练
    const val COURSE_ID_AB_ROLLER_CUSTOM_TRAIN = 1_000_003L

    /**
     * 训练记录12训练
     */
    const val WATCH_RECORD_TWELVE_TRAIN_COURSE_ID = 2_000_000L


    object VideoResolutionRatioType {
        val HD = 1

        val SD = 2
    }

    /**
     * Kind codes are not sequential: 1, 2, 7, 8, 9 and 3.
     */
    object CourseKindType {
        //户外骑行
        val OUTDOOR_SCENE_RIDING = 1

        //自由训练
        val FREE_TRAIN = 2

        //自由划船
        val FREE_ROWING = 7

        val FREE_TRAIN_AB_ROLLER = 8

        val FREE_TRAIN_AB_ROLLER_CUSTOM = 9

        //12训练
        val TWELVE_TRAIN = 3
    }
}
