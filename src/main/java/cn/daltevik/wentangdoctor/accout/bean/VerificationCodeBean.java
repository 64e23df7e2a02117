package cn.daltevik.wentangdoctor.accout.bean;

import java.io.Serializable;

/**
 * Answer to a request for an SMS verification code: whether the code was sent.
 */
public class VerificationCodeBean implements Serializable {

    private boolean isSuccess;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
