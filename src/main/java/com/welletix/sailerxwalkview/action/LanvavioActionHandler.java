package com.welletix.sailerxwalkview.action;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONException;

/**
 * One action of the JavaScript bridge: a page calls an action by name with a parameter and a callback id, and
 * the first handler whose handlerUrl takes the name answers it (LanvavioProxyHelper.jsOnSuccessCallBack /
 * jsOnFailCallBack). The statics keep the call that is answered later, after a page or screen the action
 * opened comes back.
 */
public abstract class LanvavioActionHandler {

    /** The Intent extra naming the URL the web screen loads. */
    public static final String PageToUrl = "PageToUrl";
    /** Pages under this path are the app's own pages (copied into its files). */
    public static final String APP_FILE_URL = "file:///";

    /** The call answered when the screen an action opened comes back (open/redirect with lanvavioAwait, camera). */
    public static String currentCallId;
    public static String currentLoginCallId;
    public static WebView currentXWalkView;
    public static WebView currentXwalkViewNormal;
    public static String currentShareCallId;

    /** The page's last navigation-bar configuration (configNavBar). */
    public static String currentNavBarCallId;
    public static WebView currentNavBarXwalkView;
    public static String currentNavBarParam;

    /** Whether the app's, the social and the drug-store page packages are being updated. */
    public static boolean isUpDating;
    public static boolean social_isUpDating;
    public static boolean internet_Drug_store_isUpdating;

    /** The share event code the page set, sent with the share's tracking event. */
    public static String H5Sharecode = "";

    /**
     * @return true when this handler took the action (and answers the call); false hands it on.
     */
    public abstract boolean handlerUrl(String action, String param, Activity activity, WebView webView, String callId)
            throws JSONException;
}
