package com.welletix.sailerxwalkview.util;

import android.webkit.JavascriptInterface;

/**
 * Declares the string-in, string-out method that page JavaScript can call once an implementation
 * is attached to a WebView.
 */
public interface WebViewJSInterface {
    @JavascriptInterface
    String jsCallAndroidMethod(String msg);
}
