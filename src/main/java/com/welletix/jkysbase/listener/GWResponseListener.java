/*
 * Callback for service requests: delivers Serializable success or error data with a description,
 * the caller's request code and a status code.
 */
package com.welletix.jkysbase.listener;

import java.io.Serializable;

/**
 * 服务请求回调接口
 */
public interface GWResponseListener {


    //网络请求成功
    public static final int RESULT_SUCCESS_CODE = 0;

    //网络请求失败
    public static final int RESULT_OTHER_ERROR_CODE = 1;

    //网络请求失败
    public static final int RESULT_NOT_NETWORK_CODE = 2;

    public void successResult(Serializable data, String des, int requestCode, int successCode);

    public void errorResult(Serializable errorData, String des, int requestCode, int errorCode);


}
