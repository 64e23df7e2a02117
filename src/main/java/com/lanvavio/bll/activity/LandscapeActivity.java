/*
 * A web activity that keeps its parent's configuration-change handling and only adds a debug log
 * entry each time it runs.
 */
package com.lanvavio.bll.activity;

import android.content.res.Configuration;

import com.welletix.jkysbase.JkysLog;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;

public class LandscapeActivity extends LanvavioWebActivity {
    @Override

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        JkysLog.d("Zern-LanvavioActivity", "onConfigurationChanged");
    }
}
