/*
 * Handles a tap on an IM push notification. It records the "event-click-im" tracking event. It
 * then passes the GroupData parcelable from the intent to PushUtil.startJump, flagged as IM and
 * with no PushData.
 */
package cn.daltevik.wentangdoctor.thirdparty.push.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cn.daltevik.wentangdoctor.thirdparty.push.PushUtil

import com.welletix.doctor.im.sdk.client.GroupData
import com.welletix.utils.TrackerController

/**
 * 用于用户点推送跳转到 IM
 */
class IMMessageClickReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        TrackerController.pushEvent("event-click-im")

        // A missing extra or a null intent gives a null groupData, and the jump is still
        // attempted.
        val groupData = intent?.getParcelableExtra<GroupData>(KEY_GROUP_DATA)

        PushUtil.startJump(context, true, null, groupData)
    }

    companion object {
        /**
         * The intent that triggers this receiver must store its GroupData under this key.
         */
        const val KEY_GROUP_DATA = "key_group_data"
    }
}
