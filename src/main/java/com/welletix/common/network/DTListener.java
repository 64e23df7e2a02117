package com.welletix.common.network;

/**
 * 返回结果处理类
 */

public interface DTListener<T> {

    /**
     * 处理返回的结果
     *
     * @param postResponse 返回的结果
     */
    void processResult(T postResponse);
}
