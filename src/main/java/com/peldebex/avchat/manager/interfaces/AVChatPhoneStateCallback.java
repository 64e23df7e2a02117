/*
 * Generic result callback: success carrying data of type T, a failure code, or an exception.
 */
package com.peldebex.avchat.manager.interfaces;

public interface AVChatPhoneStateCallback<T> {


    void onSuccess(T data);

    void onFailed(int code);

    void onException(Throwable exception);
}
