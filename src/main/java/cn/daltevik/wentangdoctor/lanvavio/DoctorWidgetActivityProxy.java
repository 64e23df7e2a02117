/*
 * Bridges widget activities back to the web-view layer. A result is delivered to the pending
 * JavaScript call, and picture uploads run on a separate thread.
 */
package cn.daltevik.wentangdoctor.lanvavio;

import android.app.Activity;
import android.content.Context;

import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyswidgetactivity.proxy.WidgetActivityProxyImpl;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import java.util.List;

public class DoctorWidgetActivityProxy implements WidgetActivityProxyImpl.WidgetActivityProxy {
    @Override
    public <T> void callLanvavioSuccessListener(Activity activity, T result) {
        // Uses the call id and view stored statically on LanvavioActionHandler, then clears both
        // so a later result cannot reach the same call. The activity is finished only after the
        // callback.
        LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(LanvavioActionHandler.currentCallId,
                activity, LanvavioActionHandler.currentXWalkView, result);
        LanvavioActionHandler.currentCallId = null;
        LanvavioActionHandler.currentXWalkView = null;
        activity.finish();
    }

    @Override
    public void upLoadPicForLanvavio(GWResponseListener responseListener, List<String> picPaths, Context context) {
        new LanvavioUploadFileManager(responseListener, picPaths, context).start();
    }
}
