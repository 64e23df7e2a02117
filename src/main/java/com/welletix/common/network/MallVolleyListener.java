package com.welletix.common.network;

/**
 * 网络请求返回结果的处理接口
 */
public interface MallVolleyListener<T> {

    /**
     * 对请求网络返回的结果做处理
     * @param m 结果实体
     * @param errStr 错误信息
     * @param requestCode 参数请求code
     */
    void processResult(T m, String errStr, int requestCode);
}
