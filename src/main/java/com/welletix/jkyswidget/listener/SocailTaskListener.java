/*
 * Pairs a string with a weak reference to an Activity, so holding this object does not keep the
 * activity alive; callers must check the reference for null.
 */
package com.welletix.jkyswidget.listener;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class SocailTaskListener {
    private final String mStr;
    WeakReference<Activity> mActivityRef;

    public SocailTaskListener(Activity activity, String str) {
        mActivityRef = new WeakReference<Activity>(activity);
        mStr = str;
    }

    public String getmStr() {
        return mStr;
    }

    public WeakReference<Activity> getmActivityRef() {
        return mActivityRef;
    }

    public void setmActivityRef(WeakReference<Activity> mActivityRef) {
        this.mActivityRef = mActivityRef;
    }
}
