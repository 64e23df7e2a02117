/*
 * Hosts a web page in a WebView and lets the page drive native behaviour through native-call URLs.
 * These arrive either as navigations caught by the WebViewClient or as strings passed to the
 * androidGetUrl bridge. Both paths split on '#', take the third part as the command and the
 * URL-decoded fourth part as its value. They handle the loading, toast and no-op commands here and
 * hand every other command to nativeCallAction for subclasses. After each page finishes, the
 * user's id, device data and token are pushed into the page, but only for pages with the same
 * origin as the first one.
 */
package com.ixrelor.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.ixrelor.area_patient.area_task.TaskToast;
import com.ixrelor.widget.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

public class BaseWebViewActivity extends BaseSetMainContentViewActivity {

  public WebView mWebView;
  /**
   * Command names include their trailing colon, and alert has two. They are matched with equals,
   * so the page must send them exactly so.
   */
  public static String nativeCall = "native-call:";
  public static String nativeCallAlert = "alert::";
  public static String nativeCallLoading = "loading:";
  public static String nativeCallLoaded = "loaded:";
  public static String nativeCallLog = "log:";
  public static String nativeCallToastError = "toasterror:";
  public static String nativeCallToastSuccess = "toastsuccess:";

  /**
   * Becomes true after the first URL-loading decision or bridge call; until then webViewMethodJS
   * drops its script.
   */
  private boolean flag;
  /** The scheme and host of the first page that finished loading; only its pages get the user info. */
  private String ownOrigin;
  public MyProgressDialog progressDialog;

  /**
   * 是否自动设置网页标题
   */
  protected boolean autoTitle = true;

