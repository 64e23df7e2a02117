// Stand-in for Alipay's ZIM face verification SDK (com.alipay.face.api), which is not served.
package com.alipay.face.api;

public class ZIMResponse {

    /** Verification could not run: the stand-in's only answer. */
    public static final int CODE_UNAVAILABLE = 1001;

    public int code;
    public String reason;
}
