/*
 * Keeps the user's session, profile, paired Bluetooth devices, video settings and course resume
 * state in three preference stores: one for the profile, one for app-wide data, one for video
 * cache. Callers reach it through the lazily built singleton instance. The token and the two
 * paired MAC addresses are also held in memory, loaded once in init and kept in step by their
 * setters. Course resume reads and writes run on the io scheduler, and results come back to the
 * main thread through callbacks. logout wipes the profile store but leaves the video cache and
 * paired devices in place.
 */
package com.fenlazo.global.support.manager

import android.text.TextUtils
import com.clj.fastble.data.BleDevice
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenlazo.global.support.api.resp.SportDataRespTmp
import com.fenlazo.global.support.ble.AppBleManager
import com.fenlazo.global.support.constant.AppConstants
import com.fenlazo.global.support.utils.AppNumValueUtils
import com.fenlazo.global.support.utils.SharedPreferenceUtils
import com.fenlazo.global.support.utils.YesoulSystem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class UserDataManager private constructor() //私有类的构造方法
{
    /**
     * Profile store: clearAppSharedPreferences empties it completely, so anything kept here is
     * lost on logout.
     */
    private val userData by lazy { SharedPreferenceUtils(SP_USER_DATA_NAME) }
    private val videoCacheData by lazy { SharedPreferenceUtils(SP_VIDEO_CACHE_DATA_NAME) }
    /**
     * App-wide store for the token, last login, paired devices and video settings; it is not
     * cleared as a whole on logout.
     */
    private val appData by lazy { SharedPreferenceUtils(SP_APP_DATA_NAME) }

    /**
     * In-memory copy of the token, filled in init, so the getter does no disk read.
     */
    private var userToken: String = ""

    /**
     * The setter writes both the memory copy and the app store; assigning "" is how logout drops
     * the token.
     */
    var token: String
        set(value) {
            userToken = value
            appData.saveString(KEY_TOKEN, value)
        }
        get() {
            if (TextUtils.isEmpty(userToken)) {
                //TODO 待处理，请等待用户登录信息的加载
            }
            return userToken
        }

    var lastLoginName: String
        set(value) {
            appData.saveString(KEY_LAST_LOGIN_NAME, value)
        }
        get() = appData.getString(KEY_LAST_LOGIN_NAME, "")

    var lastLoginPwd: String
        set(value) {
            appData.saveString(KEY_LAST_LOGIN_PASSWORD, value)
        }
        get() = appData.getString(KEY_LAST_LOGIN_PASSWORD, "")

    /**
     * 获取用户最大心率
     */
    var userMaxHeartBeat: Int
        get() {
            // The stored value, or 180 when nothing is saved, goes through AppNumValueUtils before
            // being returned; the setter saves the raw value unchanged.
            val userMaxHeart = userData.getInt(KEY_USER_MAX_HEART_RATE, 180)
            return AppNumValueUtils.getLegalMaxHeartRate(userMaxHeart)
        }
        set(userMaxHeart) {
            userData.saveInt(KEY_USER_MAX_HEART_RATE, userMaxHeart)
        }

    /**
     * 获取用户最大功率
     */
    var userMaxPower: Int
        get() {
            // Same as the heart rate: default 140, passed through AppNumValueUtils on every read.
            val userMaxPower = userData.getInt(KEY_USER_MAX_POWER, 140)
            return AppNumValueUtils.getLegalMaxPower(userMaxPower)
        }
        set(userMaxPower) {
            userData.saveInt(KEY_USER_MAX_POWER, userMaxPower)
        }


    /**
     * Checks the in-memory MAC, which savePairBike and removePairBike keep in step with the stored
     * one.
     */
    val isHasPairedBike: Boolean
        get() = !TextUtils.isEmpty(pairBikeMac)

    val isHasPairedHeartRate: Boolean
        get() = !TextUtils.isEmpty(pairHeartRateMac)

    /**
     * Returns an Int flag that defaults to 0 when nothing is saved; it lives in the profile store,
     * so logout resets it.
     */
    fun isHasPerfectUserInfo(): Int{
        return userData.getInt(KEY_USER_HAS_PERFECT_INFO, 0)
    }

    fun saveHasPerfectUserInfo(isHasPerfectInfo: Int) {
        userData.saveInt(KEY_USER_HAS_PERFECT_INFO, isHasPerfectInfo)
    }

    /**
     * Clears every piece of resume state for one course. saveVideoPlayLastCourseId(0) drops the
     * course id and the shared train time, the saved position becomes 0 rather than being removed,
     * the training data is removed, and trainId 0 removes the is-live flag and the last train id.
     */
    fun removeVideoPlayHistory(courseId: Long) {
        saveVideoPlayLastCourseId(0)
        saveVideoPlayHistoryPosition(courseId, 0)
        saveCourseTrainingData(courseId, null)
        saveVideoPlayLastCourseIdIsLive(courseId, false, 0)
    }

    /**
     * 是否是直播
     * */
    fun getVideoPlayLastCourseIdIsLive(courseId: Long): Boolean {
        return videoCacheData.getBoolean(KEY_PREFIX_VIDEO_HISTORY_LAST_COURSE_ID_IS_LIVE + courseId, false)
    }

    /**
     * The is-live flag and the train id are written only when trainId is above 0; any other value
     * removes both. The train id key is one global key, not one per course.
     */
    fun saveVideoPlayLastCourseIdIsLive(courseId: Long, isLive: Boolean, trainId: Long) {
        if (trainId > 0) {
            // The key is the prefix plus the id with no separator, e.g. courseId 42 gives
            // "key_video_history_last_course_id_is_live42".
            videoCacheData.saveBoolean(KEY_PREFIX_VIDEO_HISTORY_LAST_COURSE_ID_IS_LIVE + courseId, isLive)
            videoCacheData.saveLong(KEY_VIDEO_HISTORY_LAST_TRAIN_ID, trainId)
        } else {
            videoCacheData.remove(KEY_PREFIX_VIDEO_HISTORY_LAST_COURSE_ID_IS_LIVE + courseId)
            videoCacheData.remove(KEY_VIDEO_HISTORY_LAST_TRAIN_ID)
        }
    }

    /**
     * One shared timestamp, refreshed by both saveVideoPlayLastCourseId and
     * saveCourseTrainingData; getVideoPlayLastCourseId uses it to judge whether resume data is
     * still fresh.
     */
    private fun getVideoPlayLastTrainTime(): Long {
        return videoCacheData.getLong(KEY_VIDEO_HISTORY_LAST_TRAIN_TIME, 0)
    }

    /**
     * A value of 0 or below removes the key, so a later read returns 0 and the resume check treats
     * the history as stale.
     */
    private fun saveVideoPlayLastTrainTime(timeMillis: Long) {
        if (timeMillis > 0) {
            videoCacheData.saveLong(KEY_VIDEO_HISTORY_LAST_TRAIN_TIME, timeMillis)
        } else {
            videoCacheData.remove(KEY_VIDEO_HISTORY_LAST_TRAIN_TIME)
        }
    }

    fun getVideoPlayLastTrainId(): Long {
        return videoCacheData.getLong(KEY_VIDEO_HISTORY_LAST_TRAIN_ID, 0)
    }

    /**
     * Reads on the io scheduler and calls back on the main thread, so the listener never runs
     * synchronously. Any error is reported as 0.
     */
    fun getVideoPlayLastCourseId(onSuccessListener: (courseId: Long) -> Unit) {
        Observable.just("")
                .map {
                    var courseId = videoCacheData.getLong(KEY_VIDEO_HISTORY_LAST_COURSE_ID, 0)
                    // A stored course id is returned only when a train time exists and is no more
                    // than 30 minutes old.
                    if (courseId > 0) {
                        val saveTime = getVideoPlayLastTrainTime()
                        if (saveTime > 0) {
                            //大于30分钟时，清除相关数据
                            if (YesoulSystem.currentTimeMillis() - saveTime > 30 * 60 * 1000) {
                                removeVideoPlayHistory(courseId)
                                courseId = 0
                            }
                        } else {
                            // Without a timestamp the id is reported as 0, but the stored data is
                            // kept.
                            courseId = 0
                        }
                    }
                    courseId
                }
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    onSuccessListener.invoke(it)
                }, Consumer {
                    onSuccessListener.invoke(0)
                })
    }

    /**
     * A positive id also stamps the current time, which starts the 30-minute window; 0 or below
     * removes the id and the time.
     */
    fun saveVideoPlayLastCourseId(courseId: Long) {
        if (courseId > 0) {
            saveVideoPlayLastTrainTime(YesoulSystem.currentTimeMillis()) //更新时间
            videoCacheData.saveLong(KEY_VIDEO_HISTORY_LAST_COURSE_ID, courseId)
        } else {
            saveVideoPlayLastTrainTime(0)
            videoCacheData.remove(KEY_VIDEO_HISTORY_LAST_COURSE_ID)
        }
    }

    fun saveVideoPlayHistoryPosition(courseId: Long, position: Int) {
        videoCacheData.saveInt(KEY_PREFIX_VIDEO_HISTORY_POSITION + courseId, position)
    }

    /**
     * -1 means no position was ever saved; removeVideoPlayHistory leaves 0 instead.
     */
    fun getVideoPlayHistoryPosition(courseId: Long): Int {
        return videoCacheData.getInt(KEY_PREFIX_VIDEO_HISTORY_POSITION + courseId, -1)
    }

    /**
     * A null ob removes the data and the shared train time. Otherwise each item ob emits refreshes
     * the train time and is stored as JSON on the io scheduler after this method returns. Errors
     * are swallowed, so the caller never learns whether the write worked.
     */
    fun saveCourseTrainingData(courseId: Long, ob: Observable<SportDataRespTmp>?) {
        val key = KEY_PREFIX_COURSE_TRAINING_DATA + courseId
        if (ob == null) {
            saveVideoPlayLastTrainTime(0)
            videoCacheData.remove(key)
        } else {
            ob.map {
                saveVideoPlayLastTrainTime(YesoulSystem.currentTimeMillis()) //更新时间
                val json = Gson().toJson(it)
                videoCacheData.saveString(key, json)
            }
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                    }, Consumer {
                    })
        }
    }

    /**
     * Loads and parses the cached JSON on the io scheduler and calls exactly one of the listeners
     * on the main thread.
     */
    fun getCourseTrainingData(courseId: Long, onSuccessListener: (finalData: SportDataRespTmp) -> Unit, onFailListener: () -> Unit) {
        Observable.just(KEY_PREFIX_COURSE_TRAINING_DATA + courseId)
                .map { keyFinal ->
                    val json = videoCacheData.getString(keyFinal, "")
                    // No cached entry is turned into an error, so the empty case reaches
                    // onFailListener through the error path.
                    if (TextUtils.isEmpty(json)) {
                        throw NullPointerException("no cache")
                    }
                    try {
                        return@map Gson().fromJson<SportDataRespTmp>(json, object : TypeToken<SportDataRespTmp>() {
                        }.type)
                    } catch (e: Exception) {
                        // A parse failure is rethrown so it also ends in onFailListener.
                        throw e
                    }
                }
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (it != null) {
                        onSuccessListener.invoke(it)
                    } else {
                        onFailListener.invoke()
                    }
                }, Consumer {
                    onFailListener.invoke()
                })
    }

    /**
     * 是否登录
     */
    var isLogin: Boolean
        set(isLogin) {
            // Stored in the profile store, so clearAppSharedPreferences resets it as well.
            userData.saveBoolean(KEY_USER_IS_LOGIN, isLogin)
        }
        get() = userData.getBoolean(KEY_USER_IS_LOGIN, false)

    private fun clearAppSharedPreferences() {
        userData.clear()
    }

    /**
     * The in-memory MAC is set first so that isHasPairedBike reflects the pairing at once; name
     * and MAC are then saved to the app store.
     */
    fun savePairBike(bikeName: String, bikeMac: String) {
        AppBleManager.log("savePairBike name->$bikeName")
        pairBikeMac = bikeMac
        appData.saveString(KEY_PAIR_BIKE_NAME, bikeName)
        appData.saveString(KEY_PAIR_BIKE_MAC, bikeMac)
    }

    /**
     * Writes empty strings rather than removing the keys, so the next init loads "" and
     * isHasPairedBike stays false.
     */
    fun removePairBike() {
        AppBleManager.log("removePairBike")
        pairBikeMac = ""
        appData.saveString(KEY_PAIR_BIKE_NAME, "")
        appData.saveString(KEY_PAIR_BIKE_MAC, "")
    }

    /**
     * The setter is private, so only savePairBike and removePairBike change it. This declaration
     * must stay above the init block, or its "" initializer would overwrite the value init loads.
     */
    var pairBikeMac: String = ""
        private set

    val pairBikeName: String
        get() = appData.getString(KEY_PAIR_BIKE_NAME)



    /**
     * A null or empty name is replaced by the MAC, so the stored name is never empty after a save.
     */
    fun savePairHeartRate(heartRateBleName: String?, heartRateBleMac: String) {
        if (TextUtils.isEmpty(heartRateBleName)) {
            appData.saveString(KEY_PAIR_HEART_RATE_NAME, heartRateBleMac)
        } else {
            appData.saveString(KEY_PAIR_HEART_RATE_NAME, heartRateBleName!!)
        }
        pairHeartRateMac = heartRateBleMac
        appData.saveString(KEY_PAIR_HEART_RATE_MAC, heartRateBleMac)
    }

    /**
     * Takes name and MAC from the scanned BleDevice and goes through the overload above, so the
     * same name fallback applies.
     */
    fun savePairHeartRate(heartRateBleDevice: BleDevice) {
        val heartRateBleName = heartRateBleDevice.name
        val heartRateBleMac = heartRateBleDevice.mac
        savePairHeartRate(heartRateBleName, heartRateBleMac)
    }

    /**
     * Like removePairBike: empty strings are stored and the memory copy is reset.
     */
    fun removePairHeartRate() {
        pairHeartRateMac = ""
        appData.saveString(KEY_PAIR_HEART_RATE_NAME, "")
        appData.saveString(KEY_PAIR_HEART_RATE_MAC, "")
    }

    var pairHeartRateMac = ""
        private set

    /**
     * Initializers run in declaration order, so this block runs after userToken, pairBikeMac and
     * pairHeartRateMac get their "" defaults. It then replaces them with the stored values.
     */
    init {
        userToken = appData.getString(KEY_TOKEN, "")
        pairBikeMac = appData.getString(KEY_PAIR_BIKE_MAC, "")
        pairHeartRateMac = appData.getString(KEY_PAIR_HEART_RATE_MAC, "")
    }


    val pairHeartRateName: String
        get() = appData.getString(KEY_PAIR_HEART_RATE_NAME)


    /**
     * 存储用户身高
     */
    var userHeight: Int
        get() = userData.getInt(KEY_USER_HEIGHT, 170)
        set(userHeight) {
            userData.saveInt(KEY_USER_HEIGHT, userHeight)
        }

    /**
     * 获取存储用户体重
     */
    var userWeight: Double
        get() = userData.getDouble(KEY_USER_WEIGHT, 60.0)
        set(userWeight) {
            userData.saveDouble(KEY_USER_WEIGHT, userWeight)
        }

    /**
     * 存储用户生日
     */
    var userBirthDay: Long
        get() = userData.getLong(KEY_USER_BIRTHDAY, 631123200000L) //1990.01.01
        set(birthDay) {
            userData.saveLong(KEY_USER_BIRTHDAY, birthDay)
        }

    var userIsMan: Boolean
        get() = userData.getBoolean(KEY_USER_IS_MAN, false)
        set(isMan) {
            userData.saveBoolean(KEY_USER_IS_MAN, isMan)
        }


    /**
     * 视频播放是否使用系统硬解码
     */
    val isVideoHardDecode: Boolean
        get() = appData.getBoolean(KEY_VIDEO_HARD_DECODE, false)

    fun setIsVideoHardDecode(isHardDecode: Boolean) {
        appData.saveBoolean(KEY_VIDEO_HARD_DECODE, isHardDecode)
    }


    /**
     * 视频播放是否显示网络播放速度
     */
    val isVideoPlayShowNetworkSpeed: Boolean
        get() = appData.getBoolean(KEY_VIDEO_PLAY_NETWORK_SPEED, false)

    /**
     * The parameter is named isHardDecode, but it sets the network-speed display flag.
     */
    fun setIsVideoPlayShowNetworkSpeed(isHardDecode: Boolean) {
        appData.saveBoolean(KEY_VIDEO_PLAY_NETWORK_SPEED, isHardDecode)
    }

    /**
     * 视频显示类型
     */
    var videoShowType: Int
        get() = appData.getInt(KEY_VIDEO_SHOW_TYPE, 1)
        set(videoShowType) {
            appData.saveInt(KEY_VIDEO_SHOW_TYPE, videoShowType)
        }

    /**
     * 视频显示分辨率
     */
    var videoResolutionRatioType: Int
        get() = appData.getInt(KEY_VIDEO_RESOLUTION_RATIO, AppConstants.VideoResolutionRatioType.HD)
        set(resolutionRatioType) {
            appData.saveInt(KEY_VIDEO_RESOLUTION_RATIO, resolutionRatioType)
        }

    var ignoreVersionName: String
        get() {
            return appData.getString(KEY_IGNORE_VERSION_NAME, "")
        }
        set(versionName) {
            appData.saveString(KEY_IGNORE_VERSION_NAME, versionName)
        }

    /**
     * 退出
     */
    fun logout() {
        // The order matters. The token is cleared in memory and in the app store, and the saved
        // password is removed while the last login name is kept. The whole profile store is then
        // wiped, and isLogin = false writes a single false back into it. The video cache and
        // paired devices stay as they are.
        CacheManager.instance.clearUserInfo()
        token = ""
        appData.remove(KEY_LAST_LOGIN_PASSWORD)
        clearAppSharedPreferences()
        isLogin = false
    }

    companion object {

        private val KEY_TOKEN = "key_user_token"
        private val KEY_LAST_LOGIN_NAME = "key_last_login_name"
        private val KEY_LAST_LOGIN_PASSWORD = "key_last_login_password"
        private val KEY_PAIR_BIKE_MAC = "key_pair_bike_mac"
        private val KEY_PAIR_BIKE_NAME = "key_pair_bike_name"
        private val KEY_PAIR_HEART_RATE_MAC = "key_pair_heart_rate_mac"
        private val KEY_PAIR_HEART_RATE_NAME = "key_pair_heart_rate_name"
        private val KEY_USER_IS_LOGIN = "key_user_is_login"
        private val KEY_USER_HEIGHT = "key_user_height" //存储用户身高
        private val KEY_USER_WEIGHT = "key_user_weight" //存储用户体重
        private val KEY_USER_MAX_HEART_RATE = "key_user_max_heart_rate" //存储用户最大心率
        private val KEY_USER_MAX_POWER = "key_user_max_power" //存储用户最大功率
        private val KEY_USER_BIRTHDAY = "key_user_birthDay" //存储用户生日
        private val KEY_USER_IS_MAN = "key_user_is_man" //存储用户类型
        private val KEY_VIDEO_HARD_DECODE = "key_video_hard_decode" //存储开启硬解
        private val KEY_VIDEO_PLAY_NETWORK_SPEED = "key_video_play_network_speed" //存储视频播放，网络速度
        private val KEY_VIDEO_SHOW_TYPE = "key_video_show_type" //存储视频显示类型
        private val KEY_VIDEO_RESOLUTION_RATIO = "key_video_resolution_ratio" //存储视频显示分辨率
        private val KEY_IGNORE_VERSION_NAME = "key_ignore_version_name" //忽略更新版本
        /**
         * 保存视频回放视频文件-播放点updateTime
         */
        private val KEY_VIDEO_HISTORY_LAST_TRAIN_TIME = "key_video_history_last_train_time"
        /**
         * 最后一次训练ID
         */
        private val KEY_VIDEO_HISTORY_LAST_TRAIN_ID = "key_video_history_last_train_id"
        /**
         * 保存视频回放视频文件-播放点courseId
         */
        private val KEY_VIDEO_HISTORY_LAST_COURSE_ID = "key_video_history_last_course_id"
        /**
         * 保存视频回放视频文件-播放点position
         */
        private val KEY_PREFIX_VIDEO_HISTORY_POSITION = "key_video_history_position_"
        /**
         * 保存训练数据列表
         */
        private val KEY_PREFIX_COURSE_TRAINING_DATA = "key_user_course_training_data_"
        /**
         * 是否是直播
         * */
        private val KEY_PREFIX_VIDEO_HISTORY_LAST_COURSE_ID_IS_LIVE = "key_video_history_last_course_id_is_live"
        /**
         * 用户是否完善过个人信息
         */
        private val KEY_USER_HAS_PERFECT_INFO = "key_user_has_perfect_info_"


        /**
         * The three preference file names; renaming one loses everything stored under the old
         * name.
         */
        private val SP_APP_DATA_NAME = "sp_app_data"
        private val SP_USER_DATA_NAME = "sp_user_data"
        private val SP_VIDEO_CACHE_DATA_NAME = "sp_video_cache_data_name"

        @JvmStatic
        val instance: UserDataManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UserDataManager()
        }
        /**
         * The getter of instance already has the JVM name getInstance, so this function needs
         * another JVM name to avoid a clash.
         */
        @JvmName("instanceForKotlin") fun getInstance() = instance
    }

}
