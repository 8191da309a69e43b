/*
 * Declares the client's HTTP API as a Retrofit interface. Each method maps to one POST path under
 * the base URL the Retrofit instance is built with. Retrofit's proxy turns each call into a
 * request wrapped in an RxJava Observable, which sends it only once subscribed. Payloads take four
 * forms: maps, lists or a PageBean posted as @Body through the registered converter; @Field pairs
 * sent form-encoded; one multipart part for the image upload; and a caller-built RequestBody for
 * ending a training. Results come back in three wrappers: ApiResponse with one typed value,
 * ApiPageResponse for paged course and riding-record lists, and ApiOperaterResponse where only
 * success or failure matters.
 */
package com.fenlazo.global.support.api

import com.fenlazo.global.support.api.resp.CourseConditionV4Resp
import com.fenlazo.global.support.api.resp.CourseLiveConditionResp
import com.fenlazo.global.support.api.resp.CourseRealTimeRidingTypeResp
import com.fenlazo.global.support.api.resp.CourseResp
import com.fenlazo.global.support.api.resp.MessageListBean
import com.fenlazo.global.support.api.resp.PageBean
import com.fenlazo.global.support.api.resp.SysConfigResp
import com.fenlazo.global.support.api.resp.TrainingEndResp
import com.fenlazo.global.support.api.resp.TrainingJoinResp
import com.fenlazo.global.support.api.resp.UpgradeResp
import com.fenlazo.global.support.api.resp.UserMsgUnReadCountResp
import com.fenlazo.global.support.api.resp.UserResp
import com.fenlazo.global.support.api.resp.UserSummaryByTimeResp
import com.fenlazo.global.support.api.resp.VideoFreezeResp
import com.fenlazo.global.support.api.resp.WatchRecordResp
import com.fenlazo.global.support.api.retrofit.response.ApiOperaterResponse
import com.fenlazo.global.support.api.retrofit.response.ApiPageResponse
import com.fenlazo.global.support.api.retrofit.response.ApiResponse

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Kotlin default arguments on the form-encoded methods apply whenever a caller leaves them out, so
 * an omitted field is still sent with its default. Retrofit sends an empty string as a key with an
 * empty value rather than dropping it. For example, getCourseList(1, 20) posts pageNum=1,
 * pageSize=20, isHot=0, isHistory=1, timeOrderBy=d and courseKindType=0, plus empty mode, levelId,
 * duration and classId. getCourseLiveListV4 posts to the same v4/course/list path but defaults
 * isHistory to 0 and timeOrderBy to a, and adds courseDate and categoryId. getCourseCount passes
 * isHistory as the String "1", which encodes the same as the Int 1.
 */
interface YesoulApiService {

    /**
     * 上传图片
     */
    @Multipart
    @POST("file/uploadimg")
    fun uploadImage(@Part file: MultipartBody.Part): Observable<ApiResponse<String>>

    /**
     * 获取系统配置
     */
    @POST("sys/getSysConfig")
    fun getSysConfig(): Observable<ApiResponse<ArrayList<SysConfigResp>>>

    /**
     * 通过邮箱登录
     */
    @POST("v4/app_user/email/login")
    fun loginByEmail(@Body map: HashMap<String, String>): Observable<ApiResponse<UserResp>>

    /**
     * 获取邮箱验证码
     */
    @POST("v4/user/email/code")
    fun getEmailCode(@Body map: HashMap<String, String>): Observable<ApiOperaterResponse>

    /**
     * 通过邮箱注册
     */
    @POST("v4/app_user/email/reg")
    fun registerByEmail(@Body map: HashMap<String, String>): Observable<ApiResponse<UserResp>>

    /**
     * 忘记密码
     */
    @POST("v4/user/email/forgetPassword")
    fun forgetPassword(@Body map: HashMap<String, String>): Observable<ApiResponse<UserResp>>

    /**
     * 绑定sn
     */
    @POST("user/bindSn")
    fun bindSn(@Body map: Map<String, String>): Observable<ApiResponse<UserResp>>

    /**
     * 用户信息，详情
     */
    @POST("user/detail")
    fun getUserDetail(): Observable<ApiResponse<UserResp>>

    /**
     * 更新用户信息信息
     */
    @POST("user/update")
    fun updateUserProfile(@Body params: Map<String, String>): Observable<ApiResponse<UserResp>>

    /**
     * 用户第一次登录或重新登录，更新用户手机的设备
     */
    @POST("user/updateDevices")
    fun updateUserDevices(@Body params: Map<String, String>): Observable<ApiOperaterResponse>

    /**
     * 获取未读消息的数量
     */
    @POST("sys/message/status")
    fun getUserMsgUnReadCount(): Observable<ApiResponse<UserMsgUnReadCountResp>>

    /**
     * 用户消息
     */
    @POST("sys/message/list")
    fun getSysMessageList(@Body params: Map<String, String>): Observable<ApiResponse<MessageListBean>>

    /**
     * 更新用户的消息已读标记
     */
    @POST("sys/message/read")
    fun updateUserMsgReadState(@Body params: Map<String, String>): Observable<ApiOperaterResponse>

    /**
     * 应用升级
     */
    @POST("sys/upgrade")
    fun checkUpgrade(@Body params: Map<String, String>): Observable<ApiResponse<UpgradeResp>>

