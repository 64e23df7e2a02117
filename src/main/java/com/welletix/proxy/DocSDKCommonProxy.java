package com.welletix.proxy;

import android.app.Activity;
import androidx.fragment.app.Fragment;

import com.welletix.jkyslog.LogController;
import com.ixrelor.App;

/**
 * Forwards SDK registration and page and lifecycle hooks unchanged to App and LogController. The
 * Fragment overloads pass both the activity and the fragment. The application context is
 * DoctorBaseProxy's.
 */
public class DocSDKCommonProxy extends DoctorBaseProxy {
    @Override
    public void registerReceiverByNeed() {
        App.getInstence().registerReceiverByNeed();
    }

    @Override
    public void onPageStart(Activity activity) {
        LogController.onPageStart(activity);
    }

    @Override
    public void onPageEnd(Activity activity) {
        LogController.onPageEnd(activity);
    }

    @Override
    public void onResume(Activity activity) {
        LogController.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        LogController.onPause(activity);
    }

    @Override
    public void onPageStart(Activity activity, Fragment fragment) {
        LogController.onPageStart(activity, fragment);
    }

    @Override
    public void onPageEnd(Activity activity, Fragment fragment) {
        LogController.onPageEnd(activity, fragment);
    }
}
