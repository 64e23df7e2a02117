package com.welletix.jkysnetwork.callback;

import okhttp3.s;

/**
 * Lets the network layer ask the host app for header data when needed.
 */
public interface HeaderCallBack {
    s getHeader();
}
