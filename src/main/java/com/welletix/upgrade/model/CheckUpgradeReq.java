/*
 * Carries the inputs of one upgrade check: the requesting Activity, an integer mode, a callback,
 * and two flags that default to true, one marking a first check and one asking for a loading
 * indicator. Each value is set and read through plain accessors.
 */
package com.welletix.upgrade.model;

import android.app.Activity;

import com.welletix.upgrade.listener.UpgradeCallback;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class CheckUpgradeReq implements Serializable {

    /**
     * Held weakly so this request does not keep the Activity alive; getActivity returns null once
     * the Activity has been collected.
     */
    private WeakReference<Activity> activityWR;

    private int mode;

    public UpgradeCallback getUpgradeCallback() {
        return upgradeCallback;
    }

    public void setUpgradeCallback(UpgradeCallback upgradeCallback) {
        this.upgradeCallback = upgradeCallback;
    }

    private UpgradeCallback upgradeCallback;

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

    //为false代表为后续检查,为true代表第一次检查,默认是true
    private boolean isFirstCheckUpata = true;

    public boolean isFirstCheckUpata() {
        return isFirstCheckUpata;
    }

    public void setFirstCheckUpata(boolean firstCheckUpata) {
        isFirstCheckUpata = firstCheckUpata;
    }

    //轮询更新检查是否需要loading
    private boolean showloading = true;

    public boolean isShowloading() {
        return showloading;
    }

    public void setShowloading(boolean showloading) {
        this.showloading = showloading;
    }
}
