/*
 * Central network client for the app. The constructor builds one OkHttp client and one Retrofit
 * service, then starts a background fetch of system config. Each request method builds a parameter
 * map or JSON body and calls the service. It passes the reply through ApiResponseFunction,
 * ApiPageResponseFunction or ApiOperaterRespResultFunction, sometimes followed by a mapper, and
 * sends errors through ApiErrorFunction. Most methods also bind to a LifecycleOwner until
 * ON_DESTROY, run on the io scheduler and deliver results to the callbacks on the main thread,
 * with failures turned into a code and message by postApiError. The background refreshes retry on
 * a fixed delay table, and two of them use boolean flags to avoid overlapping runs.
 */
package com.fenlazo.global.support.api

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Debug
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.fenlazo.global.support.api.resp.CourseConditionV4Resp
import com.fenlazo.global.support.api.resp.CourseLiveConditionResp
import com.fenlazo.global.support.api.resp.CourseRealTimeRidingTypeResp
import com.fenlazo.global.support.api.resp.CourseResp
import com.fenlazo.global.support.api.resp.MessageListBean
import com.fenlazo.global.support.api.resp.PageBean
import com.fenlazo.global.support.api.resp.TrainingDataChartResp
import com.fenlazo.global.support.api.resp.TrainingEndResp
import com.fenlazo.global.support.api.resp.TrainingJoinResp
import com.fenlazo.global.support.api.resp.UpgradeResp
import com.fenlazo.global.support.api.resp.UserMsgUnReadCountResp
import com.fenlazo.global.support.api.resp.UserResp
import com.fenlazo.global.support.api.resp.UserSummaryByTimeResp
import com.fenlazo.global.support.api.resp.VideoFreezeResp
import com.fenlazo.global.support.api.resp.WatchRecordResp
import com.fenlazo.global.support.api.retrofit.converter.gson.GsonConverterFactory
import com.fenlazo.global.support.api.retrofit.exception.ApiException
import com.fenlazo.global.support.api.retrofit.function.ApiErrorFunction
import com.fenlazo.global.support.api.retrofit.function.ApiPageResponseFunction
import com.fenlazo.global.support.api.retrofit.function.ApiResponseFunction
import com.fenlazo.global.support.api.retrofit.interceptor.YesoulInterceptor
import com.fenlazo.global.support.api.retrofit.security.SSL
import com.fenlazo.global.support.base.SupportBaseApplication
import com.fenlazo.global.support.constant.UrlConstatns
import com.fenlazo.global.support.event.UserMsgUnReadCountChangeEvent
import com.fenlazo.global.support.manager.SysConfigManager
import com.fenlazo.global.support.reactivex.RxBus
import com.fenlazo.global.support.utils.AppNumValueUtils
import com.fenlazo.global.support.utils.AppUtils
import com.fenlazo.global.support.utils.FileUtils
import com.fenlazo.global.support.utils.MD5Utils
import com.fenlazo.global.support.utils.NetUtils
import com.fenlazo.global.support.utils.YesoulSystem
import com.fenlazo.support.api.retrofit.function.ApiOperaterRespResultFunction
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.InetAddress
import java.net.Proxy
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.ArrayList
import java.util.HashMap
import kotlin.LazyThreadSafetyMode

/**
 * The constructor is internal, so code outside this module reaches the client only through the
 * companion's lazy instance. The constructor runs init, which builds the HTTP stack and
 * immediately starts a system config fetch.
 */
class ApiManager internal constructor() {
    /**
     * Set to true once a fetched config has been handed to SysConfigManager. Nothing in this class
     * sets it back to false.
     */
    private var isHasGetSysConfig: Boolean = false
    /**
     * Guards getSysConfig against overlap. The flag is set when the request is subscribed, and set
     * again on each retry resubscription. It is cleared in doFinally, so a call made while a fetch
     * or its retries are pending returns at once.
     */
    private var isRefreshingSysConfig: Boolean = false
    /**
     * Guards refreshUserData in the same way as isRefreshingSysConfig guards getSysConfig,
     * covering the whole retry sequence.
     */
    private var isRefreshingUserData: Boolean = false
    /**
     * Applied to the UserResp from login, register and forgetPassword. userInfoMapper is used
     * instead for profile update, serial binding and user detail replies.
     */
    private val loginUserMapper: (UserResp) -> UserResp = LoginUserMapper
    private val userInfoMapper: (UserResp) -> UserResp = UserInfoMapper
    /**
     * Built once in init and never reassigned. Every request in this class goes through this
     * client, with its timeouts, logging and interceptor.
     */
    private val okHttpClient: OkHttpClient
    private val retrofit: Retrofit
    private val yesoulApiService: YesoulApiService

