/*
 * Hosts one web page. onCreate builds the toolbar, puts a LanvavioWebFragment for the PageToUrl
 * extra into the container, and registers with EventBus for title and nav-bar events until
 * onDestroy. Pages reach this screen through shared statics on LanvavioActionHandler: the call id
 * and WebView that an action left waiting are answered in onResume once isNeedRefresh is set.
 * Nav-bar events carry their call in currentNavBarCallId along with its WebView. Because those
 * statics are shared, every open web screen receives each event and must check that the calling
 * WebView is its own.
 */
package com.welletix.sailerxwalkview.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.welletix.jkyswidget.CustomToolbar;
import com.welletix.sailerxwalkview.R;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.event.SetH5TitleEvent;
import com.welletix.sailerxwalkview.fragment.LanvavioWebFragment;
import com.welletix.sailerxwalkview.model.LanvavioNavBarEvent;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's web screen: a toolbar whose title follows the page, and the page (LanvavioWebFragment) loading the
 * URL given under LanvavioActionHandler.PageToUrl. A call the page left waiting (lanvavioAwait) is answered
 * when the screen comes back to the front.
 */
public class LanvavioWebActivity extends AppCompatActivity {

    /**
     * When this extra is true, onCreate hides the toolbar and the page gets the whole screen.
     */
    public static final String IMMERSE_STATUS_BAR = "ImmerseStatusBar";
    public static final String IS_LIGHT_MODE = "isLightMode";

    public LanvavioWebFragment fragment;
    public CustomToolbar customToolbar;
    /** Set when the page waits for the screen it opened; answered in onResume. */
    public boolean isNeedRefresh;

    private ProgressDialog loadDialog;

    public static void show(Context context, String url) {
        Intent intent = new Intent(context, LanvavioWebActivity.class);
        intent.putExtra(LanvavioActionHandler.PageToUrl, url);
        // A context that is not an Activity has no task to start into, and Android refuses
        // startActivity from it without FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, int requestCode, String url,
                                              Boolean immerseStatusBar, Boolean lightMode) {
        Intent intent = new Intent(activity, LanvavioWebActivity.class);
        intent.putExtra(LanvavioActionHandler.PageToUrl, url);
        // Boolean.TRUE.equals turns a null argument into false.
        intent.putExtra(IMMERSE_STATUS_BAR, Boolean.TRUE.equals(immerseStatusBar));
        intent.putExtra(IS_LIGHT_MODE, Boolean.TRUE.equals(lightMode));
        activity.startActivityForResult(intent, requestCode);
    }

    protected int getContentLayoutId() {
        return R.layout.activity_lanvavio;
    }

    public CustomToolbar getCustomToolbar() {
        return customToolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        customToolbar = findViewById(R.id.custom_toolbar);
        customToolbar.setLeftFirstAreaClickListener(v -> onBackPressed());
        if (getIntent().getBooleanExtra(IMMERSE_STATUS_BAR, false)) {
            customToolbar.setVisibility(android.view.View.GONE);
        }
        fragment = LanvavioWebFragment.newInstance(getIntent().getStringExtra(LanvavioActionHandler.PageToUrl));
        // commitNow attaches the fragment before onCreate returns, so its web view exists by the
        // time events arrive.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_lanvavio_container, fragment).commitNow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both the flag and a waiting call id are needed. The statics are cleared after answering
        // so a later resume does not answer the same call twice; if the flag is set but no call is
        // waiting, the flag stays set.
        if (isNeedRefresh && LanvavioActionHandler.currentCallId != null) {
            isNeedRefresh = false;
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(
                    LanvavioActionHandler.currentCallId, this, LanvavioActionHandler.currentXWalkView);
            LanvavioActionHandler.currentCallId = null;
            LanvavioActionHandler.currentXWalkView = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetTitle(SetH5TitleEvent event) {
        if (!TextUtils.isEmpty(event.getTitle())) {
            customToolbar.setTitle(event.getTitle());
        }
    }

    /**
     * The page's navigation-bar actions (hideNavBar, showNavBar, configNavBar): the toolbar is hidden, shown, or
     * given the title and background colour of configNavBar's parameter ({"title": "…", "color": "#RRGGBB"}, each
     * optional); the call is answered once applied. Only the screen whose page called takes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNavBar(LanvavioNavBarEvent event) throws JSONException {
        android.webkit.WebView caller = LanvavioActionHandler.currentNavBarXwalkView;
        // Every registered screen gets the event. Comparing the caller's root view with this
        // window's decor view lets only the screen showing that WebView act and answer; with no
        // caller, nothing is answered.
        if (caller == null || caller.getRootView() != getWindow().getDecorView()) return;
        if (event.getStatus() == LanvavioNavBarEvent.hideNavBar) {
            customToolbar.setVisibility(android.view.View.GONE);
        } else if (event.getStatus() == LanvavioNavBarEvent.showNavBar) {
            customToolbar.setVisibility(android.view.View.VISIBLE);
        } else if (event.getStatus() == LanvavioNavBarEvent.configNavBar) {
            // Missing keys read as empty text, so {"color": "#FF0000"} clears the title and paints
            // the toolbar red. An unparsable parameter throws JSONException out of the subscriber
            // before any answer is sent.
            JSONObject config = new JSONObject(TextUtils.isEmpty(LanvavioActionHandler.currentNavBarParam)
                    ? "{}" : LanvavioActionHandler.currentNavBarParam);
            customToolbar.setTitle(config.optString("title"));
            if (!config.optString("color").isEmpty()) {
                try {
                    customToolbar.setBackgroundColor(android.graphics.Color.parseColor(config.optString("color")));
                } catch (IllegalArgumentException ignored) {
                    // colour not understood; toolbar keeps its current background
                }
            }
        }
        // Any status, even one matching none of the three, is answered with success.
        LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(
                LanvavioActionHandler.currentNavBarCallId, this, caller);
    }

    public void showLoadDialog() {
        // The dialog is built once and reused by later calls.
        if (loadDialog == null) {
            loadDialog = new ProgressDialog(this);
            loadDialog.setMessage("加载中…");
        }
        loadDialog.show();
    }

    public void hideLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Dismissing here keeps the dialog's window from outliving the activity.
        hideLoadDialog();
        super.onDestroy();
    }
}
