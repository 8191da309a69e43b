/*
 * Maps any throwable from an API call to an ApiException with a code and a user-facing message.
 * ApiExceptions pass through unchanged, and an "auth.no_auth" code also logs the user out. Other
 * throwables are sorted into HTTP, parse, network, timeout, bad-request, IO and unknown cases.
 * Messages come from string resources through AppUtils.appContext, which must be set before any
 * mapping.
 */
package com.fenlazo.global.support.api.retrofit.function;

import android.text.TextUtils;
import android.util.Log;
import android.util.MalformedJsonException;

import androidx.annotation.StringRes;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.fenlazo.global.support.R;
import com.fenlazo.global.support.api.retrofit.exception.ApiException;
import com.fenlazo.global.support.base.SupportBaseApplication;
import com.fenlazo.global.support.utils.AppUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.HttpException;

public class ExceptionEngine {

    public static final int UN_KNOWN_ERROR = 1000;

    public static final int ANALYTIC_SERVER_DATA_ERROR = 1001;//解析服务器返回数据错误

    public static final int ANALYTIC_CLIENT_DATA_ERROR = 1002;//解析本地数据错误

    public static final int CONNECT_ERROR = 1003;//网络连接错误

    public static final int TIME_OUT_ERROR = 1004;//网络连接超时

    public static final int HTTP_ERROR = 1005;//http请求错误

    public static final int API_RESPONSE_ERROR = 1099;//接口返回错误

    public static final int EMPTY_DATA = 999;//接口返回空数据


    static String getStringById(@StringRes int id){
        return AppUtils.appContext.getString(id);
    }

    /**
     * 对异常信息进行处理并封装
     */
    public static ApiException handleException(String url,Throwable e) {
        ApiException ex;
        String logMsg = null;
        // The ApiException is kept as is, with its original code and message.
        if(e instanceof ApiException){
            ApiException exception = ((ApiException)e);
            if(TextUtils.equals("auth.no_auth",exception.getCode())){
                SupportBaseApplication.Companion.getSupportBaseApplication().logout("auth.no_auth",getStringById(R.string.login_expired_login_again));
            }
            ex = exception;
        }else if(e instanceof HttpException){
            //http请求错误
            HttpException exception = (HttpException) e;
            int code = exception.code();
            // For example, an HTTP 404 gives code "1005" and the server_exception text followed by
            // ":404".
            ex = new ApiException(HTTP_ERROR, getStringById(R.string.server_exception) + ":" + code);
        }else if (e instanceof JsonIOException ||
                e instanceof JsonParseException ||
                e instanceof ParseException ||
                e instanceof MalformedJsonException ||
                e instanceof com.google.gson.stream.MalformedJsonException) {
            //请求成功，但是解析异常
            logMsg = "解析错误!"+e.getLocalizedMessage();
            // This check comes before the IOException branch because
            // android.util.MalformedJsonException is an IOException, and it must be reported as a
            // parse error instead.
            ex = new ApiException(ANALYTIC_SERVER_DATA_ERROR, getStringById(R.string.parsing_error));
            // The stack trace is printed only in debug builds.
            if(AppUtils.isDebug){
                e.printStackTrace();
            }
        }else if (e instanceof ConnectException ||
                e instanceof SocketException
                ) {
            //网络问题
            ex = new ApiException(CONNECT_ERROR, getStringById(R.string.network_error_please_check));
        }else if (e instanceof SocketTimeoutException) {
            //网络连接超时
            ex = new ApiException(TIME_OUT_ERROR, getStringById(R.string.network_error_please_check));
        }else if (e instanceof UnknownHostException) {
            //网络连接失败
            ex = new ApiException(CONNECT_ERROR, getStringById(R.string.network_error_please_check));
        } else if(e instanceof IllegalArgumentException) {
            //非法请求
            ex = new ApiException(UN_KNOWN_ERROR, getStringById(R.string.illegal_request_parameter));
        } else if(e instanceof IOException){
            //IO错误
            ex = new ApiException(CONNECT_ERROR, getStringById(R.string.network_error_please_check));
        } else {
            e.printStackTrace();
            logMsg = "未知错误!  "+e.getLocalizedMessage();
            Log.e("错误",logMsg);
            // The raw exception message is appended on a new line below the localized
            // unknown-error text.
            ex = new ApiException(UN_KNOWN_ERROR, getStringById(R.string.unknown_error) + "\n" + e.getLocalizedMessage());
        }
        try {
            if(url!=null&&!TextUtils.isEmpty(url)){
                if(logMsg == null){
                    logMsg = "ERROR:code="+ex.getCode()+"  --msg:"+ex.getMsg();
                }
            }
        }catch (Exception ee){

        }

        return ex;
    }
}
