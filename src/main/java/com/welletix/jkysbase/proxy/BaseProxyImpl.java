package com.welletix.jkysbase.proxy;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * What the base module asks of the app (set as the app starts): its context, and hooks around pages for
 * page-time tracking, which an app may leave as they are.
 */
public class BaseProxyImpl {

    public interface BaseProxy {
        Context getApplicationContext();

        default void onPageStart(Activity activity) {
        }

        default void onPageEnd(Activity activity) {
        }

        default void onPageStart(Activity activity, Fragment fragment) {
        }

        default void onPageEnd(Activity activity, Fragment fragment) {
        }

        default void onResume(Activity activity) {
        }

        default void onPause(Activity activity) {
        }

        default void registerReceiverByNeed() {
        }
    }

    private static BaseProxy baseProxy;

    public static BaseProxy getBaseProxy() {
        return baseProxy;
    }

    public static void setBaseProxy(BaseProxy proxy) {
        baseProxy = proxy;
    }
}
