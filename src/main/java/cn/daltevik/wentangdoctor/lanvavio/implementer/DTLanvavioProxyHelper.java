/*
 * Supplies the app-specific answers a web container asks of its proxy helper: a user-agent string,
 * a JSON user-info string, a share popup, page navigation and image upload. Most methods hand work
 * to app utilities such as IntentUtil, LanvavioUploadFileManager and SharePopupWindow. handleShare
 * and getUserInfo push their UI work onto the activity's UI thread. The remaining overrides return
 * fixed defaults of false, null or 0.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.daltevik.wentangdoctor.App;
import cn.daltevik.wentangdoctor.lanvavio.LanvavioUploadFileManager;
import cn.daltevik.wentangdoctor.lanvavio.SharePojo;
import cn.daltevik.wentangdoctor.utils.IntentUtil;

import com.google.gson.reflect.TypeToken;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysopenframework.SharePopupWindow;
import com.welletix.network.HttpConfig;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.welletix.sailerxwalkview.util.LanvavioProxyHelper;

import java.util.List;

public class DTLanvavioProxyHelper extends LanvavioProxyHelper {

    /**
     * Built once per instance from HttpConfig's static fields at construction, so later changes to
     * those fields are not reflected; getUserAgent appends a second env, AppInfo and DeviceId
     * group to it.
     */
    public String userAgent = "tangyi-gongzuozhan#env(" + HttpConfig.productFlavor + ")#AppInfo(" + HttpConfig.mAppId + ";" + HttpConfig.mAppVersionName +")#DeviceId(" + HttpConfig.deviceId +")";

    @Override
    public String getUserAgent() {
        return userAgent + "#env(pro)#AppInfo(zhiyun_doctor;" + DeviceUtil.getAppVer(App.context) +")#DeviceId(" + DeviceUtil.getDeviceUUID(App.context) +")";
    }

    @Override
    public String getUserInfo(Activity activity) {
        String token = BaseCommonUtil.getToken();
        long uid = BaseCommonUtil.getUid();
        String mobile = SpUtil.getString(App.context, "LoginMobile", "");
        String activityName = activity.getClass().getSimpleName() + "";
        // The JSON is assembled by string concatenation, so each value is inserted exactly as
        // returned; uid is unquoted, envType is the number 0, and a missing mobile yields the
        // empty default from SpUtil.
        String userInfo = "{\"uid\":" + uid + ",\"uuid\":\"" + DeviceUtil.getDeviceUUID(activity)
                + "\",\"envType\":0,\"sn\":\"" + DeviceUtil.getDeviceName(activity) + "\",\"appver\":\""
                + DeviceUtil.getAppVer(activity) + "\",\"chr\":\"con\",\"token\":\"" + token
                + "\",\"activity\":\"" + activityName + "\",\"inApp\":\"true\",\"mobile\":\"" + mobile + "\"}";

        // A present token with a non-positive uid is logged on the UI thread, and a toast is shown
        // only for negative uids other than -1000; for example uid 0 or -1000 only logs, while uid
        // -5 logs and toasts. The user-info string is returned either way.
        if (token != null && !token.isEmpty() && uid <= 0) {
            activity.runOnUiThread(() -> {
                JkysLog.e("DTLanvavioProxyHelper", "getUserInfo error: 用户uid异常.");
                if (uid < 0 && uid != -1000) {
                    ZernToast.showToast(App.context,"用户uid异常");
                }
            });
        }

        return userInfo;
    }

    @Override
    public void handleShare(final String param, final Activity activity, final WebView webKit) {
        String data = param;
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    SharePopupWindow shareWindow = null;

                    // A parse failure leaves sharePojo null, which skips every branch below, so no
                    // popup is shown.
                    SharePojo sharePojo = null;
                    try {
                        sharePojo = GsonUtil.getCommonGson().fromJson(data, new TypeToken<SharePojo>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Inline imageData wins over imageUrl; with neither, the popup is built
                    // without an image argument.
                    if (sharePojo != null && !TextUtils.isEmpty(sharePojo.getImageData())) {
                        shareWindow = new SharePopupWindow(activity, sharePojo.getLink(), sharePojo.getTitle(),
                                sharePojo.getDesc(), sharePojo.getImageData(), sharePojo.getEventKey());
                    } else if (sharePojo != null && !TextUtils.isEmpty(sharePojo.getImageUrl())) {
                        shareWindow = new SharePopupWindow(activity, sharePojo.getLink(), sharePojo.getTitle(),
                                sharePojo.getDesc(), sharePojo.getImageUrl(), sharePojo.getEventKey());
                    } else if (sharePojo != null) {
                        shareWindow = new SharePopupWindow(activity, sharePojo.getLink(), sharePojo.getTitle(),
                                sharePojo.getDesc(), sharePojo.getEventKey());
                    }

                    if (shareWindow != null) {
                        // The tracking prefix embeds the current static H5Sharecode, which is
                        // cleared after the popup is shown so a later share does not reuse it.
                        shareWindow.setMaiDianCanSu("event-banner-share-" + LanvavioActionHandler.H5Sharecode + "-");
                        shareWindow.showSharePopForH5(webKit);
                        LanvavioActionHandler.H5Sharecode = "";
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startIntent(String viewId, Activity activity, String param) {
        IntentUtil.startIntent(viewId,activity,param);
    }

    @Override
    public void startIntentBllActivity(Activity activity, String jumpUrl) {
        // Opens a new web activity on jumpUrl, passed under the container's PageToUrl extra key.
        Intent intent = new Intent(activity, LanvavioWebActivity.class);
        intent.putExtra(LanvavioActionHandler.PageToUrl, jumpUrl);
        activity.startActivity(intent);
    }

    @Override
    public void upLoadPicForLanvavio(GWResponseListener listener, List<String> mDatas, Context context) {
        // Runs the base upload first, then starts a LanvavioUploadFileManager with the same
        // listener and paths.
        super.upLoadPicForLanvavio(listener, mDatas, context);
        LanvavioUploadFileManager manager = new LanvavioUploadFileManager(listener, mDatas, context);
        manager.start();
    }

    /**
     * This and the overrides below return fixed values: no pay-result handling, no H5 version
     * data, nav and tab bars never hidden, no repo config path, and config version 0.
     */
    @Override
    public boolean HandlerPayResult(int requestCode, int resultCode, Intent data, Activity activity) {
        return false;
    }

    @Override
    public String checkH5Version(String jsonData) {

        return null;
    }

    @Override
    public String checkH5UpDateData(String jsonData) {

        return null;
    }

    @Override
    public boolean isHideNavBar(String pageUrl) {
        return false;
    }

    @Override
    public boolean showOrHideTabBar(Activity activity, WebView webKit, String callId, int visibility) {
        return false;
    }

    @Override
    public String getRepoConfigJsonRelpath(String name) {
        return null;
    }

    @Override
    public int getConfigVersion(String name) {
        return 0;
    }
}
