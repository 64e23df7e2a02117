/*
 * Pluggable handler for a single string message passed to toast.
 */
package com.peldebex.mobile.upgrade.utils;


public interface ToastEngine {
    void toast(String data);
}
