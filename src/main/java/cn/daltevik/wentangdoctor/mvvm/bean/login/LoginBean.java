/*
 * Serializable holder for a login result: a token string and its expireAt value, two server time
 * values, a uid, yxToken, protocolAgreement and the doctor's profile. The token, register and
 * yxToken getters return an empty string in place of null. doctorInfo is returned as stored.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.login;

import cn.daltevik.wentangdoctor.business.bean.DoctorCompleteInfo;

import java.io.Serializable;

public class LoginBean implements Serializable {

    private String token;
    /**
     * Primitive longs read as zero when never set, so a zero expiry or time cannot be told apart
     * from a missing one.
     */
    private long expireAt;
    private String register;
    private long responseDataTime;
    private long systime;
    private long uid;
    private String yxToken;
    private int protocolAgreement;
    private DoctorCompleteInfo doctorInfo;

    /**
     * May be null, since it is returned without the empty fallback that the String getters apply.
     */
    public DoctorCompleteInfo getDoctorInfo() {
        return doctorInfo;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public String getRegister() {
        String str = register;
        if (register == null) {
            str = "";
        }
        return str;
    }

    public long getResponseDataTime() {
        return responseDataTime;
    }

    public long getSystime() {
        return systime;
    }

    public String getToken() {
        String str = token;
        // Null becomes "", so a caller that checks for a missing token must test for an empty
        // string rather than null.
        if (token == null) {
            str = "";
        }
        return str;
    }

    public long getUid() {
        return uid;
    }

    public String getYxToken() {
        String str = yxToken;
        if (yxToken == null) {
            str = "";
        }
        return str;
    }

    public void setDoctorInfo(DoctorCompleteInfo doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public void setResponseDataTime(long responseDataTime) {
        this.responseDataTime = responseDataTime;
    }

    public void setSystime(long systime) {
        this.systime = systime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setYxToken(String yxToken) {
        this.yxToken = yxToken;
    }

}