    /**
     * 增加课程预约
     */
    @POST("course/order")
    fun addCourseRemind(@Body params: Map<String, Long>): Observable<ApiOperaterResponse>

    /**
     * 取消课程预约
     */
    @POST("course/cancelOrder")
    fun removeCourseRemind(@Body params: Map<String, Long>): Observable<ApiOperaterResponse>

    /**
     * 获取课程列表
     */
    @FormUrlEncoded
    @POST("v4/course/list")
    fun getCourseList(
        @Field("pageNum") pageNum: Int,
        @Field("pageSize") pageSize: Int,
        @Field("isHot") isHot: Int = 0,
        @Field("isHistory") isHistory: Int = 1,
        @Field("timeOrderBy") timeOrderBy: String = "d",
        @Field("courseKindType") courseKindType: String = "0",
        @Field("mode") mode: String = "",
        @Field("levelId") levelId: String = "",
        @Field("duration") duration: String = "",
        @Field("classId") classId: String = ""
    ): Observable<ApiPageResponse<CourseResp>>

    /**
     * 获取课程分类信息
     */
    @FormUrlEncoded
    @POST("v4/course/count")
    fun getCourseCount(
        @Field("duration") duration: String = "",
        @Field("mode") mode: String = "",
        @Field("levelId") levelId: String = "",
        @Field("classId") classId: String = "",
        @Field("courseKindType") courseKindType: String = "0",
        @Field("isHistory") isHistory: String = "1"
    ): Observable<ApiResponse<Int>>

    /**
     * 获取课程列表v4
     */
    @FormUrlEncoded
    @POST("v4/course/list")
    fun getCourseLiveListV4(
        @Field("courseDate") courseDate: String,
        @Field("categoryId") categories: String = "",
        @Field("pageNum") pageNum: Int,
        @Field("pageSize") pageSize: Int,
        @Field("isHistory") isHistory: Int = 0,
        @Field("timeOrderBy") timeOrderBy: String = "a"
    ): Observable<ApiPageResponse<CourseResp>>

    /**
     * 获取课程可选项
     */
    @FormUrlEncoded
    @POST("v4/course/getCondition")
    fun getCourseCondition(@Field("cateogryId") categoryId: String): Observable<ApiResponse<CourseConditionV4Resp>>

    /**
     * 获取课程详情
     */
    @FormUrlEncoded
    @POST("v4/course/detail")
    fun getCourseDetail(@Field("courseId") courseId: Long): Observable<ApiResponse<CourseResp>>

    /**
     * 获取课程直播有课的日期
     */
    @POST("v4/course/getCoursePhoneDate")
    fun getCourseLiveDate(): Observable<ApiResponse<ArrayList<CourseLiveConditionResp>>>

    /**
     * 上传视频卡顿数据
     */
    @POST("v4/courseVideo/uploadVideoFreezeList")
    fun uploadVideoFreezeList(@Body data: ArrayList<VideoFreezeResp>): Observable<ApiOperaterResponse>

    /**
     * 保存用户退出短视屏的选择原因
     */
    @FormUrlEncoded
    @POST("v4/watchRecord/saveQuitReason")
    fun savePlayVideoQuitReason(@Field("courseId") courseId: Long, @Field("reason") reason: String, @Field("postion") postion: Int): Observable<ApiOperaterResponse>

    /**
     * 获取实时训练课程列表
     */
    @POST("v4/course/getRealTimeRidingCourseList")
    fun getRealTimeRidingCourseList(): Observable<ApiResponse<ArrayList<CourseRealTimeRidingTypeResp>>>

    /**
     * 获取骑行记录列表
     */
    @POST("v4/watchRecord/history/summary")
    fun getWatchRecordList(@Body body: PageBean): Observable<ApiPageResponse<WatchRecordResp>>

    /**
     * 获取骑行记录列表(年周完成)
     */
    @POST("v4/watchRecord/history/detailsByTime")
    fun getWatchRecordListWeek(@Body body: HashMap<String, Long>): Observable<ApiPageResponse<WatchRecordResp>>

    /**
     * 获取骑行记录列表(年月完成,年日完成)
     */
    @POST("v4/watchRecord/history/summaryByTime")
    fun getWatchRecordSummaryByTime(@Body body: HashMap<String, Long>): Observable<ApiResponse<UserSummaryByTimeResp>>

    /**
     * 骑行记录详情
     */
    @FormUrlEncoded
    @POST("v4/watchRecord/getDetail")
    fun getWatchRecordDetail(@Field("watchRecordId") watchRecordId: Long): Observable<ApiResponse<WatchRecordResp>>

    /**
     * 添加意见反馈
     */
    @POST("sys/userFeedbackMessages")
    fun addFeedbackMessage(@Body body: HashMap<String, String>): Observable<ApiOperaterResponse>

    /**
     * 开始训练
     */
    @POST("v4/trains/start")
    fun joinTraining(@Body map: Map<String, Long>): Observable<ApiResponse<TrainingJoinResp>>

    /**
     * 结束课程
     */
    @POST("v4/trains/end")
    fun endTraining(@Body requestBody: RequestBody): Observable<ApiResponse<TrainingEndResp>>

    /**
     * 结束课程(直接结束,所有数据为0)
     */
    @POST("v4/trains/direct_end")
    fun directEndTraining(@Body requestBody: RequestBody): Observable<ApiResponse<TrainingEndResp>>
}
