package com.welletix.model;

/**
 * 分享状态
 */
public class ShareStatus {
    //分享状态
    public static final int ShareSuccess = 10000;
    public static final int ShareFail = 10001;
    public static final int ShareCancel = 10002;

    /**
     * The constructor and setter accept any int. Only the three codes above are named, and 10000
     * means login in LanvavioLoginStatus.
     */
    private int status;
    private String detailMsg;

    public ShareStatus(int status, String detailMsg) {
        this.status = status;
        this.detailMsg = detailMsg;
    }

    public String getDetailMsg() {
        return detailMsg;
    }

    public int getStatus() {
        return status;
    }

    public void setDetailMsg(String detailMsg) {
        this.detailMsg = detailMsg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
