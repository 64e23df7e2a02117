/*
 * Declares one callback, processRefreshResult, for reporting a refresh result.
 */
package com.welletix.sailerxwalkview.listener;

public interface ShopRefreshListener {
    void processRefreshResult();
}
