// Stand-in for the Weibo share SDK (com.sina.weibo.sdk.api.share), which is not served.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public int errCode;
    public String errMsg;
    public String transaction;
}