    init {
        // Sends errors that RxJava cannot deliver, for example a failure arriving after its
        // subscriber was disposed, to printStackTrace. The default handler rethrows them and can
        // end the process. The setting is process-wide, not tied to this instance.
        RxJavaPlugins.setErrorHandler { it.printStackTrace() }
        val okBuilder = OkHttpClient.Builder()
        // A connection may take up to 30 seconds to open. Each write or read may then wait up to
        // 60 seconds, which bounds how long an avatar upload or a large end-of-training body can
        // stall.
        okBuilder.connectTimeout(30, TimeUnit.SECONDS)
        okBuilder.writeTimeout(60, TimeUnit.SECONDS)
        okBuilder.readTimeout(60, TimeUnit.SECONDS)
        // Debug builds log full request and response bodies and install the socket factory from
        // SSL. Release builds skip both and set Proxy.NO_PROXY, so requests ignore any
        // system-configured proxy.
        if (AppUtils.isDebug) {
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            okBuilder.addInterceptor(httpLoggingInterceptor)
            val x509TrustManager = SSL.createX509TrustManager()
            // When SSL returns no trust manager, the one-argument sslSocketFactory overload is
            // used, which leaves OkHttp to obtain the trust manager itself.
            if (null == x509TrustManager) {
                okBuilder.sslSocketFactory(SSL.createSSLSocketFactory())
            } else {
                okBuilder.sslSocketFactory(
                    SSL.createSSLSocketFactory(),
                    x509TrustManager
                )
            }
        } else {
            okBuilder.proxy(Proxy.NO_PROXY)
        }
        // Added after the logging interceptor. OkHttp runs application interceptors in the order
        // they were added, so in debug builds the logged request is the one before this
        // interceptor changes it.
        okBuilder.addInterceptor(YesoulInterceptor())
        // Retrofit rejects a base URL whose path does not end in a slash, so UrlConstatns.host
        // must keep that form or build() throws.
        val url = UrlConstatns.host
        okHttpClient = okBuilder.build()
        // RxJava2CallAdapterFactory.create() makes the service return Observables that execute the
        // HTTP call synchronously on whichever thread subscribes. This is why every chain below
        // adds subscribeOn(Schedulers.io()).
        retrofit = Retrofit.Builder().client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create()).baseUrl(url).build()
        // The service must be assigned before getSysConfig runs, because that method calls it
        // straight away. Constructing the instance therefore always starts a config fetch.
        yesoulApiService = retrofit.create(YesoulApiService::class.java)
        getSysConfig()
    }

    /**
     * Single error sink for the request chains, called on the main thread because every chain that
     * uses it observes there first. An ApiException with code auth.token_has_exipred triggers the
     * application's logout and never calls onFailListener. Any other ApiException passes its code
     * and msg through unchanged.
     */
    fun postApiError(e: Throwable?, onFailListener: (String, String) -> Unit) {
        if (e != null && e is ApiException) {
            val code = e.code
            if ("auth.token_has_exipred" == code) {
                SupportBaseApplication.supportBaseApplication?.logout(code, e.msg)
            } else if ("auth.encryption_data_not_exist" == code) {
                onFailListener.invoke(e.code, e.msg)
            } else {
                onFailListener.invoke(e.code, e.msg)
            }
            return
        }
        // Anything that is not an ApiException, including null, becomes code 1000 with a fixed
        // prefix message. If an exception is present, a newline and its localized message are
        // added. When that message is null, StringBuilder appends the text null.
        val sb = StringBuilder("未知错误!")
        if (e != null) {
            sb.append("\n")
            sb.append(e.localizedMessage)
        }
        e?.printStackTrace()
        onFailListener.invoke("1000", sb.toString())
    }

    /**
     * Asks the server to send a verification code to email. type is sent only when non-null.
     * Success carries no value. Binding to ON_DESTROY completes the stream when the owner is
     * destroyed, so neither callback runs after that point.
     */
    fun getEmailCode(
        email: String,
        type: String?,
        onSuccessListener: () -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        val parameters = HashMap<String, String>()
        parameters["email"] = email
        if (null != type) parameters["type"] = type
        return yesoulApiService.getEmailCode(parameters)
            .map(ApiOperaterRespResultFunction())
            .onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { onSuccessListener.invoke() },
                { postApiError(it, onFailListener) }
            )
    }

    /**
     * Resets the password using the code sent to email. The password is sent only as
     * MD5Utils.encryptionMD5 output, the same transform register and login use, so the three must
     * stay in step for the stored and submitted values to match. The returned UserResp goes
     * through loginUserMapper, as for a login.
     */
    fun forgetPassword(
        email: String,
        code: String,
        password: String,
        onSuccessListener: (UserResp) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        val parameters = HashMap<String, String>()
        parameters["email"] = email
        parameters["validateCode"] = code
        parameters["password"] = MD5Utils.encryptionMD5(password)
        return yesoulApiService.forgetPassword(parameters)
            .map(ApiResponseFunction())
            .map(loginUserMapper)
            .onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { onSuccessListener.invoke(it) },
                { postApiError(it, onFailListener) }
            )
    }

    /**
     * Has the same request shape as forgetPassword (email, validateCode, hashed password) but
     * calls the register endpoint. The resulting UserResp also passes through loginUserMapper.
     */
    fun registerByEmail(
        email: String,
        code: String,
        password: String,
        onSuccessListener: (UserResp) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        val parameters = HashMap<String, String>()
        parameters["email"] = email
        parameters["validateCode"] = code
        parameters["password"] = MD5Utils.encryptionMD5(password)
        return yesoulApiService.registerByEmail(parameters)
            .map(ApiResponseFunction())
            .map(loginUserMapper)
            .onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { onSuccessListener.invoke(it) },
                { postApiError(it, onFailListener) }
            )
    }

    /**
     * Sends only email and the hashed password, with no code. The reply is treated the same way as
     * register and forgetPassword.
     */
    fun loginByEmail(
        email: String,
        password: String,
        onSuccessListener: (UserResp) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        val parameters = HashMap<String, String>()
        parameters["email"] = email
        parameters["password"] = MD5Utils.encryptionMD5(password)
        return yesoulApiService.loginByEmail(parameters)
            .map(ApiResponseFunction())
            .map(loginUserMapper)
            .onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { onSuccessListener.invoke(it) },
                { postApiError(it, onFailListener) }
            )
    }


    /**
     * Every argument except the callbacks and owner is optional. Only non-null values are put in
     * the map, so null means the field is left out of the request rather than cleared. With
     * filePath set, the image is uploaded first and the String from that reply becomes photo, and
     * photoUrl is ignored. Without filePath, photoUrl is sent as photo when it is non-empty.
     */
    fun updateUserProfile(
        nickName: String?,   //昵称
        filePath: String?,   //头像图片地址
        isMale: Boolean?,    //true-Male; false-Female
        height: Int?,        //身高
        weight: Double?,     //体重
        birthday: Long?,  //生日
        isPowerThresholdDefault: Boolean?,   //功率为默认值=true
        isHeartThresholdDefault: Boolean?,   //心率为默认值=true
        userMaxPower: Int?,
        userMaxHeartRate: Int?,
        bmi: Double?,        //bmi
        bfr: Double?,        //bfr
        photoUrl: String?,   //photoUrl
        onSuccessListener: (UserResp) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        val parameters = HashMap<String, String>()
        if (null != nickName) parameters["nickname"] = nickName
        // isMale true is sent as sex 0 and false as 1. The two threshold-default flags below use
        // the opposite shape, sending 1 for true.
        if (null != isMale) parameters["sex"] = if (isMale) "0" else "1"
        if (null != height) parameters["height"] = "$height"
        // Weight is sent under both weight and wt with the same text. For example, 65.5 gives
        // "65.5" for each key.
        if (null != weight) {
            parameters["weight"] = "$weight"
            parameters["wt"] = "$weight"
        }
        // The Long is sent as its decimal string, so whatever unit the caller uses reaches the
        // server unchanged.
        if (null != birthday) parameters["birthday"] = "$birthday"
        if (null != userMaxPower) parameters["powerThreshold"] = "$userMaxPower"
        if (null != userMaxHeartRate) parameters["heartBeatThreshold"] = "$userMaxHeartRate"
        if (null != isHeartThresholdDefault)
            parameters["heartThresholdDefault"] = if (isHeartThresholdDefault) "1" else "0"
        if (null != isPowerThresholdDefault)
            parameters["powerThresholdDefault"] = if (isPowerThresholdDefault) "1" else "0"
        if (null != bfr) parameters["bfr"] = "$bfr"
        if (null != bmi) parameters["bmi"] = "$bmi"

        // The upload branch chains two requests. A failure in either the image upload or the
        // profile update ends the whole chain in postApiError, and the profile is then not
        // updated.
        if (null != filePath) {
            //更新头像
            return Observable.just(filePath)
                .flatMap {
                    // This code runs inside flatMap on the io thread chosen by subscribeOn, so the
                    // File creation and the MIME lookup happen off the main thread.
                    val file = File(it)
                    // create RequestBody instance from file
                    val mimeType = FileUtils.getMimeType(file.path)
                    // TextUtils.isEmpty treats null and empty alike, so when getMimeType gives
                    // either, the body is labelled image/png.
                    val requestFile = RequestBody.create(
                        MediaType.parse(
                            if (TextUtils.isEmpty(mimeType)) "image/png" else mimeType
                        ), file
                    )
                    // MultipartBody.Part is used to send also the actual file name
                    val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
                    yesoulApiService.uploadImage(body)
                }
                .map(ApiResponseFunction<String>())
                .flatMap {
                    // The uploaded image's String result is written into the shared parameters map
                    // just before the profile call. The update therefore carries the new photo and
                    // never photoUrl.
                    parameters["photo"] = it
                    yesoulApiService.updateUserProfile(parameters)
                }
                .map(ApiResponseFunction())
                .map(userInfoMapper)
                .onErrorResumeNext(ApiErrorFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onSuccessListener.invoke(it) },
                    { postApiError(it, onFailListener) }
                )
        } else {
            // An empty photoUrl is skipped, so passing empty text leaves the photo unchanged
            // rather than sending an empty value.
            if (null != photoUrl && !TextUtils.isEmpty(photoUrl)) parameters["photo"] = photoUrl
            return yesoulApiService.updateUserProfile(parameters)
                .map(ApiResponseFunction())
                .map(userInfoMapper)
                .onErrorResumeNext(ApiErrorFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onSuccessListener.invoke(it) },
                    { postApiError(it, onFailListener) }
                )
        }


    }

    /**
     * Sends the serial number as serialNo. The reply is a UserResp shaped by userInfoMapper, like
     * a profile update.
     */
    fun bindSn(
        sn: String,
        onSuccessListener: (UserResp) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        val parameters = HashMap<String, String>()
        parameters["serialNo"] = sn
        return yesoulApiService.bindSn(parameters)
            .map(ApiResponseFunction())
            .map(userInfoMapper)
            .onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { onSuccessListener.invoke(it) },
                { postApiError(it, onFailListener) }
            )
    }

    fun getUserDetail(
        onSuccessListener: (UserResp) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner?
    ): Disposable {
        // Without an owner the chain is not bound to any lifecycle and runs until it succeeds or
        // fails. The caller can still stop it through the returned Disposable.
        if (null == lifecycleOwner)
            return yesoulApiService.getUserDetail()
                .map(ApiResponseFunction()).map(userInfoMapper)
                .onErrorResumeNext(ApiErrorFunction())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onSuccessListener.invoke(it) },
                    { postApiError(it, onFailListener) }
                )
        else
            return yesoulApiService.getUserDetail()
                .map(ApiResponseFunction()).map(userInfoMapper)
                .onErrorResumeNext(ApiErrorFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onSuccessListener.invoke(it) },
                    { postApiError(it, onFailListener) }
                )
    }

    /**
     * Fetches system config in the background without callbacks. On success the data is saved to
     * SysConfigManager. Failures are retried after the delays in retryTimes, and once those run
     * out the final error is swallowed by the empty error consumer. A call made while a fetch is
     * already pending returns without doing anything.
     */
    fun getSysConfig() {
        if (isRefreshingSysConfig) return
        // The counter starts at -1, so the first failure raises it to 0 and waits retryTimes[0],
        // which is 3 seconds. With ten entries there are ten retries, waiting 51 seconds in total
        // (3+5+5+5+10+3+5+4+3+8), and the eleventh failure gives up. The counter is local, so each
        // call starts a fresh sequence.
        var retryCount = -1
        //重试间隔(秒)
        val retryTimes = longArrayOf(3, 5, 5, 5, 10, 3, 5, 4, 3, 8)
        yesoulApiService.getSysConfig()
            .doOnSubscribe { isRefreshingSysConfig = true }
            .map(ApiResponseFunction())
            .map {
                // saveData runs on the io thread inside map, before anything reaches the main
                // thread. The result is replaced with Unit because the subscriber ignores it.
                SysConfigManager.getManager().saveData(it)
                isHasGetSysConfig = true
                Unit
            }
            .onErrorResumeNext(ApiErrorFunction())
            .retryWhen {
                // Each upstream error arrives here. Emitting a timer value resubscribes to the
                // request after that delay. Emitting the error instead ends the stream with it.
                it.flatMap { e ->
                    retryCount++
                    if (retryCount < retryTimes.size) {
                        Observable.timer(retryTimes[retryCount], TimeUnit.SECONDS)
                    } else Observable.error<Long>(e)
                }
            }
            .doFinally { isRefreshingSysConfig = false }
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
    }

    /**
     * Uses the same guarded retry pattern as getSysConfig, applied to the user detail request. The
     * reply goes through userInfoMapper and is then discarded by the subscriber, so only the
     * mapper's work has an effect.
     */
    fun refreshUserData() {
        if (isRefreshingUserData) return
        var retryCount = -1
        val retryTimes = longArrayOf(3, 5, 5, 5, 10, 3, 5, 4, 3, 8)
        yesoulApiService.getUserDetail()
            .doOnSubscribe { isRefreshingUserData = true }
            .map(ApiResponseFunction())
            .map(userInfoMapper)
            .onErrorResumeNext(ApiErrorFunction())
            .retryWhen {
                it.flatMap { e ->
                    retryCount++
                    if (retryCount < retryTimes.size) {
                        Observable.timer(retryTimes[retryCount], TimeUnit.SECONDS)
                    } else Observable.error<Long>(e)
                }
            }
            .doFinally { isRefreshingUserData = false }
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
    }

    //首页推荐
    fun getHomeRecommendCourse(
        onSuccessListener: (ArrayList<CourseResp>?) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // Requests the first page of five courses with timeOrderBy d, then reshapes the page with
        // HomeRecommendCourseMapper.
        val courseListFunction = HomeRecommendCourseMapper
        return yesoulApiService.getCourseList(1, 5, timeOrderBy = "d")
            .map(ApiPageResponseFunction())
            .map(courseListFunction)
            .onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSuccessListener.invoke(it) },
                { postApiError(it, onFailListener) }
            )
    }

    /**
     * The filter arguments default to empty strings, which are passed to the service as they are.
     */
    fun getCourseList(
        pageNum: Int,
        pageSize: Int,
        onSuccessListener: (ArrayList<CourseResp>?) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner,
        mode: String = "",
        levelId: String = "",
        duration: String = "",
        classId: String = ""
    ): Disposable {
        // The mapper is built with pageNum so it knows which page it is handling.
        val courseListFunction = CourseListMapper(pageNum)
        return yesoulApiService.getCourseList(
            pageNum,
            pageSize,
            mode = mode,
            levelId = levelId,
            duration = duration,
            classId = classId
        )
            .map(ApiPageResponseFunction())
            .map(courseListFunction)
            .onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSuccessListener.invoke(it) },
                { postApiError(it, onFailListener) }
            )
    }

    /**
     * Sends the four filters positionally in the order duration, mode, levelId, classId, which
     * differs from the parameter order of getCourseList. The count arrives as an Int.
     */
    fun getCourseCount(
        duration: String,
        mode: String,
        levelId: String,
        classId: String,
        onSuccessListener: (Int) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        return yesoulApiService.getCourseCount(duration, mode, levelId, classId)
            .map(ApiResponseFunction())
            .onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSuccessListener.invoke(it) },
                { postApiError(it, onFailListener) }
            )
    }

    fun getRealTimeRidingCourseList(
        onSuccessListener: (ArrayList<CourseRealTimeRidingTypeResp>) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // Fetches the live riding course groups and reshapes the list with
        // RealTimeRidingCourseListMapper before delivery.
        val realTimeRidingCourseMapper = RealTimeRidingCourseListMapper
        return yesoulApiService.getRealTimeRidingCourseList()
            .map(ApiResponseFunction())
            .map(realTimeRidingCourseMapper)
            .onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { onSuccessListener.invoke(it) },
                { postApiError(it, onFailListener) }
            )
    }

    //观看记录列表
    fun getWatchRecordList(
        pageNum: Int,
        pageSize: Int,
        onSuccessListener: (ArrayList<WatchRecordResp>?) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // The page request is wrapped in a PageBean, and WatchRecordListMapper receives pageNum to
        // handle the result.
        val watchRecordListFunction = WatchRecordListMapper(pageNum)
        return yesoulApiService.getWatchRecordList(PageBean(pageNum, pageSize))
            .map(ApiPageResponseFunction())
            .map(watchRecordListFunction)
            .onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSuccessListener.invoke(it) },
                { postApiError(it, onFailListener) }
            )
    }

    fun getWatchRecordListWeek(
        pageNum: Int,
        pageSize: Int,
        onSuccessListener: (ArrayList<WatchRecordResp>?) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // Fetches watch records for the last week. The mapper receives pageNum, and the request
        // body holds only the time window.
        val watchRecordListWeekFunction = WatchRecordListWeekMapper(pageNum)
        val bodyMap = HashMap<String, Long>()
        bodyMap["endTime"] = YesoulSystem.currentTimeMillis()

        val calendar: Calendar = Calendar.getInstance()
        // The window starts at local midnight seven days before now. The offset 1000*60*60*24*7 is
        // 604,800,000 milliseconds, which fits in an Int. For example, if it is Wednesday 15:30
        // now, beginTime is the previous Wednesday at 00:00 in the device's default time zone and
        // endTime is now, so the window covers a little over seven days.
        calendar.timeInMillis = YesoulSystem.currentTimeMillis() - (1000 * 60 * 60 * 24 * 7)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        bodyMap["beginTime"] = calendar.timeInMillis
        return yesoulApiService.getWatchRecordListWeek(bodyMap)
            .map(ApiPageResponseFunction())
            .map(watchRecordListWeekFunction)
            .onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSuccessListener.invoke(it) },
                { postApiError(it, onFailListener) }
            )
    }

    //观看记录-一周统计数据
    fun getWatchRecordDataWeek(
        onSuccessListener: (UserSummaryByTimeResp) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // Uses the same window as getWatchRecordListWeek, from local midnight seven days ago to
        // now, but asks for summary figures instead of a record list.
        val bodyMap = HashMap<String, Long>()
        bodyMap["endTime"] = YesoulSystem.currentTimeMillis()

        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = YesoulSystem.currentTimeMillis() - (1000 * 60 * 60 * 24 * 7)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        bodyMap["beginTime"] = calendar.timeInMillis
        return yesoulApiService.getWatchRecordSummaryByTime(bodyMap)
            .map(ApiResponseFunction())
            .onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { onSuccessListener.invoke(it) },
                { postApiError(it, onFailListener) }
            )
    }

    /*
    开始训练
     */
    fun joinTraining(
        courseId: Long,
        groupId: Long,
        onSuccessListener: (TrainingJoinResp) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // Sends courseId and groupId as numbers in a JSON map and returns the TrainingJoinResp,
        // whose contents endTraining later needs, such as the training id.
        val parameters = HashMap<String, Long>()
        parameters["courseId"] = courseId
        parameters["groupId"] = groupId
        return yesoulApiService.joinTraining(parameters)
            .map(ApiResponseFunction()).onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSuccessListener.invoke(it) },
                { postApiError(it, onFailListener) }
            )
    }

    /**
     * Unpacks the chart data into the private overload. A null lifecycleOwner leaves the request
     * unbound, so it can finish after the screen that started it is gone.
     */
    fun endTraining(
        trainingId: Long,
        courseId: Long,
        groupId: Long,
        trainChartResp: TrainingDataChartResp,
        joinUsrs: Int,
        rank: Int,
        onSuccessListener: (TrainingEndResp) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner?,
        score: Int = 0
    ): Disposable {
        return endTraining(
            trainingId,
            courseId,
            groupId,
            trainChartResp.calorie,
            trainChartResp.distance,
            trainChartResp.avgHeartbeat,
            trainChartResp.avgPower,
            trainChartResp.avgRpm,
            trainChartResp.avgSpeed,
            trainChartResp.duration,
            trainChartResp.maxHeartbeat,
            trainChartResp.maxPower,
            trainChartResp.maxRpm,
            trainChartResp.maxSpeed,
            trainChartResp.heartMap,
            trainChartResp.heartbeatArray,
            trainChartResp.powerMap,
            trainChartResp.powerArray,
            trainChartResp.rpmArray,
            trainChartResp.commonArray,
            trainChartResp.expandMap,
            joinUsrs,
            rank,
            onSuccessListener,
            onFailListener,
            lifecycleOwner,
            score
        )
    }

    /**
     * Builds and posts the end-of-training summary. The reply goes through EndTrainingMapper,
     * which receives courseId, groupId and this manager.
     */
    private fun endTraining(
        trainingId: Long,
        courseId: Long,
        groupId: Long,
        calorie: Double,
        distance: Double,
        avgHeartbeat: Int,
        avgPower: Int,
        avgRpm: Int,
        avgSpeed: Double,
        duration: Int,
        maxHeartbeat: Int,
        maxPower: Int,
        maxRpm: Int,
        maxSpeed: Double,
        heartMap: String,
        heartbeatArray: String,
        powerMap: String,
        powerArray: String,
        rpmArray: String,
        commonArray: String,
        expandMap: WatchRecordResp.ExpandMap?,
        joinUsrs: Int,
        rank: Int,
        onSuccessListener: (TrainingEndResp) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner?,
        score: Int = 0
    ): Disposable {
        val endTrainingMapper = EndTrainingMapper(courseId, groupId, this)
        // Starting from just(trainingId) and building the body in map moves the Gson work onto the
        // io thread picked by subscribeOn further down, off the caller's thread.
        val ob = Observable.just(trainingId)
            .map {
                val gson = Gson()
                val parameters = HashMap<String, Any>()
                parameters["trainingId"] = trainingId
                parameters["courseId"] = courseId
                parameters["avgHeartbeat"] = avgHeartbeat
                parameters["avgPower"] = avgPower
                parameters["avgRpm"] = avgRpm
                // avgSpeed is rounded to two decimals. For example, 12.345 times 100 is 1234.5,
                // Math.round gives 1235, and dividing by 100.0 yields 12.35.
                parameters["avgSpeed"] = Math.round(avgSpeed * 100) / 100.0
                // Calorie is sent as text with one decimal. Locale.ENGLISH keeps the separator a
                // dot in every device locale. For example, 123.46 becomes "123.5".
                parameters["calorie"] = String.format(Locale.ENGLISH, "%.1f", calorie)
                parameters["distance"] = distance
                parameters["duration"] = duration
                // groupId is left out unless it is positive, so 0 or a negative value sends no
                // groupId key.
                if (groupId > 0) parameters["groupId"] = groupId
                // heartMap is put in as a String, so Gson writes it as a quoted JSON string inside
                // the body, not as a nested object. An empty or null value becomes the text {}.
                if (TextUtils.isEmpty(heartMap))
                    parameters["heartMap"] = "{}"
                else parameters["heartMap"] = heartMap
                parameters["heartbeatArray"] = heartbeatArray
                parameters["maxHeartbeat"] = maxHeartbeat
                parameters["maxPower"] = maxPower
                parameters["maxRpm"] = maxRpm
                parameters["maxSpeed"] = maxSpeed
                parameters["powerArray"] = powerArray
                // powerMap follows the same rule as heartMap: empty or null is replaced by {}.
                if (TextUtils.isEmpty(powerMap))
                    parameters["powerMap"] = "{}"
                else parameters["powerMap"] = powerMap
                parameters["rpmArray"] = rpmArray
                parameters["commonArray"] = commonArray
                parameters["joinUsrs"] = joinUsrs
                parameters["rank"] = rank
                parameters["score"] = score
                // expandMap is serialized separately and embedded as a JSON string. A null
                // expandMap sends the text {}.
                if (null != expandMap) {
                    val expMapStr = gson.toJson(expandMap)
                    parameters["expandMap"] = expMapStr
                } else {
                    parameters["expandMap"] = "{}"
                }
                RequestBody.create(
                    MediaType.parse("application/json"),
                    gson.toJson(parameters)
                )
            }
            .flatMap {
                yesoulApiService.endTraining(it)
            }
            .map(ApiResponseFunction())
            .map(endTrainingMapper)
            .onErrorResumeNext(ApiErrorFunction("v4/trains/end"))
        // Lifecycle binding is applied only when an owner is given. Otherwise the chain runs until
        // it completes or fails.
        val bound = if (null != lifecycleOwner) ob.bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY) else ob
        return bound.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { onSuccessListener.invoke(it) },
                { postApiError(it, onFailListener) }
            )
    }

    fun directEndTraining(
        trainingId: Long,
        courseId: Long,
        calorie: Double,
        distance: Double,
        avgHeartbeat: Int,
        avgPower: Int,
        avgRpm: Int,
        avgSpeed: Double,
        duration: Int,
        maxHeartbeat: Int,
        maxPower: Int,
        maxRpm: Int,
        maxSpeed: Double,
        heartMap: String,
        heartbeatArray: String,
        powerMap: String,
        powerArray: String,
        rpmArray: String,
        joinUsrs: Int,
        rank: Int,
        onSuccessListener: (TrainingEndResp) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner?,
        score: Int = 0
    ): Disposable {
        // Posts a training summary to the direct-end endpoint, with its reply passed to
        // DirectEndTrainingMapper along with this manager. Unlike endTraining it sends no groupId,
        // commonArray or expandMap, and avgSpeed is not rounded. Calorie goes through
        // AppNumValueUtils.getTrainCalorie, and heartMap and powerMap are sent as given even when
        // empty.
        val directEndTrainingFunction = DirectEndTrainingMapper(courseId, this)
        val obv = Observable.just(trainingId)
            .map {
                val parameters = HashMap<String, Any>()
                parameters["trainingId"] = trainingId
                parameters["courseId"] = courseId
                parameters["avgHeartbeat"] = avgHeartbeat
                parameters["avgPower"] = avgPower
                parameters["avgRpm"] = avgRpm
                parameters["avgSpeed"] = avgSpeed
                parameters["calorie"] = AppNumValueUtils.getTrainCalorie(calorie)
                parameters["distance"] = distance
                parameters["duration"] = duration
                parameters["heartMap"] = heartMap
                parameters["heartbeatArray"] = heartbeatArray
                parameters["maxHeartbeat"] = maxHeartbeat
                parameters["maxPower"] = maxPower
                parameters["maxRpm"] = maxRpm
                parameters["maxSpeed"] = maxSpeed
                parameters["powerArray"] = powerArray
                parameters["powerMap"] = powerMap
                parameters["rpmArray"] = rpmArray
                parameters["joinUsrs"] = joinUsrs
                parameters["rank"] = rank
                parameters["score"] = score
                RequestBody.create(
                    MediaType.parse("application/json"),
                    Gson().toJson(parameters)
                )
            }
            .flatMap { yesoulApiService.directEndTraining(it) }
        // The two branches differ only in bindUntilEvent. Without an owner the request is not tied
        // to any lifecycle.
        if (lifecycleOwner != null) {
            return obv
                .map(ApiResponseFunction())
                .map(directEndTrainingFunction)
                .onErrorResumeNext(ApiErrorFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onSuccessListener.invoke(it) },
                    { postApiError(it, onFailListener) }
                )
        } else {
            return obv
                .map(ApiResponseFunction()).map(directEndTrainingFunction)
                .onErrorResumeNext(ApiErrorFunction())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onSuccessListener.invoke(it) },
                    { postApiError(it, onFailListener) }
                )
        }
    }

    //绑定智能单车和心率带
    fun updateUserDevices(
        bikeName: String?,
        bikeMac: String?,
        heartRateName: String?,
        heartRateMac: String?,
        onSuccessListener: () -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner?
    ): Disposable {
        // sensorDevice gets bikeName, or bikeMac when no name is given, and sensorMac is always
        // the MAC. The heart-rate belt follows the same rule. A device whose MAC is null is left
        // out entirely, even if its name is given.
        val parameters = HashMap<String, String>()
        if (null != bikeMac) {
            if (null == bikeName) parameters["sensorDevice"] = bikeMac
            else parameters["sensorDevice"] = bikeName
            parameters["sensorMac"] = bikeMac
        }
        if (null != heartRateMac) {
            if (null != heartRateName) parameters["heartRateBelt"] = heartRateName
            else parameters["heartRateBelt"] = heartRateMac
            parameters["heartRateMac"] = heartRateMac
        }
        return yesoulApiService.updateUserDevices(parameters)
            .map(ApiOperaterRespResultFunction())
            .onErrorResumeNext(ApiErrorFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSuccessListener.invoke() },
                { postApiError(it, onFailListener) }
            )
    }

    /* ------------------------------------   网络视频异常检测及上报start   ------------------------------------------*/

    //获取视频观看的CDN节点
    fun getVideoHeaderObservable(
        url: String,
        headerInfoMap: HashMap<String, String>
    ): Observable<String> {
        // Returns a cold Observable that, on subscription, yields a JSON string holding the video
        // url and the resolved IP of its host. The result is cached in headerInfoMap under the
        // url. No scheduler is added, so the DNS lookup blocks whichever thread subscribes.
        return Observable.just(url)
            .map {
                var headerInfoStr = ""
                if (headerInfoMap.containsKey(it)) {
                    headerInfoStr = headerInfoMap[it] ?: ""
                } else {
                    var ip = ""
                    try {
                        val address: InetAddress =
                            InetAddress.getByName(Request.Builder()
                                .url(it.replace("rtmp://", "http://")).head().build().url().host()
                            )
                        ip = address.hostAddress
                    } catch (ignored: java.lang.Exception) {
                    }
                    val map = HashMap<String, String>()
                    map["url"] = url
                    map["ip"] = ip
                    // Produces a JSON object with the keys url and ip. The same string is returned
                    // on later calls for this url.
                    headerInfoStr = GsonConverterFactory.create().gson.toJson(map)
                    headerInfoMap[it] = headerInfoStr
                }
                headerInfoStr
            }
    }

    //获取视频卡顿异常数据
    fun getVideoFreezeObservable(
        context: Context,
        videoUrl: String,
        headerInfoMap: HashMap<String, String>,
        bufferingStartTimeMillis: Long,
        bufferingSecond: Long,
        networkSpeedAvg: Long,
        networkSpeedMax: Long,
        gpsLongitude: Double,
        gpsLatitude: Double,
        networkSpeedData: ArrayList<Long>
    ): Observable<VideoFreezeResp> {
        // The speed samples are copied into a new list at call time, before subscription, so later
        // changes the caller makes to networkSpeedData do not reach the record. An exception
        // during the copy is swallowed, and the record may then carry fewer or no samples.
        val networkSpeedArray: ArrayList<Long> = ArrayList()
        try {
            networkSpeedArray.addAll(networkSpeedData)
        } catch (ignored: Exception) {
        }

        // The CDN string produced by getVideoHeaderObservable becomes the last argument to
        // videoFreezeOf.
        return getVideoHeaderObservable(videoUrl, headerInfoMap).map {
            videoFreezeOf(bufferingSecond, bufferingStartTimeMillis, context, networkSpeedAvg, networkSpeedMax, gpsLongitude, gpsLatitude, videoUrl, networkSpeedArray, it)
        }

    }

    //上传视频异常检测数据
    fun uploadVideoFreezeList(
        trainingId: Long,
        courseId: Long,
        isLive: Boolean,
        obData: Observable<ArrayList<VideoFreezeResp>>
    ): Disposable {
        // Empty input becomes an ApiException with code -1, which ends the chain before any
        // request is sent. Records are deduplicated by occurTime, keeping the first of each; for
        // example, occurTimes 100, 100 and 250 give two uploads. The result and any error are
        // dropped, and nothing reaches the main thread.
        return obData.map {
            if (it.isEmpty()) throw ApiException("-1", "")
            else {
                val freezeList = ArrayList<VideoFreezeResp>()
                val freezeMap = HashMap<Long, Boolean>()
                for (item in it) {
                    // 去掉重复记录的
                    if (!freezeMap.containsKey(item.occurTime)) {
                        freezeMap[item.occurTime] = true
                        // Each kept record is stamped in place, so the caller's objects change
                        // too. courseType is 1 for live and 0 otherwise.
                        item.trainingId = trainingId
                        item.courseId = courseId
                        item.courseType = if (isLive) 1L else 0L
                        freezeList.add(item)
                    }
                }
                freezeList
            }
        }
            .flatMap { yesoulApiService.uploadVideoFreezeList(it) }
            .onErrorResumeNext(ApiErrorFunction())
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({}, {})
    }

    /* ------------------------------------   网络视频异常检测及上报end   ------------------------------------------*/

    fun getCourseDetail(
        courseId: Long,
        onSuccessListener: (CourseResp) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // Fetches one course by id and delivers the CourseResp as returned by ApiResponseFunction,
        // with no extra mapper.
        return yesoulApiService.getCourseDetail(courseId)
            .map(ApiResponseFunction()).onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSuccessListener.invoke(it) },
                { postApiError(it, onFailListener) }
            )
    }

    //观看记录详情
    fun getWatchRecordDetail(
        watchRecordId: Long,
        onSuccessListener: (WatchRecordResp) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // Fetches one watch record by id and delivers it without an extra mapper.
        return yesoulApiService.getWatchRecordDetail(watchRecordId)
            .map(ApiResponseFunction()).onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSuccessListener.invoke(it) },
                { postApiError(it, onFailListener) }
            )
    }

    /*
     * 获取课程详情
     * 开始训练
     *  */
    fun getCourseDetailAndJoinTrain(
        courseId: Long,
        groupId: Long,
        onSuccessListener: (CourseResp, TrainingJoinResp) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // Runs the course detail and join requests together with zip. Both must succeed, and an
        // error from either goes to postApiError. Because both Retrofit observables are
        // synchronous and subscribed in order on one io thread, the detail call finishes before
        // the join call starts.
        val courseDetailOb = yesoulApiService.getCourseDetail(courseId).map(ApiResponseFunction())
        val parameters = HashMap<String, Long>()
        parameters["courseId"] = courseId
        parameters["groupId"] = groupId
        val joinTrainingOb = yesoulApiService.joinTraining(parameters).map(ApiResponseFunction())
        var courseResp: CourseResp? = null
        // The zip function stores the course in courseResp and emits the join result. courseResp
        // is therefore always set before the success callback reads it. The variable is local, so
        // concurrent calls do not share it.
        return Observable.zip(courseDetailOb, joinTrainingOb, { t1, t2 ->
            courseResp = t1
            t2
        })
            .onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { trainResp ->
                    onSuccessListener.invoke(courseResp!!, trainResp)
                },
                { postApiError(it, onFailListener) }
            )
    }

    //检查版本更新
    fun checkUpgrade(
        context: Context, isPad: Boolean,
        onSuccessListener: (UpgradeResp?) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // Sends appType (androidPad or androidPhone), the installed versionCode and the device
        // model. If the package lookup fails, versionCode stays 1. If reading Build.MODEL throws,
        // mode stays empty.
        val packageManager: PackageManager = context.packageManager
        var packageInfo: PackageInfo?
        var versionCode: Int = 1

        try {
            packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            versionCode = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
        }

        var mode: String = ""
        try {
            mode = Build.MODEL
        } catch (e: Exception) {
        }

        val appType = if (isPad) "androidPad" else "androidPhone"
        val checkUpgradeFunction = CheckUpgradeMapper
        // Errors go to CheckUpgradeFailListener, which wraps onFailListener, rather than to
        // onFailListener directly. The success callback type allows a null UpgradeResp from
        // CheckUpgradeMapper.
        val finalOnFailListener: (String, String) -> Unit = CheckUpgradeFailListener(onFailListener)
        val parameters = HashMap<String, String>()
        parameters["appType"] = appType
        parameters["versionCode"] = versionCode.toString()
        parameters["mode"] = mode
        return yesoulApiService.checkUpgrade(parameters)
            .map(ApiResponseFunction())
            .map(checkUpgradeFunction)
            .onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSuccessListener.invoke(it) },
                { postApiError(it, finalOnFailListener) }
            )
    }


    fun savePlayVideoQuitReason(
        courseId: Long,
        reason: String,
        postion: Int
    ): Disposable {
        // Sends the report with no caller callbacks and no lifecycle binding. Success goes to
        // SavePlayVideoQuitReasonConsumer, and failure goes through postApiError to
        // SavePlayVideoQuitReasonFailListener. The returned Disposable is the only way to cancel
        // the request.
        return yesoulApiService.savePlayVideoQuitReason(courseId, reason, postion)
            .map(ApiOperaterRespResultFunction())
            .onErrorResumeNext(ApiErrorFunction())
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SavePlayVideoQuitReasonConsumer(),
                { postApiError(it, SavePlayVideoQuitReasonFailListener) }
            )
    }

    //系统消息列表
    fun getSysMessageList(
        onSuccessListener: (MessageListBean) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        val parameters = HashMap<String, String>()
        // The message type is fixed, so this method only ever requests that one category of
        // messages.
        parameters["messageType"] = "liveNotify"
        return yesoulApiService.getSysMessageList(parameters)
            .map(ApiResponseFunction()).onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSuccessListener.invoke(it) },
                { postApiError(it, onFailListener) }
            )
    }

    //未读消息数
    fun getSysMessageNum(
        onSuccessListener: (UserMsgUnReadCountResp) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // Makes a single request for unread counts and returns them to the caller.
        // refreshUserMsgUnReadCount fetches the same counts but broadcasts them instead.
        return yesoulApiService.getUserMsgUnReadCount()
            .map(ApiResponseFunction()).onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSuccessListener.invoke(it) },
                { postApiError(it, onFailListener) }
            )
    }

    fun getCourseCondition(
        categoryId: String,
        onSuccessListener: (CourseConditionV4Resp) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // categoryId is passed as a String straight to the service, and the condition data comes
        // back without a mapper.
        return yesoulApiService.getCourseCondition(categoryId)
            .map(ApiResponseFunction())
            .onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSuccessListener.invoke(it) },
                { postApiError(it, onFailListener) }
            )
    }

    fun removeCourseRemind(
        courseId: Long,
        onSuccessListener: () -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner,
        categoryId: Long = -1
    ): Disposable {
        // categoryId, which defaults to -1, goes only to RemoveCourseRemindMapper. The request
        // body carries just courseId.
        val removeCourseRemindMapper = RemoveCourseRemindMapper(courseId, categoryId)
        val parameters = HashMap<String, Long>()
        parameters["courseId"] = courseId
        return yesoulApiService.removeCourseRemind(parameters)
            .map(ApiOperaterRespResultFunction())
            .map(removeCourseRemindMapper)
            .onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSuccessListener.invoke() },
                { postApiError(it, onFailListener) }
            )
    }

    fun getCourseLiveListV4(
        courseDate: Long,
        categoryId: String,
        onSuccessListener: (ArrayList<CourseResp>?) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner,
        currentPage: Int = 1, pageSize: Int = 50
    ): Disposable {
        // Formats the date with the device's default locale and time zone. For example, courseDate
        // 0 in a UTC zone gives 1970-01-01. The Long is boxed and accepted by
        // DateFormat.format(Object) as a Number. Paging defaults to page 1 with 50 items.
        val date = SimpleDateFormat("yyyy-MM-dd").format(courseDate)
        val getCourseListV4Mapper = CourseLiveListV4Mapper
        return yesoulApiService.getCourseLiveListV4(date, categoryId, currentPage, pageSize)
            .map(ApiPageResponseFunction())
            .map(getCourseListV4Mapper)
            .onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSuccessListener.invoke(it) },
                { postApiError(it, onFailListener) }
            )
    }

    fun addCourseRemind(
        courseId: Long,
        onSuccessListener: () -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner,
        categoryId: Long = -1
    ): Disposable {
        // Mirrors removeCourseRemind. categoryId goes only to AddCourseRemindMapper, and the body
        // holds just courseId.
        val addCourseRemindMapper = AddCourseRemindMapper(courseId, categoryId)
        val parameters = HashMap<String, Long>()
        parameters["courseId"] = courseId
        return yesoulApiService.addCourseRemind(parameters)
            .map(ApiOperaterRespResultFunction())
            .map(addCourseRemindMapper)
            .onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSuccessListener.invoke() },
                { postApiError(it, onFailListener) }
            )
    }

    fun addFeedbackMessage(
        activity: Activity,
        message: String,
        contactInfo: String,
        onSuccessListener: () -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // Diagnostics are gathered inside map, so they are read on the io thread at subscription
        // time. They include the network type, the device's total and available memory when
        // ActivityManager is available, and the native heap size and free size. videoUrl, cdnNode
        // and networkSpeed are sent as empty strings, unlike the freeze reports, which fill them
        // in.
        return Observable.just(message)
            .map {
                val parameters = HashMap<String, String>()
                parameters["message"] = message
                parameters["contactInfo"] = contactInfo
                parameters["networkType"] = NetUtils.getNetWorkTypeForVideoFreeze(activity)
                (activity.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.let { manager ->
                    val memInfo = ActivityManager.MemoryInfo()
                    manager.getMemoryInfo(memInfo)
                    memInfo.totalMem.let { parameters["devTotalMemory"] = FileUtils.getFormatSize(it) }
                    memInfo.availMem.let { parameters["devAvailableMemory"] = FileUtils.getFormatSize(it) }
                }
                Debug.getNativeHeapSize()
                    .let { parameters["appTotalMemory"] = FileUtils.getFormatSize(it) }
                Debug.getNativeHeapFreeSize()
                    .let { parameters["appAvailableMemory"] = FileUtils.getFormatSize(it) }
                parameters["videoUrl"] = ""
                parameters["cdnNode"] = ""
                parameters["networkSpeed"] = ""
                parameters
            }
            .flatMap {
                yesoulApiService.addFeedbackMessage(it)
            }
            .map(ApiOperaterRespResultFunction())
            .onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSuccessListener.invoke() },
                { postApiError(it, onFailListener) }
            )
    }

    //主动刷新消息总数
    fun refreshUserMsgUnReadCount() {
        // Unlike getSysConfig, this method has no in-flight flag, so each call starts its own
        // request and its own retry sequence of up to 51 seconds. After the ten retries the error
        // is dropped silently.
        var retryCount = -1
        val retryTimes = longArrayOf(3, 5, 5, 5, 10, 3, 5, 4, 3, 8)
        yesoulApiService.getUserMsgUnReadCount()
            .map(ApiResponseFunction())
            .onErrorResumeNext(ApiErrorFunction())
            .retryWhen {
                it.flatMap { e ->
                    retryCount++
                    if (retryCount < retryTimes.size) {
                        Observable.timer(retryTimes[retryCount], TimeUnit.SECONDS)
                    } else Observable.error<Long>(e)
                }
            }
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // On success the class and system message counts are broadcast on the main
                    // thread through RxBus as a UserMsgUnReadCountChangeEvent for whatever is
                    // listening, instead of going to a callback.
                    RxBus.send(
                        UserMsgUnReadCountChangeEvent(
                            it.classMessageNum,
                            it.sysMessageNum
                        )
                    )
                },
                {}
            )
    }

    fun updateUserMsgReadState(
        id: Long,
        onSuccessListener: () -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // The id is sent as a String in the body. UpdateUserMsgReadStateMapper receives both the
        // id and this manager.
        val updateUserMsgReadStateMapper = UpdateUserMsgReadStateMapper(id, this)
        val parameters = HashMap<String, String>()
        parameters["id"] = id.toString()
        return yesoulApiService.updateUserMsgReadState(parameters)
            .map(ApiOperaterRespResultFunction())
            .map(updateUserMsgReadStateMapper)
            .onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSuccessListener.invoke() },
                { postApiError(it, onFailListener) }
            )
    }

    fun getCourseLiveDate(
        onSuccessListener: (ArrayList<CourseLiveConditionResp>?) -> Unit,
        onFailListener: (String, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        val getCourseLiveDateMapper = CourseLiveDateMapper
        // Fetches the live-course dates and reshapes them with CourseLiveDateMapper. The callback
        // type allows a null list.
        return yesoulApiService.getCourseLiveDate()
            .map(ApiResponseFunction())
            .map(getCourseLiveDateMapper)
            .onErrorResumeNext(ApiErrorFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSuccessListener.invoke(it) },
                { postApiError(it, onFailListener) }
            )
    }

    companion object {
        @JvmStatic
        val instance: ApiManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ApiManager() }
        @JvmName("instanceForKotlin") fun getInstance() = instance

        /** Builds the freeze record from the captured request values and the CDN node (it); ApiManagerFunction calls it too. */
        @JvmStatic
        fun videoFreezeOf(bufferingSecond: Long, bufferingStartTimeMillis: Long, context: Context, networkSpeedAvg: Long, networkSpeedMax: Long,
                          gpsLongitude: Double, gpsLatitude: Double, videoUrl: String, networkSpeedArray: ArrayList<Long>, it: String): VideoFreezeResp {
            // This method does not block on the network and does not touch the RxJava chains. It
            // only reads device state and copies the arguments into a new VideoFreezeResp.
            val videoFreezeResp = VideoFreezeResp()
            videoFreezeResp.occurSecond = bufferingSecond

            // A start time of 0 or less is replaced by the current time. For example, -1 gives a
            // record stamped at the moment it is built.
            if (bufferingStartTimeMillis <= 0) videoFreezeResp.occurTime =
                System.currentTimeMillis()
            else videoFreezeResp.occurTime = bufferingStartTimeMillis

            // The network type, memory figures and heap figures are read when the record is built,
            // not when the buffering began.
            videoFreezeResp.networkType = NetUtils.getNetWorkTypeForVideoFreeze(context)

            (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.let { manager ->
                val memInfo = ActivityManager.MemoryInfo()
                // The memory fields are filled only when ActivityManager is available. Otherwise
                // they keep whatever VideoFreezeResp sets by default.
                manager.getMemoryInfo(memInfo)
                memInfo.totalMem.let { videoFreezeResp.devTotalMemory = FileUtils.getFormatSize(it) }
                memInfo.availMem.let { videoFreezeResp.devAvailableMemory = FileUtils.getFormatSize(it) }
            }
            Debug.getNativeHeapSize()
                .let { videoFreezeResp.appTotalMemory = FileUtils.getFormatSize(it) }
            Debug.getNativeHeapFreeSize()
                .let { videoFreezeResp.appAvailableMemory = FileUtils.getFormatSize(it) }
            // The speeds are stored as text from FileUtils.getFormatSize, not as raw numbers. The
            // GPS values are stored as plain decimal strings.
            videoFreezeResp.networkSpeed = FileUtils.getFormatSize(networkSpeedAvg)
            videoFreezeResp.networkSpeedMax = FileUtils.getFormatSize(networkSpeedMax)
            videoFreezeResp.gpsLongitude = "$gpsLongitude"
            videoFreezeResp.gpsLatitude = "$gpsLatitude"
            videoFreezeResp.videoUrl = videoUrl
            videoFreezeResp.cdnNode = it

            //extend_json
            val extendMap = HashMap<String, Any>()
            // extendJsonStr keeps the raw sample list and the raw maximum as JSON numbers under
            // the keys networkSpeedArray and networkSpeedMax, while the networkSpeed fields above
            // hold the formatted text.
            extendMap["networkSpeedArray"] = networkSpeedArray
            extendMap["networkSpeedMax"] = networkSpeedMax
            val extendJsonStr = Gson().toJson(extendMap)
            videoFreezeResp.extendJsonStr = extendJsonStr

            return videoFreezeResp
        }
    }
}
