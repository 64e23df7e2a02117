package com.welletix.jkyswidget.activity;

import android.os.Bundle;

import com.welletix.jkyswidget.util.DownLoadApkUtil;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;

/**
 * The upgrade page of Android 8 and later (where an app may install packages only with the user's leave):
 * the app's web screen opened on the new version's download address, DownLoadApkUtil.downLoadUrl.
 */
public class UpgradeWebViewActivity extends LanvavioWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra(LanvavioActionHandler.PageToUrl)) {
            getIntent().putExtra(LanvavioActionHandler.PageToUrl, DownLoadApkUtil.downLoadUrl);
        }
        super.onCreate(savedInstanceState);
    }
}
