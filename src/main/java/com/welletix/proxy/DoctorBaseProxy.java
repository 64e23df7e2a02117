package com.welletix.proxy;

import com.welletix.jkysbase.BaseCommonUtil;
import android.content.Context;

import com.welletix.jkysbase.proxy.BaseProxyImpl;

/**
 * Supplies the base module with the static BaseCommonUtil.context as its application context.
 */
public class DoctorBaseProxy implements BaseProxyImpl.BaseProxy{
    @Override
    public Context getApplicationContext() {
        return BaseCommonUtil.context;
    }
}
