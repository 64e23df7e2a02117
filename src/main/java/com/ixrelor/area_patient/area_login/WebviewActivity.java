/*
 * Web screen that writes a fixed page address into its own launch intent under PageToUrl, then
 * lets the base web activity start with that intent.
 */
package com.ixrelor.area_patient.area_login;

import android.os.Bundle;
import android.webkit.WebView;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;

public class WebviewActivity extends LanvavioWebActivity {
    private WebView mWebview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Written before super.onCreate, so the extra is already present when the base class's
        // onCreate runs.
        getIntent().putExtra(LanvavioActionHandler.PageToUrl,"https://static-image.example/html/patient.html");
        super.onCreate(savedInstanceState);

    }


}
