package com.welletix.proxy;

import android.content.Context;

import com.welletix.jkysbase.proxy.BaseProxyImpl;
import com.ixrelor.App;

/**
 * Supplies the base module with the static App.context as its application context.
 */
public class DoctorBaseProxy implements BaseProxyImpl.BaseProxy{
    @Override
    public Context getApplicationContext() {
        return App.context;
    }
}
