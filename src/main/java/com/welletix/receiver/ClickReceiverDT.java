/*
 * Handles taps on this app's notifications: it logs the click, then opens the activity intent
 * carried in the broadcast if that intent targets this app's own package. When an activity is on
 * screen, the intent is started from it. Otherwise the intent is parked in App.pushIntent and
 * HelloActivity is started in a new task instead.
 */
package com.welletix.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.welletix.common.model.PushData;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.bassclass.BaseTopActivity;
import com.welletix.jkyslog.LogController;
import com.ixrelor.App;
import com.ixrelor.area_patient.area_login.HelloActivity;

/**
 * 通知的广播接收器
 */
public class ClickReceiverDT extends BroadcastReceiver {
    /** 父级的Context */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        JkysLog.d("用户点击了医生版本的通知\n--" + context, "" + intent);
        Intent realIntent = (Intent) intent.getParcelableExtra("realIntent");
        PushData pushData = (PushData) intent
                .getSerializableExtra("pushData");
        // The click event is logged only when the push payload carries data, and the push id is
        // appended to the event name.
        if (pushData != null && pushData.getData() != null)
            LogController.insertLog("event-click-notification-" + pushData.getData().getPushId());
        if (realIntent != null && isOwnActivity(context, realIntent)) {
            // URI permission grant flags are removed, so the relaunched intent carries no read or
            // write grants to its target.
            realIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            Activity activity = BaseTopActivity.getTopActivity();
            if (activity != null) {
                activity.startActivity(realIntent);
            } else {
                App.pushIntent = realIntent;
                realIntent = new Intent(context, HelloActivity.class);
                // NEW_TASK is required because a receiver's context is not an activity.
                realIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(realIntent);
            }
        }
    }

    private static boolean isOwnActivity(Context context, Intent intent) {
        // resolveActivity returns null when no activity matches, which counts as not own.
        ComponentName target = intent.resolveActivity(context.getPackageManager());
        return target != null && context.getPackageName().equals(target.getPackageName());
    }


}