  /** The page's toast (native-call:toastsuccess: / toasterror:), shown as the task toast. */
  public void showTaskTip(String msg) {
    new TaskToast(this).show(msg);
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setMainContentView(R.layout.activity_webview);
    progressDialog = MyProgressDialog.creatDialog(this);
    mWebView = (WebView) findViewById(com.welletix.logininfo.R.id.webview);
    //启用调试
    if (Build.VERSION.SDK_INT >= 19) {
      mWebView.setWebContentsDebuggingEnabled(true);
    }
    // The subclass hook runs before the clients and settings below are applied, so any of those it
    // sets are overwritten.
    customSettingWebView(mWebView);
    mWebView.setWebViewClient(new WebViewClient() {


      @Override
      public void onPageFinished(WebView view, String url) {
        // Each finished page closes the progress dialog and then pushes user info through
        // webViewFinishLoaded.
        progressDialog.dismiss();
        webViewFinishLoaded();
        if (autoTitle) setTitle(view.getTitle());
        super.onPageFinished(view, url);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.indexOf(nativeCall) == 0) {
          // Example: native-call:#x#toastsuccess:#Saved%20ok splits into four parts, giving the
          // command toastsuccess: and the value Saved ok. With fewer than three parts, both stay
          // empty and nativeCallAction receives two empty strings.
          String[] itmParams = url.split("#");
          String itmName = "";
          String itmValue = "";
          if (itmParams.length > 2) {
            itmName = itmParams[2];
            if (itmParams.length > 3) {
              itmValue = itmParams[3];
            }
            try {
              itmValue = URLDecoder.decode(itmValue, "utf-8");
            } catch (UnsupportedEncodingException e) {
              e.printStackTrace();
            }
          }

          if (itmName.equals(nativeCallAlert)) {
            // alert 不做处理
          } else if (itmName.equals(nativeCallLoading)) {
            progressDialog.show();
          } else if (itmName.equals(nativeCallLoaded)) {
            progressDialog.dismiss();
          } else if (itmName.equals(nativeCallLog)) {
          } else if (itmName.equals(nativeCallToastSuccess)) {
            if (progressDialog != null && progressDialog.isShowing()) {
              progressDialog.dismiss();
            }
            showTaskTip(itmValue);
          } else if (itmName.equals(nativeCallToastError)) {
            if (progressDialog != null && progressDialog.isShowing()) {
              progressDialog.dismiss();
            }
            showTaskTip(itmValue);
          } else {
            nativeCallAction(itmName, itmValue);
          }
          flag = true;
          // Returning true keeps the WebView from navigating to the native-call URL; other URLs
          // get the default handling.
          return true;
        }
        flag = true;
        return super.shouldOverrideUrlLoading(view, url);
      }
    });
    mWebView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Titles arrive here as soon as the page reports one, and again from onPageFinished.
        if (autoTitle) setTitle(title);
      }
    });
    WebSettings settings = mWebView.getSettings();

    settings.setAllowFileAccess(true);
    settings.setJavaScriptEnabled(true);
    settings.setBuiltInZoomControls(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setDomStorageEnabled(true);//设置支持本地存储
    settings.setDatabaseEnabled(true);
    // A private app directory, reused as the geolocation database path.
    String dir = this.getApplicationContext()
            .getDir("database", Context.MODE_PRIVATE).getPath();
    settings.setPluginState(WebSettings.PluginState.ON);//支持插件
    settings.setBlockNetworkImage(false);//不阻止加载网络图片
    settings.setGeolocationEnabled(true);//定位
    settings.setGeolocationDatabasePath(dir);//定位

    // The page reaches the bridge as window.androidInterface and calls the annotated androidGetUrl
    // on it.
    mWebView.addJavascriptInterface(new WebViewPageClass(), "androidInterface");
    mWebView.requestFocus();
  }

  @Override
  public void onBackPressed() {
    // Back first walks the WebView's own history and leaves the activity only when there is none.
    if (mWebView.canGoBack()) {
      mWebView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  class WebViewPageClass {
    @JavascriptInterface
    public void androidGetUrl(String url) {
      // js 调用时传入 url，按其内容分发处理；桥接线程上调用，界面操作切回主线程
      runOnUiThread(() -> iniWebViewPage(url));
    }
  }


  /**
   * Same parsing and dispatch as shouldOverrideUrlLoading, but for strings the page hands over.
   * flag is set whether or not the string is a native call.
   */
  public void iniWebViewPage(String url) {
    if (url.indexOf(nativeCall) == 0) {
      String[] itmParams = url.split("#");
      String itmName = "";
      String itmValue = "";
      if (itmParams.length > 2) {
        itmName = itmParams[2];
        if (itmParams.length > 3) {
          itmValue = itmParams[3];
        }
        try {
          itmValue = URLDecoder.decode(itmValue, "utf-8");
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
      }
      if (itmName.equals(nativeCallAlert)) {
        // alert 不做处理
      } else if (itmName.equals(nativeCallLoading)) {
        progressDialog.show();
      } else if (itmName.equals(nativeCallLoaded)) {
        progressDialog.dismiss();
      } else if (itmName.equals(nativeCallLog)) {
      } else if (itmName.equals(nativeCallToastSuccess)) {
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
        showTaskTip(itmValue);
      } else if (itmName.equals(nativeCallToastError)) {
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
        showTaskTip(itmValue);
      } else {
        nativeCallAction(itmName, itmValue);
      }
      flag = true;
    }
    flag = true;
  }

  /**
   * 子类按需重写，处理自定义的 native 调用
   */
  public void nativeCallAction(String nativeCallName, String jsonParam) {
  }

  /**
   * Runs a script in the page by loading a javascript: URL; for example, passing refresh() loads
   * javascript:refresh().
   */
  public void webViewMethodJS(String jsfun) {
    if (flag) {
      String fun = "javascript:" + jsfun;
      mWebView.loadUrl(fun);
    }
  }

  protected void customSettingWebView(WebView mWebView) {
  }

  /**
   * Hook run from onPageFinished; a subclass that overrides it without calling super stops the
   * user-info push.
   */
  public void webViewFinishLoaded() {
    getUserInfo();
  }


  /**
   * 向web发送用户信息，仅发给与首个页面同源的页面
   */
  private void getUserInfo() {
    // The origin is scheme plus authority, so the same host on another port counts as a different
    // origin. The first finished page fixes ownOrigin for the life of the activity.
    Uri page = Uri.parse(mWebView.getUrl());
    String origin = page.getScheme() + "://" + page.getAuthority();
    if (ownOrigin == null) {
      ownOrigin = origin;
    } else if (!ownOrigin.equals(origin)) {
      return;
    }
    String tokenParam = BaseCommonUtil.getOldToken();
    // Hand-built JSON: uid goes in unquoted as a number, while the device, app version and token
    // values are quoted strings.
    String userInfoJsonData = "{\"uid\":"
            + BaseCommonUtil.getUid() + ",\"uuid\":\""
            + DeviceUtil.getDeviceUUID(context)
            + "\",\"sn\":\"" + DeviceUtil.getDeviceName() + "\",\"appver\":\""
            + DeviceUtil.getAppVer(context) + "\",\"chr\":\"con \",\"token\":\""
            + tokenParam + "\"" + "}";
    // The JSON is wrapped in single quotes as one string argument, so the page must define a
    // global getUserInfo that accepts it.
    String js = "getUserInfo('" + userInfoJsonData + "')";
    mWebView.loadUrl("javascript:" + js);
  }

  @Override
  protected void onDestroy() {
    if (mWebView != null) {
      mWebView.getSettings().setBuiltInZoomControls(true);
      mWebView.setVisibility(View.GONE);
      // 等缩放控件超时后再在主线程销毁 WebView
      long timeout = ViewConfiguration.getZoomControlsTimeout();
      Log.i("time==", "" + timeout);
      // The TimerTask runs on the Timer's own thread, so the destroy call is posted back to the
      // main looper.
      Timer timer = new Timer();
      TimerTask task = new TimerTask() {

        @Override
        public void run() {
          new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
              mWebView.destroy();
            }
          });
        }
      };
      timer.schedule(task, timeout);
    }

    // super.onDestroy runs at once; the WebView is destroyed only after the timeout.
    super.onDestroy();
  }
}
