/*
 * Login result callback: success, failure with an int code, or an exception.
 */
package com.peldebex.avchat.manager.interfaces;

public interface AVChatLoginCallback {

    void onSuccess();

    void onFailed(int code);

    void onException(Throwable exception);
}
