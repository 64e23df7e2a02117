/*
 * Declares one callback, processBackResult, for reporting a back action.
 */
package com.welletix.sailerxwalkview.listener;

public interface ShopBackListener {
    void processBackResult();
}
