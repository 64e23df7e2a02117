/*
 * When the "extraData" extra holds a receiver id and the YXManager config supplies an
 * AVChatBackLite, this opens the Intent that startIM returns. A null intent, extra, callback,
 * returned Intent or context ends handling silently.
 */
package com.peldebex.avchat.yxavchat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldebex.avchat.manager.interfaces.AVChatBackLite;
import com.peldebex.avchat.yxavchat.YXManager;


/**
 * 未接来电消息机制
 */
public final class IncomingMissClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String toReceiverId = intent!= null?intent.getStringExtra("extraData"):null;
        if (toReceiverId!=null) {
            final AVChatBackLite avChatBackLite = YXManager.INSTANCE.getConfig().getAvChatBackLite();
            if (avChatBackLite!=null) {
                Intent imIntent = avChatBackLite.startIM(context,toReceiverId);
                if (imIntent != null) {
                    // NEW_TASK is required to start an activity from a non-Activity context, and
                    // SINGLE_TOP reuses an instance already on top.
                    imIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    if (context != null) {
                        context.startActivity(imIntent);
                    }

                }
            }
        }
    }
}
