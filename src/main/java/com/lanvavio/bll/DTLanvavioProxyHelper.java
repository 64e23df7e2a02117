/*
 * Supplies app-specific behaviour to the web container through LanvavioProxyHelper: opening URLs,
 * showing a share popup from a JSON string, building a user info JSON string, holding the user
 * agent and uploading pictures. The share flow parses the JSON on the UI thread, chooses one of
 * three SharePopupWindow constructors, shows it, and then clears the static
 * LanvavioActionHandler.H5Sharecode. Several overrides return a fixed false, 0 or null regardless
 * of their arguments.
 */
package com.lanvavio.bll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.welletix.common.model.SharePojo;
import com.welletix.common.util.IntentUtil;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysopenframework.KeyValueDBService;
import com.welletix.jkysopenframework.SharePopupWindow;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.welletix.sailerxwalkview.util.LanvavioProxyHelper;
import com.welletix.tool.LanvavioUploadFileManager;
import com.ixrelor.myinfo.MyInfoUtil;

import java.util.List;

import org.a.a.a_2;
import org.xwalk.core.XWalkView;

public class DTLanvavioProxyHelper extends LanvavioProxyHelper {
    /**
     * Public and mutable; setUserAgent replaces it and getUserAgent returns its current value.
     */
    public String userAgent = "tangyi-gongzuozhan";


    public DTLanvavioProxyHelper() {

    }

    @Override
    public boolean HandlerPayResult(int requestCode, int resultCode, Intent data, Activity activity) {
        return false;
    }

    @Override
    public void startIntent(String url, Activity activity, String type) {
        // Delegates the whole decision about how to open the URL to IntentUtil.
        IntentUtil.startIntent(url, activity, type);
    }

    @Override
    public void startIntentBllActivity(Activity activity, String url) {

        // Opens the URL in LanvavioWebActivity, unlike startIntent, which goes through IntentUtil.
        Intent intent = new Intent(activity, LanvavioWebActivity.class);
        intent.putExtra(LanvavioActionHandler.PageToUrl, url);
        activity.startActivity(intent);
    }

    @Override
    public void handleShare(String params, final Activity activity, final View webKit) {
        // The try covers only posting the runnable; a parse failure inside it is caught there.
        try {
            final String param = params;
            // Parsing and building the popup happen inside the posted Runnable on the UI thread,
            // as Android requires for showing views.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SharePopupWindow mShareWindow = null;
                    SharePojo sharePojo = null;
                    try {
                        // Unparseable JSON is only printed, which leaves sharePojo null and means
                        // no popup is shown.
                        sharePojo = GsonUtil.getCommonGson().fromJson(
                                param,
                                new TypeToken<SharePojo>() {
                                }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Chooses the constructor by priority: imageData when a_2.a returns false for
                    // it, else imageUrl under the same test, else a popup without an image.
                    if (sharePojo != null && !a_2.a(sharePojo.getImageData())) {
                        mShareWindow = new SharePopupWindow(activity,
                                sharePojo.getLink(), sharePojo.getTitle(),
                                sharePojo.getDesc(), sharePojo.getImageData());
                    } else {
                        if (sharePojo != null && !a_2.a(sharePojo.getImageUrl())) {
                            mShareWindow = new SharePopupWindow(activity,
                                    sharePojo.getLink(), sharePojo.getTitle(),
                                    sharePojo.getDesc(), sharePojo.getImageUrl());
                        } else {
                            if (sharePojo != null) {
                                mShareWindow = new SharePopupWindow(activity,
                                        sharePojo.getLink(), sharePojo.getTitle(),
                                        sharePojo.getDesc());
                            } else {
                                mShareWindow = null;
                            }
                        }
                    }
                    // The tracking tag embeds H5Sharecode, for example "abc" gives
                    // "event-banner-share-abc-". The code is cleared after showing, so each value
                    // applies to one share only.
                    if (mShareWindow != null) {
                        mShareWindow
                                .setMaiDianCanSu("event-banner-share-"
                                        + LanvavioActionHandler.H5Sharecode
                                        + "-");
                        mShareWindow.showSharePopForH5(webKit);
                        LanvavioActionHandler.H5Sharecode = "";
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getUserInfo(Activity activity) {
        KeyValueDBService.getInstance();
        String token = BaseCommonUtil.getToken();
        long uid = BaseCommonUtil.getUid();
        String mobile = MyInfoUtil.getInstance().getMobile();
        // Prefixing "" turns the simple class name into the string placed in the activity field.
        String activityName = "" + activity.getClass().getSimpleName();
        // uid is written unquoted as a number and every other value in quotes; envType "0", chr
        // "con" and inApp "true" are fixed strings. A null mobile appears as the text null inside
        // the quotes.
        return "{\"uid\":"
                + uid
                + ",\"uuid\":\""
                + DeviceUtil.getDeviceUUID((Context) activity)
                + "\",\"envType\":\"0\",\"sn\":\""
                + DeviceUtil.getDeviceName()
                + "\","
                + "\"appver\":\""
                + DeviceUtil.getAppVer((Context) activity)
                + "\",\"chr\":\"con\",\"token\":\"" + token
                + "\",\"activity\":\""
                + activityName
                + "\","
                + "\"inApp\":\"true\",\"mobile\":\"" + mobile + "\"}";
    }

    @Override
    public int getConfigVersion(String jsonName) {
        // Returns 0 for every jsonName.
        return 0;
    }

    @Override
    public String checkH5UpDateData(String json) {
        // These three H5 config methods all return null for every argument.
        return null;
    }

    @Override
    public String checkH5Version(String json) {
        return null;
    }

    @Override
    public String getRepoConfigJsonRelpath(String repoName) {
        return null;
    }

    @Override
    public boolean showOrHideTabBar(Activity activity, View containter,
                                    String lanvavioUrl, int with) {
        return false;
    }

    /**
     * Not an override; Java picks this overload when the argument's static type is XWalkView, and
     * it also returns false.
     */
    public boolean showOrHideTabBar(Activity activity, XWalkView containter,
                                    String lanvavioUrl, int with) {
        return false;
    }

    @Override
    public boolean isHideNavBar(String lanvavioUrl) {
        // Returns false for every URL.
        return false;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Runs the inherited upload first, then starts a separate LanvavioUploadFileManager with the
     * same listener and list.
     */
    @Override
    public void upLoadPicForLanvavio(GWResponseListener listener,
                                   List<String> list, Context context) {
        // The inherited upload runs first, and the second upload starts after it returns; both get
        // the same listener and list.
        super.upLoadPicForLanvavio(listener, list, context);
        new LanvavioUploadFileManager(listener, list, context).start();
    }
}
