// Stand-in for the Weibo share SDK (com.sina.weibo.sdk.api), which is not served.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public Object mediaObject;
    public ImageObject imageObject;
}
