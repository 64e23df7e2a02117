package com.welletix.proxy;

import android.app.Activity;
import android.content.Context;

import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyswidgetactivity.proxy.WidgetActivityProxyImpl;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;
import cn.daltevik.wentangdoctor.lanvavio.LanvavioUploadFileManager;

import java.util.List;

/**
 * Bridges the widget-activity module to Lanvavio upload and JavaScript callbacks.
 */
public class DoctorWidgetActivityProxy implements WidgetActivityProxyImpl.WidgetActivityProxy{

    @Override
    public void upLoadPicForLanvavio(GWResponseListener listener, List<String> picList, Context context) {
        // Results of the upload are delivered through the listener.
        new LanvavioUploadFileManager(listener,picList,context).start();
    }

    @Override
    public <T> void callLanvavioSuccessListener(Activity activity, T t) {
        // Reads the call id and view that LanvavioActionHandler stored statically, so the callback
        // must run before they are cleared.
        LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().
                jsOnSuccessCallBack(LanvavioActionHandler.currentCallId, activity, LanvavioActionHandler.currentXWalkView,t);
        // Clearing them stops a later result from reaching an old call or view.
        LanvavioActionHandler.currentCallId = null;
        LanvavioActionHandler.currentXWalkView = null;
        activity.finish();
    }
}
