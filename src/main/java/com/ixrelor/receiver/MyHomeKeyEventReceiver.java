/*
 * Reacts to the close-system-dialogs broadcast. For the reasons "homekey", "lock" and
 * "recentapps", it tells App the app entered the background and calls logHandle, passing true only
 * for the home key. Other reasons are ignored.
 */
package com.ixrelor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welletix.jkysbase.JkysLog;
import com.ixrelor.App;

public class MyHomeKeyEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        JkysLog.d("Dev-Receiver-", "mHomeKeyEventReceiver-onReceive");
        String action = intent.getAction();
        if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
            String reason = intent.getStringExtra("reason");
            // TextUtils.equals accepts a null reason, which then matches no branch.
            if(TextUtils.equals(reason,"homekey")){
                App.getInstence().enterBackground();
                JkysLog.e("dev_Foreground","按了home键,程序到了后台");
                App.getInstence().logHandle(true);
            }
            else if(TextUtils.equals(reason,"lock")) {
                App.getInstence().enterBackground();
                JkysLog.e("dev_Foreground","锁屏");
                App.getInstence().logHandle(false);
            }
            else if(TextUtils.equals(reason,"recentapps")) {
                App.getInstence().enterBackground();
                JkysLog.e("dev_Foreground","切换应用");
                App.getInstence().logHandle(false);
            }
        }
    }
}
