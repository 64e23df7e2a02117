/*
 * Serializable holder of five string fields, each with a plain getter and setter and no checks, so
 * values are stored as given, null included.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import java.io.Serializable;

public class GlucoseControl implements Serializable {
    /**
     * Fixing the id at 1 keeps the serialization stream check passing after fields are added;
     * added fields then read as their defaults when older data is loaded.
     */
    private static final long serialVersionUID = 1L;

    private String zhong;
    private String liang;
    private String qita;
    private String cha;
    private String you;

    public String getCha() {
        return this.cha;
    }

    public String getLiang() {
        return this.liang;
    }

    public String getQita() {
        return this.qita;
    }

    public String getYou() {
        return this.you;
    }

    public String getZhong() {
        return this.zhong;
    }

    public void setCha(final String cha) {
        this.cha = cha;
    }

    public void setLiang(final String liang) {
        this.liang = liang;
    }

    public void setQita(final String qita) {
        this.qita = qita;
    }

    public void setYou(final String mYou) {
        this.you = mYou;
    }

    public void setZhong(final String zhong) {
        this.zhong = zhong;
    }
}
