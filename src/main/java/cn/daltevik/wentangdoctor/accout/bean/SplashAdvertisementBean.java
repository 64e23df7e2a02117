package cn.daltevik.wentangdoctor.accout.bean;

import com.welletix.model.RedirectData;

import java.io.Serializable;

/**
 * The advert the splash screen shows: its picture, how many seconds it stays and where a tap on it leads.
 * Stored in the preferences as a serialized object.
 */
public class SplashAdvertisementBean implements Serializable {

    private String picUrl;
    private int seconds;
    private RedirectData clickAction;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public RedirectData getClickAction() {
        return clickAction;
    }

    public void setClickAction(RedirectData clickAction) {
        this.clickAction = clickAction;
    }
}
