/*
 * Handles callbacks from the Getui push SDK. Each pass-through payload is decoded into a string
 * and handed to PushUtil for handling. The Getui client id is saved under the "DeviceToken"
 * preference before PushUtil.synchronizePushStatus is called. Notification clicks are only logged.
 * The device token, service pid and notification-arrival callbacks do nothing.
 */
package cn.daltevik.wentangdoctor.thirdparty.push

import android.content.Context

import cn.daltevik.wentangdoctor.App

import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.welletix.jkysbase.JkysLog
import com.welletix.jkysbase.SpUtil

/**
 * 个推推送消息回调服务
 */

class CustomGetuiService : GTIntentService() {

    //消息透传 每条消息回调一次
    override fun onReceiveMessageData(context: Context?, msg: GTTransmitMessage) {
        val payload = msg.payload
        // A pass-through message with no payload is only logged and is not forwarded.
        if (payload == null) {
            JkysLog.e("onReceiveMessageData", "receiver payload = null")
        } else {
            // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
            val data = String(payload)
            JkysLog.d("onReceiveMessageData", "receiver payload = " + data)
            PushUtil.getInstance().handlerMessageReceived(context, data)
        }
    }
    //在线状态回调
    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
        JkysLog.d("Getui_", "onReceiveOnlineState -> " + (if (online) "online" else "offline"))
    }


    override fun onReceiveDeviceToken(context: Context?, deviceToken: String?) {

    }


    override fun onReceiveServicePid(context: Context?, pid: Int) {

    }
    /**
     * 接收个推 clientId 并保存
     */
    override fun onReceiveClientId(context: Context?, clientid: String) {
        // Writes through App.context rather than the callback's nullable context. The id is saved
        // first and the push status is synchronized after it.
        SpUtil.putString(App.context, "DeviceToken", clientid)
        PushUtil.getInstance().synchronizePushStatus()
    }

    /**
     * 通知点击回调
     */
    override fun onNotificationMessageClicked(context: Context?, message: GTNotificationMessage) {
        // trimIndent strips the shared leading indentation, so each field is logged on its own
        // unindented line.
        JkysLog.d(LOGTAG, """
            onNotificationMessageClicked -> appid = ${message.appid}
            taskid = ${message.taskId}
            messageid = ${message.messageId}
            pkg = ${message.pkgName}
            cid = ${message.clientId}
            title = ${message.title}
            content = ${message.content}
            """.trimIndent())
    }

    /**
     * 通知到达回调
     */
    override fun onNotificationMessageArrived(context: Context?, message: GTNotificationMessage) {

    }

    companion object {
        private const val LOGTAG = "CustomGetuiService"
    }
}
