package com.welletix.jkysbase.present;

import android.app.Activity;

/** A presenter of one screen, held weakly; results for a screen gone or closing are dropped. */
public class BaseActivityPresent<T extends Activity> extends BaseObjectPresent<T> {

    public BaseActivityPresent(T activity) {
        super(activity);
    }

    public T getActivity() {
        return getRefObj();
    }

    @Override
    public boolean isAvaiable() {
        T activity = getRefObj();
        return activity != null && !activity.isFinishing();
    }
}
