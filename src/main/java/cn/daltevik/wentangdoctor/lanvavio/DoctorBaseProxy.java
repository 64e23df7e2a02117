/*
 * Supplies the base library with the application Context by returning the static App.context.
 */
package cn.daltevik.wentangdoctor.lanvavio;

import android.content.Context;

import cn.daltevik.wentangdoctor.App;

import com.welletix.jkysbase.proxy.BaseProxyImpl;

public class DoctorBaseProxy implements BaseProxyImpl.BaseProxy {
    @Override
    public Context getApplicationContext() {
        return App.context;
    }
}
