package com.welletix.jkysbase.present;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** A presenter of one screen, held weakly; results for a screen gone or closing are dropped. */
public class BaseActivityPresent<T extends Activity> extends BaseObjectPresent<T> {

    private final WeakReference<T> activityRef;

    public BaseActivityPresent(T activity) {
        super(null);
        activityRef = new WeakReference<>(activity);
    }

    public T getActivity() {
        return getRefObj();
    }

    @Override
    public T getRefObj() {
        return activityRef.get();
    }

    @Override
    public boolean isAvaiable() {
        T activity = getRefObj();
        return activity != null && !activity.isFinishing();
    }
}
