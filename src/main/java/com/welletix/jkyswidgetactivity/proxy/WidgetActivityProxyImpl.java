package com.welletix.jkyswidgetactivity.proxy;

import android.app.Activity;
import android.content.Context;

import com.welletix.jkysbase.listener.GWResponseListener;

import java.util.List;

/**
 * What the picture screens hand to the app: the app sets its proxy at start; the picker opened
 * from a web page uploads through it and answers the page's pending call.
 */
public class WidgetActivityProxyImpl {
    private static WidgetActivityProxy proxy;

    public static void setProxy(WidgetActivityProxy widgetActivityProxy) {
        proxy = widgetActivityProxy;
    }

    public static WidgetActivityProxy getProxy() {
        return proxy;
    }

    public interface WidgetActivityProxy {
        /** Answers the web page's pending call with result and closes activity. */
        <T> void callLanvavioSuccessListener(Activity activity, T result);

        /** Uploads the pictures; the outcome goes to responseListener. */
        void upLoadPicForLanvavio(GWResponseListener responseListener, List<String> picPaths, Context context);
    }
}
