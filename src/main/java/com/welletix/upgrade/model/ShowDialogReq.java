/*
 * Bundles what an upgrade dialog needs: the Activity to show it on, an integer mode and the
 * ValidationAppverPOJO version data, each set and read through plain accessors.
 */
package com.welletix.upgrade.model;

import android.app.Activity;

import com.welletix.jkyswidget.model.ValidationAppverPOJO;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class ShowDialogReq implements Serializable {

    /**
     * Weak so the request does not pin the Activity; getActivity yields null after collection.
     */
    private WeakReference<Activity> activityWR;

    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public Activity getActivity() {
        return activityWR.get();
    }

    public void setActivity(Activity activity) {
        this.activityWR = new WeakReference<>(activity);
    }

    private ValidationAppverPOJO validationAppverPOJO;

    public ValidationAppverPOJO getValidationAppverPOJO() {
        return validationAppverPOJO;
    }

    public void setValidationAppverPOJO(ValidationAppverPOJO validationAppverPOJO) {
        this.validationAppverPOJO = validationAppverPOJO;
    }
}
