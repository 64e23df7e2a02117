/*
 * A web activity that reacts to security events posted on the EventBus, either reloading its
 * fragment's page or closing itself.
 */
package com.welletix.sailerxwalkview.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.welletix.sailerxwalkview.event.LanvavioSecurityEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>说明:<p>
 *     安全检测
 *
 */

public class SecurityCheckActivity extends LanvavioWebActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Delivered on the main thread because both branches touch the UI; codes other than 1024 and
     * 1025 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LanvavioSecurityEvent event) {
        switch (event.getCode()) {
            case 1024:
                // The fragment may not exist yet, so the reload is skipped.
                if (fragment != null)
                    fragment.loadPageToUrl();
                break;
            case 1025:
                finish();
                break;
        }
    }
}
