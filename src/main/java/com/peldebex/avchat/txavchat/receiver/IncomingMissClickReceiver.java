/*
 * Reacts to a broadcast carrying an "extraData" string by asking the AVChatBackLite from
 * TXManager's config to build an Intent from it, then starting that Intent. A null intent, extra,
 * callback, returned Intent or context ends handling without any effect.
 */
package com.peldebex.avchat.txavchat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldebex.avchat.manager.interfaces.AVChatBackLite;
import com.peldebex.avchat.txavchat.TXManager;

public final class IncomingMissClickReceiver extends BroadcastReceiver {
   
   @Override
   public void onReceive(Context context, Intent intent) {
      String extraData = intent != null ? intent.getStringExtra("extraData") : null;
      if (extraData != null) {
         AVChatBackLite avChatBackLite = TXManager.INSTANCE.getConfig().getAvChatBackLite();
         if (avChatBackLite != null) {
            Intent imIntent = avChatBackLite.startIM(context, extraData);
            if (imIntent != null) {
               // Starting an activity from a receiver's context, which is not an activity,
               // requires NEW_TASK.
               imIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
               if (context != null) {
                  context.startActivity(imIntent);
               }
            }
         }
      }
   }
}
