/*
 * Interface with one getter that returns a set of OkHttp Headers.
 */
package com.welletix.jkysnetwork.callback;

import okhttp3.Headers;

public interface HeaderCallBack {
    Headers getHeader();
}
