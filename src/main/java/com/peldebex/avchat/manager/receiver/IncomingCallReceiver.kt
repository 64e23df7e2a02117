/*
 * Forwards each phone state change broadcast to PhoneCallStateObserver.
 */
package com.peldebex.avchat.manager.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager

class IncomingCallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED == intent.action) {
            // The extra may be missing, in which case null is passed on.
            val phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE)
            PhoneCallStateObserver.onCallStateChanged(phoneState)
        }
    }
}
