package com.welletix.jkysnetwork.callback;

import com.welletix.jkysnetwork.model.ResponseError;

import okhttp3.ResponseBody;

/**
 * Per its own docs, onFailure runs for every failed request, in addition to the more specific
 * error callbacks.
 */
public interface NewtworkCallBack<T> {

    /**
     * 网络请求成功
     *
     * @param response    data
     */
    void onResponseSuccess(T response,int code);

    /**
     * 后台请求失败,或数据转化错误: json错误,接口不存在等等
     *
     * @param info info
     */
    void onResponseError(ResponseError info,int code);


    /**
     * http error
     * @param response  response
     * @param code  code
     */
    void onResponseHttpError(ResponseBody response,int code);

    /**
     * 所有失败请求都会回调该方法
     * @param e e
     */
    void onFailure(Throwable e);
}
