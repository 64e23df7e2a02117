/*
 * Turns push payloads into notifications and target Intents. send2Notification posts a
 * notification whose click goes to ClickReceiverDT, carrying the given Intent and the PushData as
 * extras. getIntent builds a target Intent from the payload's target type: web page, app page key
 * (mapped through IntentUtil.setIntent via setIntent here), or the current screen.
 */
package com.welletix.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.daltevik.wentangdoctor.R;

import com.welletix.activity.MainActivity;
import com.welletix.common.model.PushData;
import com.welletix.jkysbase.NotificationUtil;
import com.welletix.jkysbase.bassclass.BaseTopActivity;
import com.welletix.receiver.ClickReceiverDT;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.ixrelor.area_patient.area_login.HelloActivity;

import java.util.List;

public class PushUtil {

    /**
     * Pre-incremented on each send, so the first notification gets id 2 and each later one a new
     * id.
     */
    private static int notificationId = 1;

    /**
     * 多推相关API设置，发送通知
     *
     * @param context
     * @param data
     */
    public static void send2Notification(Context context, PushData data, Intent intent) {
        if (null == intent)
            intent = new Intent();

        System.currentTimeMillis();
        String content = data.getData().getContent();
        Intent clickIntent = new Intent(context, ClickReceiverDT.class);
        clickIntent.putExtra("realIntent", intent);
        clickIntent.putExtra("pushData", data);

        clickIntent.setAction("com.welletix.receiver.ClickReceiverDT");
        // The real target is not launched directly. It travels as the "realIntent" extra, so the
        // click is handled by ClickReceiverDT first.
        NotificationUtil.sendNotify(context, ++notificationId, "智云医生：", content, "智云医生", R.drawable.notify_icon, clickIntent);
    }

    /**
     * 获取通知的跳转Intent
     *
     * @param context
     */
    public static Intent getIntent(Context context, PushData data) {
        Intent intent = new Intent();
        if (null == data)
            return null;
        // Target type 2 opens the target page URL in the web screen, and type 1 treats the target
        // page as an IntentUtil key. Any other type keeps an empty Intent.
        if (data.getData().getTargetType() == 2) {
            intent.putExtra(LanvavioActionHandler.PageToUrl, data.getData().getTargetPage());
            intent.setClass(context, LanvavioWebActivity.class);
        } else if (data.getData().getTargetType() == 1) {
            intent = setIntent(context, data, intent);
        }
        if (null == intent)
            return null;
        // The flags are needed because the Intent can be started from a non-Activity context such
        // as a receiver. A null result from IntentUtil has already returned above.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);

        // Type 0 drops the Intent built so far and reopens the class of the last Activity in
        // BaseTopActivity's list with SINGLE_TOP. With no Activities it opens HelloActivity.
        if (data.getData().getTargetType() == 0) {
            List<Activity> activityList = BaseTopActivity.getsActivities();
            if (activityList != null && activityList.size() > 0) {
                Activity activity = activityList.get(activityList.size() - 1);
                intent = new Intent(context, activity.getClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                intent = new Intent(context, HelloActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            }
        }

        return intent;
    }

    public static Intent setIntent(Context context, PushData data, Intent intent) {
        try {
            String action=data.getData().getTargetPage();
            String objectId=data.getData().getObjectId();
            // An object id is appended to the key. Target page "page-patient-detail" with object
            // id "88" becomes "page-patient-detail-88", which IntentUtil maps to that patient.
            // Keys matched exactly, such as "page-mycoin", no longer match with a suffix and give
            // null.
            if (objectId!=null&&!objectId.isEmpty()){
                intent = IntentUtil.setIntent(action + "-" + objectId, context);
            }else if(data.getData().getTargetPage().equals("page-pregnancy-patient-remind")){
                // The remind page is the only key given the payload's inner data as the extra.
                intent = IntentUtil.setIntent(action , context, data.getData().getData());
            }else{
                intent = IntentUtil.setIntent(action , context);
            }
        } catch (Exception ex) {
            // Errors reading the payload fall back to MainActivity on the caller's Intent.
            intent.setClass(context, MainActivity.class);
        }

        return intent;
    }

}
