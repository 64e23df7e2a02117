/*
 * Shows a fixed web page by writing its address into the intent under PageToUrl before the base
 * web activity's onCreate runs, and logs a page view on every resume.
 */
package com.welletix.activity;

import android.os.Bundle;

import com.welletix.jkyslog.LogController;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;

public class CoinRuleActivity extends LanvavioWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(LanvavioActionHandler.PageToUrl,"https://static.app.example/tms/yunbishuoming-yishengduan/index.html");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogController.insertLog("page-mycoin-rule");
    }
}
