/*
 * Turns any Throwable from an Rx onError into an ApiException that carries a numeric code and a
 * message for the user. handleException picks the code by exception type: fixed codes for parse,
 * connection, SSL, timeout and unknown failures, and 1003 for HTTP errors. For HTTP 401 and 403 it
 * switches to getApiException, which keeps the HTTP status as the code and reads the server's
 * error body for a string code and a reason. getDisplayMessage then joins the message and the
 * code.
 */
package com.welvedex.http.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.welvedex.http.utils.HttpLog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 通用异常类,封装异常的Code和Msg
 */
public class ApiException extends Exception {

    private static final String TAG = "ApiException";

    /**
     * Holds an ERROR constant, except on the 401/403 path, where it is the HTTP status itself.
     */
    private final int code;

    /**
     * Shadows Throwable's message; getMessage returns this field, so setMessage can replace the
     * text after construction.
     */
    private String message;

    private String codeStr;

    public int getCode() {
        return code;
    }

    public String getCodeStr() {

        // Never returns null, so callers can compare it without a null check.
        return codeStr == null ? "" : codeStr;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setCodeStr(String codeStr) {
        this.codeStr = codeStr;
    }

    /**
     * Returns this so that construction and message setting can be chained.
     */
    public ApiException setMessage(String msg){
        this.message = msg;
        return this;
    }



    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
        // The message starts as the cause's own message, and a null cause fails here with a
        // NullPointerException.
        this.message = cause.getMessage();
    }

    public ApiException(Throwable cause, int code,String codeStr) {
        super(cause);
        this.code = code;
        this.codeStr = codeStr;
        this.message = cause.getMessage();
    }

    private static ApiException getApiException(Throwable e, HttpException httpException) {
        ApiException ex = new ApiException(e, httpException.code());
        try {
            ResponseBody body = ((HttpException) e).response().errorBody();
            if(body != null){
                // Any "body:" text is removed before parsing, so
                // body:{"error":{"code":"X","message":"m"}} gives codeStr X and message m.
                JSONObject jsonObject = new JSONObject(body.string().replace("body:",""));

                JSONObject error = jsonObject.optJSONObject("error");
                // Without an "error" object, the status code and the cause's message stay as they
                // are.
                if (error != null) {
                    String codeStr = error.optString("code", "");
                    String reason = error.optString("message", "");
                    ex.setCodeStr(codeStr);
                    ex.setMessage(reason);
                }
            }
        } catch (Exception e2) {
            // A read or JSON failure is only printed, and ex is still returned with the status
            // code.
            e2.printStackTrace();
        }

        return ex;
    }


    /**
     * 由于服务器传递的错误信息可能是各式各样的，可以通过此方法解析出最后的错误信息。
     * <p/>
     * @param e onError中的Throwable
     *
     * @return 最终显示给用户的信息
     */
    public static ApiException handleException(Throwable e) {
        HttpLog.e("handleException e:" + e);

        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // For example, a 500 gives code 1003 and the message 网络服务异常（500）.
            ApiException ex = new ApiException(e, ERROR.HTTP_ERROR_ENPTY);
            switch (httpException.code()) {
                case 400:
                    ex.setMessage("网络服务异常（" + httpException.code() + "）");
                    break;
                case 401:
                case 403:
                    // This replaces ex, so the code becomes the status (for example 401) rather
                    // than 1003, and the message may come from the server.
                    ex = getApiException(e,httpException);
                    break;
                default:
                    ex.setMessage("网络服务异常（" + httpException.code() + "）");
                    break;

            }
            return ex;
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            ApiException ex = new ApiException(e, ERROR.PARSE_ERROR);
            ex.setMessage("数据解析异常");
            return ex;
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ApiException ex = new ApiException(e, ERROR.NETWORK_ERROR);
            ex.setMessage("无法建立网络连接");
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ApiException ex = new ApiException(e, ERROR.SSL_ERROR);
            ex.setMessage("网络异常，SSL连接失败");
            return ex;
        } else if (e instanceof SocketTimeoutException) {
            ApiException ex = new ApiException(e, ERROR.SOCKET_TIME_ROUT_ERROR);
            ex.setMessage("网络连接超时");
            return ex;
        } else {
            ApiException ex = new ApiException(e, ERROR.UNKNOWN);
            ex.setMessage("网络服务异常");
            return ex;
        }
    }

    /**
     * 约定异常
     */
    private static class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;

        //http请求错误
        public static final int HTTP_ERROR_ENPTY = 1003;

        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORK_ERROR = 1002;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;

        /**
         * 连接超时
         */
        public static final int SOCKET_TIME_ROUT_ERROR = 1006;

    }


    /**
     * 获取显示的异常信息
     */
    public String getDisplayMessage() {
        // For example, message m and code 1003 give "m(code:1003)"; a null message prints as
        // "null".
        return message + "(code:" + code + ")";
    }
}
