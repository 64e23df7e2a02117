package com.welletix.jkysbase;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Method;

/** Tells MIUI 6 and later apart (its status bar overlays the page) and shows the spacer view kept for it. */
public class MIUIUtil {

    public static boolean isMIUIV6() {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getMethod("get", String.class, String.class);
            String name = (String) get.invoke(null, "ro.miui.ui.version.name", "");
            return name != null && name.startsWith("V") && Integer.parseInt(name.substring(1)) >= 6;
        } catch (Exception e) {
            return false;
        }
    }

    public static void setMIUITopViewVisible(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
