/*
 * Answers the common library's proxy calls with doctor-app behavior. Logging goes to the event
 * tracker, and intents and H5 pages are routed through the app and web-view helpers. Forced
 * re-login acts only when a doctor is logged in. The WeChat entry setters do nothing, and the
 * constants come back as fixed strings.
 */
package cn.daltevik.wentangdoctor.lanvavio;

import android.app.Activity;
import android.content.Context;

import cn.daltevik.wentangdoctor.accout.login.constants.DoctorConst;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.utils.IntentUtil;
import cn.daltevik.wentangdoctor.utils.login.LoginHelper;

import com.welletix.jkysbase.bassclass.BaseTopActivity;
import com.welletix.jkyscommon.proxy.CommonProxyImpl;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;
import com.welletix.utils.TrackerController;

public class DoctorCommonProxy implements CommonProxyImpl.CommonProxy {
    @Override
    public void insertLog(String eventName) {
        TrackerController.pushEvent(eventName);
    }

    @Override
    public boolean showLoginActivity(Context context) {
        // Returns false without opening anything, so callers get no login page from this proxy.
        return false;
    }

    @Override
    public void startIntent(String eventName, BaseTopActivity mcontext, String type) {
        IntentUtil.startIntent(eventName, mcontext, type);
    }

    @Override
    public void ForcedReLogin(Activity mcontext) {
        // Logs out only while a doctor is logged in. The second argument is null, where the
        // gateway proxy passes an event name.
        if (LoginInfoUtil.INSTANCE.doctorLoginStatus()) {
            LoginHelper.getInstance().forceLogout("请重新登录后重试", null);//强制登出
        }
    }

    @Override
    public String getConst_NET_CHECK_SHOW() {
        return "网络异常，请稍后再试";
    }

    @Override
    public void openH5Page(Activity activity, String path) {
        // Opens the path through the public web page route of the web-view proxy helper.
        LanvavioManagerHelper.getInstance().getLanvavioProxyHelper()
                .startIntent("page-public-web", activity, path);
    }

    @Override
    public String getCHR_WEIBO_AccessToken() {
        return DoctorConst.CHR_WEIBO_AccessToken;
    }

    @Override
    public void setWXEntryActivityisShare(boolean b) {

    }

    @Override
    public void setWXEntryActivityloged(boolean b) {

    }

    @Override
    public void setWXEntryActivitysharedmessage(String msg) {

    }

    @Override
    public void setWXEntryActivityShareReward(boolean b) {

    }

    @Override
    public String getWXEntryActivity_APPID() {
        return "YOUR_WECHAT_APP_ID";
    }

    @Override
    public String getH5_PATH() {
        return "https://static.healthapp.example/";
    }
}
