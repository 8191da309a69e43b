package com.fenlazo.global.support.constant

/**
 * Collects the string keys for remembered login details, user profile values, video playback
 * state, paired devices and body data. Each value is a compile-time string. Changing a value means
 * lookups use a new key, and values remembered under the old string are no longer found.
 */
object KeyConstants {

    /**
     * 记住上一次登录密码
     */
    const val KEY_LAST_LOGIN_PASSWORD = "key_last_login_password"

    /**
     * 记住上一次登录名
     */
    const val KEY_LAST_LOGIN_NAME = "key_last_login_name"
    /**
     * 访问token
     */
    const val KEY_USER_TOKEN = "key_user_token"

    /**
     * 是否登录
     */
    const val KEY_USER_IS_LOGIN = "key_user_is_login"

    /**
     * 存储昵称信息
     */
    const val KEY_USER_NICK_NAME = "key_user_nick_name"

    /**
     * 存储头像信息
     */
    const val KEY_USER_AVATAR = "key_user_avatar"

    /**
     * 用户是否已完善信息
     */
    const val KEY_USER_HAS_PERFECT_INFO = "key_user_has_perfect_info_"

    const val KEY_VIDEO_HARD_DECODE = "key_video_hard_decode"

    const val KEY_VIDEO_PLAY_NETWORK_SPEED = "key_video_play_network_speed"

    /**
     * The constant names here say PLAY or LAST, but their string values use "history". Go by the
     * string value when matching stored data.
     */
    const val KEY_VIDEO_PLAY_HISTORY_POSITION = "key_video_history_position_"

    const val KEY_VIDEO_PLAY_LAST_COURSE_ID = "key_video_history_last_course_id"

    const val KEY_VIDEO_PLAY_LAST_COURSE_ID_IS_LIVE = "key_video_history_last_course_id_is_live"

    /**
     * The name ends in RATIO_TYPE, but the stored key string is only "key_video_resolution_ratio".
     */
    const val KEY_VIDEO_RESOLUTION_RATIO_TYPE = "key_video_resolution_ratio"

    const val KEY_VIDEO_SHOW_TYPE = "key_video_show_type"

    const val KEY_VIDEO_PLAY_LAST_TRAIN_ID: String = "key_video_history_last_train_id"

    const val KEY_VIDEO_PLAY_LAST_TRAIN_TIME: String = "key_video_history_last_train_time"

    /**
     * The heart-rate strap and the bike each get a name key and a mac key. Keep each pair in step.
     */
    const val KEY_PAIR_HEART_RATE_NAME: String = "key_pair_heart_rate_name"
    const val KEY_PAIR_HEART_RATE_MAC: String = "key_pair_heart_rate_mac"
    const val KEY_PAIR_BIKE_NAME: String = "key_pair_bike_name"
    const val KEY_PAIR_BIKE_MAC: String = "key_pair_bike_mac"
    const val KEY_USER_COURSE_TRAINING_DATA: String = "key_user_course_training_data"

    const val KEY_USER_HEIGHT = "key_user_height"
    const val KEY_USER_WEIGHT = "key_user_weight"
    const val KEY_USER_MAX_HEART_RATE = "key_user_max_heart_rate"
    const val KEY_USER_MAX_POWER = "key_user_max_power"
}
