// Stand-in for the NetEase NIM/AVChat video-call SDK (not served by any registry): no server is reached.
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Receives events the service reports; this stand-in reports none. */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
