/*
 * Declares jsCallAppMethod, which takes one string and returns a string.
 */
package com.welletix.sailerxwalkview.util;

public interface JavaScriptInterfaceInterface {

    String jsCallAppMethod(String js);

}
