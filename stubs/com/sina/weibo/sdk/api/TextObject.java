// Stand-in for the Weibo share SDK (com.sina.weibo.sdk.api), which is not served.
package com.sina.weibo.sdk.api;

public class TextObject {

    public String text;
    public String title;
    public String actionUrl;
}
