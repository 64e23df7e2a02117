package com.ixrelor.base;

import android.os.Bundle;
import android.view.View;

import com.ixrelor.network.OnResponseListener;
import com.ixrelor.util.Const;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

/**
 * Base of the older screens: the program's title-bar activity (BaseSetMainContentViewActivity) that also
 * takes the answers of the older network layer. A subclass passes itself as the listener and reads its
 * answers in onResponse after calling super, which closes the loading dialog.
 */
public abstract class BaseActivity extends BaseSetMainContentViewActivity implements OnResponseListener,
        View.OnClickListener {

    /** The signed-in user's uid, as the older screens name him (a message's sender, his users' store). */
    protected String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = Const.getUid(this);
    }

    /** Closes every open screen, as a logout does. */
    public static void LogoutfinishAll() {
        com.welletix.jkysbase.baseclass.BaseTopActivity.finishAll();
    }

    /** The title bar's back button; it goes back unless the screen sets its own click listener on it. */
    public View getBackView() {
        return getmViewBack();
    }

    /** Screens that pass themselves as click listener handle their views after calling super. */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResponse(Object response, String taskId, boolean rawData) {
        hideLoadDialog();
    }

    @Override
    public boolean isDisable() {
        return isFinishing() || isDestroyed();
    }
}
