/*
 * Integer codes marking a request as succeeded, its response unparsable, or the request failed.
 */
package com.welletix.common.network;

/**
 * 请求结果码
 */
public class RequestCode {

    public static int ON_SUCCESS_CODE = 0;                //请求成功
    public static int ON_RESULT_ERROR_CODE = 1;           //返回结果解析错误
    public static int ON_REQUEST_ERROR_CODE = 2;          //请求结果失败
}
