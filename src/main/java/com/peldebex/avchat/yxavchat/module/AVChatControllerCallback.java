package com.peldebex.avchat.yxavchat.module;

/**
 * 通用回调。
 */
public interface AVChatControllerCallback<T> {

    /**
     * 调用成功
     * @param param 返回参数
     */
    void onSuccess(T param);

    /**
     * 调用失败
     * @param code 错误码
     * @param errorMessage 错误信息
     */
    void onFailed(int code,String errorMessage);
}
