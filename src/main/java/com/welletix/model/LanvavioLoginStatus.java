/*
 * Carries a status code and a message, both fixed by the constructor since no setters exist. Four
 * named codes run from 10000 to 10003, but the constructor stores any int.
 */
package com.welletix.model;

/**
 * 保存登录状态
 */

public class LanvavioLoginStatus {
    public static final int Login = 10000;
    public static final int LoginOut = 10001;
    public static final int LoginFail = 10002;
    public static final int LoginNeed = 10003; // 需要登录， 继续架构这个流程   msg为登录按钮的文字

    private String detailMsg;
    private int status;

    public LanvavioLoginStatus(String detailMsg, int status) {
        this.detailMsg = detailMsg;
        this.status = status;
    }

    public String getDetailMsg() {
        return detailMsg;
    }

    public int getStatus() {
        return status;
    }
}
