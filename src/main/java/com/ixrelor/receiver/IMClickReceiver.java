/*
 * Handles a click on an IM notification. It logs the event, then checks whether an activity is on
 * top. If none is, it relaunches the app at HelloActivity and passes along the chatGroup extra.
 * Otherwise it opens the screen chosen by the group's type.
 */
package com.ixrelor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welletix.action.IMActionUtil;
import com.welletix.common.util.IntentUtil;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.bassclass.BaseTopActivity;
import com.welletix.jkyslog.LogController;
import com.ixrelor.area_patient.area_login.HelloActivity;

public class IMClickReceiver extends BroadcastReceiver{

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        JkysLog.e("IMTAG", "IMClickReceiver onReceive");
        LogController.insertLog("event-click-im");
        this.context = context;
        // No top activity means the app is not in the foreground; NEW_TASK is needed to start an
        // activity from a receiver context, and the group is passed on for the launch screen.
        if(BaseTopActivity.getTopActivity()==null){
            JkysLog.e("IMTAG", "IMClickReceiver app 进入后台");
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.setClass(context, HelloActivity.class);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchIntent.putExtra("chatGroup",intent.getSerializableExtra("chatGroup"));
            context.startActivity(launchIntent);
        }else{
            JkysLog.e("IMTAG", "IMClickReceiver app 在前台");
            ChatGroup chatGroup=(ChatGroup) intent.getSerializableExtra("chatGroup");
            // Type 3 goes to IntentUtil.cstService and type 4 to MassActivity by class name; any
            // other type, or a null group, goes to the default chat screen.
            if(chatGroup!=null && chatGroup.getType()==3){
                IntentUtil.cstService(context);
            }else if(chatGroup!=null && chatGroup.getType()==4){
                Intent chatGroupIntent=new Intent();
                chatGroupIntent.setClassName(context.getPackageName(),"com.welletix.jkysim.activity.MassActivity");
                IMActionUtil.startChatActivity(context, chatGroupIntent, chatGroup);
            }else{
                IMActionUtil.startChatActivity(context,chatGroup);
            }
        }
    }

}
