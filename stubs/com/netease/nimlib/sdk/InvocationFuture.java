// Stand-in for the NetEase NIM/AVChat video-call SDK (not served by any registry): no server is reached.
package com.netease.nimlib.sdk;

/** A pending request; its callback hears the outcome. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
