/*
 * Drives the page lifecycle of a WebView for a host activity. onPageStarted raises isStart. The
 * next onPageFinished clears it and, for portal-host, app-file or tagged shop URLs, fires the
 * proxy helper's set-user-info and then ready calls. onPageFinished also resets the view's Boolean
 * tag and shows or hides the activity's back button. Load errors blank the page and reveal an
 * error layout, and SSL errors cancel the load. Secure requests trigger a network check. tel:
 * links go to the system, while other links are first given to LanvavioManagerHelper and then
 * loaded by the WebView.
 */
package com.welletix.sailerxwalkview.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.welletix.common.ActivityController;
import com.welletix.jkysbase.JkysLog;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.listener.TitleBarInterface;

import java.util.Locale;

public class LanvavioWebViewClient extends WebViewClient {
    /**
     * Makes the ready calls fire at most once per started load, even if finish is reported more
     * than once.
     */
    private boolean isStart = false;
    private WebView mWebview;
    private Activity activity;
    private final static String TAG = "LanvavioWebViewClient";
    private static final int OVERTIME_COUNTER = 999;
    /**
     * Shown on a load error; nothing in this class hides it again.
     */
    private LinearLayout errorPagell;

    public LanvavioWebViewClient(WebView webView, final Activity activity, LinearLayout errorPagell) {
        mWebview = webView;
        this.activity = activity;
        this.errorPagell = errorPagell;
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);

    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (isStart) {
            isStart = false;

            // The tag must be a Boolean true for a shop URL to qualify; any other tag or no tag
            // counts as false.
            Object tag = webView.getTag();
            boolean tagValue = false;
            if (tag instanceof Boolean)
                tagValue = (boolean) tag;
            if (isPortalHost(url) || url.contains(LanvavioActionHandler.APP_FILE_URL) || (url.contains("build/www/shop") && tagValue)) {
                // User info is sent before ready, so the page has it by the time it sees the ready
                // signal.
                LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().fireSetUserInfo(activity, webView);
                LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().fireReady(activity, webView);
            }

        }
        // Cleared after every finish, so a true tag applies only to the load that follows its
        // setting.
        webView.setTag(false);

        if (activity instanceof TitleBarInterface) {
            ((TitleBarInterface) activity).setFragmentBackVisible(url.endsWith("index.html#/") ? View.GONE : View.VISIBLE);
        }
        super.onPageFinished(webView, url);

    }

    private static boolean isPortalHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        // Matching the whole host or a dot-prefixed suffix accepts a.portal.example but rejects
        // portal.example.com. Lowercasing first lets PORTAL.Example match too.
        return host.equals("portal.example") || host.endsWith(".portal.example");
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap icon) {
        super.onPageStarted(webView, url, icon);
        isStart = true;
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        super.onReceivedError(webView, i, s, s1);
        // Stops the failing load before the body is blanked, so the browser's own error content
        // does not remain visible.
        webView.stopLoading();
        // 如果有自定义的网络异常页面，这里可以进行设置，及时反馈给用户
        webView.loadUrl("javascript:document.body.innerHTML=\"" + "" + "\"");
        errorPagell.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The page load is aborted on any certificate error.
        handler.cancel();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                String method = request.getMethod();
                String url = request.getUrl().toString();
                // Both tests pass only for URLs beginning with https; everything else returns the
                // default response at once.
                if (url.startsWith("http") && url.startsWith("https")) {
                    JkysLog.e("devtrace", method + " = " + url);
                    if ("GET".equalsIgnoreCase(method)) {
                        // Whatever the method, a positive NetworkCheckUtil.networkType triggers a
                        // check through the top activity's application context.
                        if (NetworkCheckUtil.networkType > 0) {
                            NetworkCheckUtil.checkNetwork(ActivityController.Companion.getInstance().getTopActivity().getApplicationContext(), false);
                        }
                    } else {// 非GET请求
                        if (NetworkCheckUtil.networkType > 0) {
                            NetworkCheckUtil.checkNetwork(ActivityController.Companion.getInstance().getTopActivity().getApplicationContext(), false);
                        }
                    }
                } else {
                    return super.shouldInterceptRequest(view, request);
                }

            } catch (Exception e) {
                // Any exception, for example from a missing top activity, is printed and falls
                // through to the default response.
                e.printStackTrace();
            }
        }

        // The default response is always returned, so requests are observed here but never
        // replaced.
        return super.shouldInterceptRequest(view, request);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Logs the page currently shown, not the requested URL, then keeps default handling.
        JkysLog.d("Nova-onPageOrrideLoad", "" + webView.getUrl());
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 电话链接交给系统拨号处理
        if (url.startsWith(WebView.SCHEME_TEL)) {
            // ACTION_VIEW on a tel: URI opens the dialler with the number filled in rather than
            // placing the call.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(view.getContext() instanceof Activity)){
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            view.getContext().startActivity(intent);
            // Returning true keeps the WebView from trying to load the tel: URL itself.
            return true;
        }
        // Other URLs are passed to LanvavioManagerHelper first. Returning false then lets the
        // WebView load them itself.
        LanvavioManagerHelper.getInstance().openNewPageProcess(view, url);
        JkysLog.d("Nova-onPageOrrideLoad-d", "" + url);
        return false;
    }

}
