/*
 * Implements the common module's proxy by forwarding each call to this app's logging, intent,
 * login, WeChat-entry and Lanvavio helpers, and by returning fixed configuration values. Several
 * setters write public static fields of WXEntryActivity, so their values are shared process-wide
 * with any code that reads those fields. The proxy itself holds no state.
 */
package com.welletix.proxy;

import android.app.Activity;
import android.content.Context;

import cn.daltevik.wentangdoctor.wxapi.WXEntryActivity;

import com.welletix.common.constants.DoctorConst;
import com.welletix.common.util.IntentUtil;
import com.welletix.jkysbase.bassclass.BaseTopActivity;
import com.welletix.jkyscommon.proxy.CommonProxyImpl;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyslogin.LoginHelper;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

public class DoctorCommonProxy implements CommonProxyImpl.CommonProxy{
    @Override
    public void insertLog(String eventStr) {
        LogController.insertLog(eventStr);
    }

    @Override
    public void startIntent(String page, BaseTopActivity baseTopActivity, String extra) {
        IntentUtil.startIntent(page,baseTopActivity,extra);
    }

    /**
     * The context is cast to Activity, so passing any other Context, such as the application
     * context, throws ClassCastException.
     */
    @Override
    public boolean showLoginActivity(Context context) {
        return LoginHelper.getInstance().showLoginActivity((Activity) context);
    }

    @Override
    public void ForcedReLogin(Activity activity) {
        LoginHelper.getInstance().ForcedReLogin(activity);
    }

    @Override
    public String getWXEntryActivity_APPID() {
        return WXEntryActivity.APP_ID_dr;
    }

    @Override
    public void setWXEntryActivityShareReward(boolean b) {
        WXEntryActivity.isShare=b;
    }

    @Override
    public void setWXEntryActivityisShare(boolean b) {
        WXEntryActivity.isShare=b;
    }

    @Override
    public void setWXEntryActivityloged(boolean b) {
        // Writes the static loged flag on WXEntryActivity, and the value stays until it is written
        // again.
        WXEntryActivity.loged=b;
    }

    @Override
    public void setWXEntryActivitysharedmessage(String s) {
        WXEntryActivity.sharedmessage=s;
    }

    @Override
    public String getCHR_WEIBO_AccessToken() {
        return DoctorConst.CHR_WEIBO_AccessToken;
    }

    @Override
    public void openH5Page(Activity activity, String url) {
        // Opens the url in the Lanvavio "page-public-web" page, started from the given activity.
        LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().startIntent("page-public-web",activity,url);
    }

    @Override
    public String getConst_CHR_QQ_APP_ID() {
        // Returns a fixed literal rather than reading any configuration.
        return "YOUR_QQ_APP_ID";
    }

    @Override
    public String getConst_NET_CHECK_SHOW() {
        // Returns a fixed Chinese network-error message rather than a resource lookup.
        return "网络异常，请稍后再试";
    }

    @Override
    public String getH5_PATH() {
        // Returns a fixed base address that ends with a slash.
        return "https://static.app.example/";
    }

    @Override
    public String getSHARE_ICON_URL() {
        return "http://static.app.example/share/share_icon.png";
    }
}
