/*
 * Lets a broadcast start a tracker upload: register installs a receiver for ACTION_START_UPLOAD,
 * and onReceive passes the intent's type extra to ZYTracker.startUpload, or all when that extra is
 * missing.
 */
package com.welvedex.zytracker.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import com.welvedex.zytracker.ZYTracker

class ForwardBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_START_UPLOAD -> ZYTracker.startUpload(
                if (intent.getStringExtra("type") == null)
                    "all"
                else
                    intent.getStringExtra("type")
            )

        }
    }

    companion object {
        const val ACTION_START_UPLOAD = "ACTION_START_UPLOAD"
        /**
         * Each call registers a new receiver, so registering twice starts two uploads per
         * broadcast; from API 33 the receiver is not exported.
         */
        fun register(context: Context) {
            val intentFilter = IntentFilter(ACTION_START_UPLOAD)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(ForwardBroadcastReceiver(), intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(ForwardBroadcastReceiver(), intentFilter)
            }
        }
    }
}
