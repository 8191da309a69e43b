/*
 * Keeps app data as JSON strings in a single preferences file, read and written through
 * PreferenceUtils and addressed by the private key constants below. The typed save and get pairs
 * for the user profile, course lists, live dates, watch records and upgrade info all pass through
 * the generic saveData, getData and getArrayData. Those generic methods do their storage work on
 * the RxJava io scheduler and call back on the Android main thread, so results always arrive
 * later, and nothing here orders a save against a get that starts soon after it. The singleton
 * also holds the last user profile in memory in userInfoCache.
 */
package com.fenlazo.global.support.manager

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.fenlazo.global.support.api.resp.CourseLiveConditionResp
import com.fenlazo.global.support.api.resp.CourseRealTimeRidingTypeResp
import com.fenlazo.global.support.api.resp.CourseResp
import com.fenlazo.global.support.api.resp.UpgradeResp
import com.fenlazo.global.support.api.resp.UserResp
import com.fenlazo.global.support.api.resp.WatchRecordResp
import com.fenlazo.global.support.event.UserProfileChangedEvent
import com.fenlazo.global.support.reactivex.RxBus
import com.fenlazo.global.support.utils.AppUtils
import com.fenlazo.global.support.utils.LogUtils
import com.fenlazo.global.support.utils.PreferenceUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CacheManager private constructor() {

    companion object {
        @JvmStatic
        val instance: CacheManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { CacheManager() }
        @JvmName("instanceForKotlin") fun getInstance() = instance
        /**
         * Every read, write and removeKey call uses this one file name, so the keys below only
         * need to be unique within it.
         */
        private const val CACHE_PREFERENCES_FILE_NAME = "sp_yesoul_cache"
        private const val KEY_USER_INFO = "key_user_info"
        private const val KEY_HOME_COURSE_RECOMMEND = "key_home_course_recommend"
        private const val KEY_COURSE_LIST_CACHE = "key_course_list_cache"
        private const val KEY_APP_VERSION_UPGRADE = "key_app_version_upgrade"
        private const val KEY_COURSE_LIVE_DATE = "key_course_live_date"
        private const val KEY_REAL_TIME_RIDING_COURSE = "key_real_time_riding_course"
        private const val KEY_USER_WATCH_RECORDS = "key_user_watch_records"
    }

    /**
     * Set only by saveUserInfo, and by getUserInfo when a stored profile parses, so it stays null
     * until one of those has run.
     */
    var userInfoCache: UserResp? = null

    // 保存完整用户信息
    fun saveUserInfo(userInfo: UserResp) {
        // The memory copy and the UserDataManager fields change at once on the caller's thread,
        // before the disk write, so readers of them see new values before UserProfileChangedEvent
        // is sent.
        this.userInfoCache = userInfo
        UserDataManager.instance.saveHasPerfectUserInfo(userInfo.loginType)
        UserDataManager.instance.savePairHeartRate(userInfo.heartRateBelt, userInfo.heartRateMac)
        UserDataManager.instance.savePairBike(userInfo.sensorDevice, userInfo.sensorMac)
        UserDataManager.instance.userMaxHeartBeat = userInfo.heartBeatThreshold
        UserDataManager.instance.userMaxPower = userInfo.powerThreshold
        UserDataManager.instance.userHeight = userInfo.height
        UserDataManager.instance.userBirthDay = userInfo.birthday
        UserDataManager.instance.userIsMan = userInfo.isMale
        UserDataManager.instance.userWeight = userInfo.wt
        // The event is sent on the main thread only after the write succeeds; if serializing or
        // writing throws, saveData's empty error handler drops it and no event is sent.
        this.saveData(userInfo, KEY_USER_INFO) {
            RxBus.send(UserProfileChangedEvent(userInfo))
        }
    }

    // 获取完成用户信息
    fun getUserInfo(onSuccessListener: (UserResp) -> Unit) {
        // If the key is missing or the JSON fails to parse, getData takes its failure path, which
        // has no listener here, so neither the cache nor the callback is touched.
        getData(KEY_USER_INFO, object : TypeToken<UserResp>() {}) {
            this.userInfoCache = it
            onSuccessListener.invoke(it)
        }
    }

    fun clearUserInfo() {
    }

    fun saveHomeRecommendCourse(data: ArrayList<CourseResp>){
        this.saveData(data, KEY_HOME_COURSE_RECOMMEND)
    }

    fun getHomeRecommendCourse(onSuccessListener: (ArrayList<CourseResp>) -> Unit){
        this.getArrayData(KEY_HOME_COURSE_RECOMMEND, object : TypeToken<ArrayList<CourseResp>>() {}, onSuccessListener)
    }

    fun saveCourseListCache(data: ArrayList<CourseResp>){
        this.saveData(data, KEY_COURSE_LIST_CACHE)
    }

    fun getCourseListCache(onSuccessListener: (ArrayList<CourseResp>) -> Unit){
        this.getArrayData(KEY_COURSE_LIST_CACHE, object : TypeToken<ArrayList<CourseResp>>() {}, onSuccessListener)
    }

    fun saveRealTimeRidingCourseList(data: ArrayList<CourseRealTimeRidingTypeResp>){
        this.saveData(data, KEY_REAL_TIME_RIDING_COURSE)
    }

    fun getRealTimeRidingCourseList(onSuccessListener: (ArrayList<CourseRealTimeRidingTypeResp>) -> Unit){
        this.getArrayData(KEY_REAL_TIME_RIDING_COURSE, object : TypeToken<ArrayList<CourseRealTimeRidingTypeResp>>() {}, onSuccessListener)
    }

    fun saveTrainRecordList(data: ArrayList<WatchRecordResp>){
        // The broadcast goes out only after the list is stored, and any exception from
        // sendBroadcast is caught so it cannot reach the subscriber.
        this.saveData(data, KEY_USER_WATCH_RECORDS, onSuccessListener = {
            try {
                val intent = Intent("com.fenlazo.action.TRAIN_RECORD")
                AppUtils.appContext.sendBroadcast(intent)
            } catch (e: Exception){}
        })
    }

    fun getTrainRecordList(onSuccessListener: (ArrayList<WatchRecordResp>) -> Unit){
        this.getArrayData(KEY_USER_WATCH_RECORDS, object : TypeToken<ArrayList<WatchRecordResp>>() {}, onSuccessListener)
    }

    fun saveAppVersionUpgrade(data: UpgradeResp?){
        // Passing null deletes the stored entry at once, so a later getAppVersionUpgrade finds
        // empty text and never calls its listener.
        if (data == null){
            this.removeKey(KEY_APP_VERSION_UPGRADE)
            return;
        }
        this.saveData(data, KEY_APP_VERSION_UPGRADE)
    }

    fun getAppVersionUpgrade(onSuccessListener: (UpgradeResp) -> Unit){
        this.getData(KEY_APP_VERSION_UPGRADE, object : TypeToken<UpgradeResp>(){}, onSuccessListener)
    }

    fun saveCourseLiveDate(courseData: ArrayList<CourseLiveConditionResp>){
        this.saveData(courseData, KEY_COURSE_LIVE_DATE)
    }

    fun getCourseLiveDate(onSuccessListener: (ArrayList<CourseLiveConditionResp>) -> Unit){
        this.getArrayData(KEY_COURSE_LIVE_DATE, object : TypeToken<ArrayList<CourseLiveConditionResp>>(){}, onSuccessListener)
    }

    /**
     * 保存 Model 到缓存
     * */
    fun <T> saveData(data: T, key: String) {
        this.saveData(data, key) {}
    }

    /**
     * 保存 Model 到缓存
     * */
    fun <T> saveData(data: T, key: String, onSuccessListener: () -> Unit) {
        // Each call builds a new Gson on the io thread; the value returned by putString is passed
        // downstream and ignored, and errors go to an empty handler, so failed saves are silent.
        Observable.just(data)
            .map {
                val text = Gson().toJson(it)
                PreferenceUtils.putString(
                        AppUtils.appContext,
                        CACHE_PREFERENCES_FILE_NAME,
                        key,
                        text)
            }
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSuccessListener()
            }, {
            })
    }

    /**
     * 从本地获取数据
     *
     * @param key 保存的key
     */
    fun <T> getDataSync(key: String, defaultValue: String, typeToken: TypeToken<T>): T?{
        // Runs on the caller's thread. Missing or empty text returns null, and a parse exception
        // is rethrown to the caller rather than turned into null.
        val text = PreferenceUtils.getString(
                AppUtils.appContext,
                CACHE_PREFERENCES_FILE_NAME,
                key,
                defaultValue
        )
        if (!TextUtils.isEmpty(text)) {
            return try {
                Gson().fromJson(text, typeToken.type)
            } catch (e: Exception) {
                throw e
            }
        } else return null
    }
    /**
     * 从本地获取数据
     *
     * @param key 保存的key
     */
    fun <T> getData(key: String,
                    defaultValue: String,
                    typeToken: TypeToken<T>,
                    onSuccessListener: (T) -> Unit,
                    onFailListener: (() -> Unit)? = null
    ){
        // For example, with defaultValue "" and an absent key the text is "", the
        // NullPointerException sends the chain to the error path, and onFailListener (null by
        // default) is the only thing notified; malformed JSON ends the same way.
        Observable.just(key)
                .map {
                    val text = PreferenceUtils.getString(
                            AppUtils.appContext,
                            CACHE_PREFERENCES_FILE_NAME,
                            it,
                            defaultValue
                    )
                    if (TextUtils.isEmpty(text)){
                        throw NullPointerException("no cache")
                    }
                    return@map Gson().fromJson<T>(text, typeToken.type)
                }
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it != null){
                        onSuccessListener.invoke(it)
                    }
                }, {
                    onFailListener?.invoke()
                })
    }

    fun <T> getData(key: String, typeToken: TypeToken<T>, onSuccessListener: (T) -> Unit) {
        // The empty default means an absent key always takes the failure path, and this overload
        // gives it no listener, so callers simply hear nothing.
        this.getData(key, "", typeToken, onSuccessListener)
    }

    /**
     * 获取同步获取数据
     *
     * @param key 保存的key
     */
    fun <T> getArrayDataSync(
            key: String,
            typeToken: TypeToken<ArrayList<T>>): ArrayList<T> {
        // Always returns a list, never null: an absent key or malformed JSON leaves it empty,
        // because parse errors are swallowed.
        val list = ArrayList<T>()
        val text = PreferenceUtils.getString(
                AppUtils.appContext,
                CACHE_PREFERENCES_FILE_NAME,
                key,
                ""
        )
        if (!TextUtils.isEmpty(text)) {
            try {
                list.addAll(Gson().fromJson(text, typeToken.type))
            } catch (e: Exception) {
            }
        }
        return list
    }
    /**
     * 获取异步获取数据
     *
     * @param lifecycleOwner LifecycleOwner
     * @param key 保存的key
     */
    fun <T> getArrayData(
            key: String,
            typeToken: TypeToken<ArrayList<T>>,
            onSuccessListener: (ArrayList<T>) -> Unit,
            lifecycleOwner: LifecycleOwner? = null
    ) {
        // Filled on the main thread with the parsed items, so unlike getData the listener is
        // called even when nothing is cached, with an empty list.
        val list = ArrayList<T>()
        var observable = Observable.just(key)
                .map {
                    val list = ArrayList<T>()
                    val text: String? = PreferenceUtils.getString(AppUtils.appContext,
                            CACHE_PREFERENCES_FILE_NAME, it, "")
                    if (!TextUtils.isEmpty(text)) {
                        try {
                            list.addAll(Gson().fromJson(text, typeToken.type))
                        } catch (e: Exception) {
                        }
                    }
                    return@map list
                }
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        if (lifecycleOwner != null) {
            // When an owner is given, the subscription is disposed at ON_DESTROY, so a read that
            // finishes later does not call back into a destroyed screen; without an owner it
            // always runs to completion.
            observable = observable.bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }
        observable.subscribe({
                    if (it != null) {
                        list.addAll(it)
                    }
                    onSuccessListener.invoke(list);
                },
                {
                    // Reached only if the chain itself fails, since parse errors are already
                    // caught in map; the error is only logged and onSuccessListener is not called.
                    LogUtils.d("CacheManager", "getArrayData error->${it?.localizedMessage}")
                    it?.printStackTrace()
                })
    }
    fun removeKey(key: String) {
        // Runs at once on the caller's thread, unlike saveData, so a save still pending on the io
        // thread can write the key back after this removal.
        PreferenceUtils.removeKey(AppUtils.appContext, CACHE_PREFERENCES_FILE_NAME, key)
    }
}
