/*
 * Handles a tap on a non-IM push notification. It reads the push JSON from the KEY_PUSH_DATA_STR
 * extra and parses it with Gson into PushData. It then calls PushUtil.startJump with the IM flag
 * false and no GroupData.
 */
package cn.daltevik.wentangdoctor.thirdparty.push.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import cn.daltevik.wentangdoctor.business.ext.getGlobalGson
import cn.daltevik.wentangdoctor.thirdparty.push.PushData
import cn.daltevik.wentangdoctor.thirdparty.push.PushUtil

import com.welletix.jkysbase.JkysLog

class NormalMessageCLickReceiver :BroadcastReceiver(){
    override fun onReceive(context: Context?, intent: Intent?) {
        val pushDataString: String? = intent?.getStringExtra(KEY_PUSH_DATA_STR)
        JkysLog.d(TAG,"onReceive() pushDataString:$pushDataString")
        // A null or empty string skips parsing and the jump entirely, so the tap does nothing.
        if (!TextUtils.isEmpty(pushDataString)) {
            // Parsing against the raw PushData class leaves its type parameter unresolved. Gson
            // therefore fills generic fields with its default representations, such as maps for
            // JSON objects.
            val pushData: PushData<*>? = getGlobalGson().fromJson(pushDataString, PushData::class.java)
            PushUtil.startJump(context, false, pushData, null)
        }
    }
    companion object {
        /**
         * The tag is 23 characters long, which fits the Log tag length limit on older Android
         * releases.
         */
        private const val TAG ="NormalMessageCLickRecei"
        const val KEY_PUSH_DATA_CONTENT ="pushData"
        const val KEY_PUSH_DATA_STR = "pushDataString"
    }
}
