/*
 * Runs the IM connection as an Android service on a dedicated "im_server" HandlerThread, whose
 * looper is shared by the handler, the message center and the binder source. Because of this,
 * login, logout and group work posted from onStartCommand runs in posting order. Start intents
 * pick an action through the IM_TYPE extra. Login and config save the parameters to SpUtil and
 * then call reloadUser, which switches the database, the message center and the websocket to the
 * new user. onCreate replays the saved config so the user is logged in again after a restart. The
 * callback overrides at the end pass socket events into the message center and turn ack and
 * read-status lists into socket requests.
 */
package com.welletix.doctor.im.sdk.core

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.text.TextUtils

import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil

import com.welletix.BaseApplication
import com.welletix.doctor.business.utils.ShortcutBadgerUtil
import com.welletix.doctor.im.sdk.IMConfig
import com.welletix.doctor.im.sdk.bean.ServerMessage
import com.welletix.doctor.im.sdk.client.IMChannel
import com.welletix.doctor.im.sdk.client.MyUser
import com.welletix.doctor.im.sdk.config.IMLog
import com.welletix.doctor.im.sdk.core.messages.LogicMessageListener
import com.welletix.doctor.im.sdk.core.messages.MessagesCenter
import com.welletix.doctor.im.sdk.core.websocket.EventType
import com.welletix.doctor.im.sdk.core.websocket.IMRequestData
import com.welletix.doctor.im.sdk.core.websocket.IMWebSocket
import com.welletix.doctor.im.sdk.core.websocket.ISourceClient
import com.welletix.doctor.im.sdk.core.websocket.MessagesSourceCallback
import com.welletix.doctor.im.sdk.core.websocket.request.ACKRequest
import com.welletix.doctor.im.sdk.core.websocket.request.ReadStatusRequest
import com.welletix.doctor.im.sdk.core.websocket.response.REVResponse
import com.welletix.doctor.im.sdk.core.websocket.response.SendStatusData
import com.welletix.doctor.im.sdk.db.DBHelper
import com.welletix.jkysbase.JkysLog
import com.welletix.jkysbase.NetworkUtil
import com.welletix.jkysbase.SpUtil
import com.welletix.jkysnetwork.utils.ActionUtil
import com.welletix.network.HttpConfig
import com.welvedex.http.ZyHttp

import org.json.JSONException

class IMService : Service(), MessagesSourceCallback, LogicMessageListener {

    /**
     * Started in the init block, so its looper exists before the handler, MessagesCenter and
     * IMChannelSource are built. onDestroy quits it.
     */
    private val serverThread = HandlerThread("im_server")
    private val handler: Handler
    /**
     * Must stay declared above the init block, because Kotlin runs property initializers and init
     * blocks in text order and the init block passes this to IMChannelSource.
     */
    private val mSourceClient: ISourceClient = IMWebSocket(this)
    private val mMessagesCenter: IMessageCenter
    /**
     * The same stub object is handed to every client in onBind.
     */
    private val imChannel: IMChannel.Stub

    init {
        serverThread.start()
        handler = Handler(serverThread.looper)

        mMessagesCenter = MessagesCenter(this, this, serverThread.looper)
        imChannel = IMChannelSource(mMessagesCenter, mSourceClient, serverThread.looper)
    }

    /**
     * On any connectivity broadcast, the socket is asked to tryConnectCompensate only when a
     * network is available. Otherwise the receiver only logs.
     */
    private val networkChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (NetworkUtil.isNetworkAvailable()) {
                IMLog.e(TAG, "网络可用")
                mSourceClient.tryConnectCompensate()
            } else {
                IMLog.e(TAG, "网络不可用")
            }
        }
    }

    @Synchronized
    private fun reloadUser(wsUrl: String, user: MyUser) {
        IMLog.i(TAG, "reloadUser: wsUrl=$wsUrl userId=${user?.let { user.userId }}")
        LoginInfoUtil.setDoctorUid(user.userId)
        DBHelper.switchDBId(user.userId)
        mMessagesCenter.switchUser(user)
        mSourceClient.doLogin(wsUrl, user.token)
        resetHttpConfig(user)
    }

    /**
     * Puts the new token into the header map and the uid into the common body map, then installs
     * both as ZyHttp global headers and params. Later HTTP requests then carry this user's
     * identity.
     */
    private fun resetHttpConfig(user: MyUser) {
        val headerConfig = HttpConfig.getHeaderConfig(this)
        val commonBody = ActionUtil.getCommonBody(this)

        headerConfig.put("Token", user.token)
        commonBody.put("uid", user.userId.toString())

        ZyHttp.CONFIG()
                .globalHeaders(headerConfig)
                .globalParams(commonBody)

    }

    override fun onBind(intent: Intent?): IBinder? {
        JkysLog.e(TAG, "onBind: ${Thread.currentThread().name}")
        return imChannel
    }

    override fun onCreate() {
        super.onCreate()
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the service.
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(networkChangedReceiver, filter)
        // Restoring runs on the handler thread. Nothing happens when the cache is empty, fails to
        // parse, or has no user.
        handler.post {
            val cache = SpUtil.getString(applicationContext, IM_CONFIG_KEY, "")
            if (!TextUtils.isEmpty(cache)) {
                val type = object : ParameterizedTypeReference<IMConfig.IMConfigParams>() {}
                // isBlank also rejects a whitespace-only cache, which passed the isEmpty check
                // above. A Gson failure is printed and treated as no config.
                val params: IMConfig.IMConfigParams? = if (cache.isBlank()) null else
                    try {
                        globalGson.fromJson(cache, type.type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                params?.let {
                    it.user?.let { user -> reloadUser(it.wsUrl, user) }
                }
            }
        }
    }

    /**
     * startForegroundTask is called for every start command before dispatch. A null or unknown
     * imType matches no branch, and super's return value is used.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val imType = intent?.getStringExtra(IM_TYPE)

        JkysLog.i(TAG, "onStartCommand: imType=$imType")

        BaseApplication.INSTANCE.startForegroundTask(this)

        when (imType) {
            IM_TYPE_LOGIN, IM_TYPE_CONFIG -> {
                // Login and config are handled the same way.
                val imConfigParams = intent?.getParcelableExtra<IMConfig.IMConfigParams>(IM_PATAMS_CONFIG)
                IMLog.i(TAG, "onStartCommand: imConfigParams=${imConfigParams?.let { "wsUrl=${it.wsUrl} userId=${it.user?.userId}" }}")
                imConfigParams?.let {
                    if (it.user != null) {
                        // The config is saved before reloadUser, so a later onCreate restores this
                        // same user.
                        handler.post {
                            SpUtil.putString(applicationContext, IM_CONFIG_KEY, globalGson.toJson(imConfigParams))
                            reloadUser(it.wsUrl, it.user)
                        }
                    } else {
                        // A config without a user triggers the logout callback on the calling
                        // thread and leaves the saved config unchanged.
                        doLogoutCallback("用户信息不存在")
                    }
                }
            }
            IM_GET_GROUP -> {
                // A null intent gives -1L and skips the lookup. Otherwise the extra is used, and
                // it is 0 when absent.
                val longExtra = intent?.getLongExtra(KEY_IM_GROUP_ID, 0) ?: -1L
                if (longExtra != -1L) {
                    handler.post {
                        mMessagesCenter.getGroupById(longExtra)
                    }
                }
            }
            // Posted to the im_server handler so it runs after any queued login. Clearing the saved
            // config stops onCreate from logging this user back in.
            IM_TYPE_LOGOUT -> {
                handler.post {
                    ShortcutBadgerUtil.removeCount(this)
                    DBHelper.switchDBId(0)
                    SpUtil.putString(applicationContext, IM_CONFIG_KEY, "")
                    mSourceClient.doLogout()
                }
            }
            IM_TYPE_UNBIND_GROUP -> {
                // A null intent returns super's result at once. A missing extra gives -1L, and
                // nothing is posted.
                val groupId = intent?.getLongExtra(IM_PATAMS_GROUP_ID, -1L) ?: return super.onStartCommand(intent, flags, startId)
                if (groupId != -1L) {
                    handler.post { mMessagesCenter.doUnBindedGroup(groupId) }
                }
            }
            IM_TYPE_TRIGGER_SEARCH_DB_COUNT_HEALTH_MANAGER_UNREAD_GROUPS -> {
                // Called directly on the thread running onStartCommand, not posted to the handler.
                mMessagesCenter.countHealthManagerUnreadGroups()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * quitSafely lets messages already queued on im_server finish. After that the socket is
     * destroyed and the receiver is removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        serverThread.quitSafely()
        mSourceClient.onDestory()
        unregisterReceiver(networkChangedReceiver)
        JkysLog.i(TAG, "onDestroy: ${Thread.currentThread().name}")
    }

    override fun onUnbind(intent: Intent?): Boolean {
        JkysLog.e(TAG, "onUnbind: ${Thread.currentThread().name}")
        return super.onUnbind(intent)
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
        JkysLog.i(TAG, "onRebind: ")
    }

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        JkysLog.i(TAG, "onStart: ${Thread.currentThread().name}")
    }

    /**
     * A connection error makes the message center reset the messages it holds as sending.
     */
    override fun connectedErrorCallback(errorMsg: String?) {
        mMessagesCenter.resetSendingMessages()
    }

    override fun consumEventDataCallback(data: String) {
        mMessagesCenter.doConsumEventData(data)
    }

    override fun doCompensate() {
        mSourceClient.doCompensate()
    }

    override fun doLoginResultCallback(isSuccess: Boolean, msg: String?) {
        IMLog.i(TAG, "doLoginResult isSuccess=$isSuccess msg=$msg")
    }

    /**
     * Clears the center's cache and broadcasts the message under "im_logout_data". setPackage
     * limits delivery to receivers in this app's package.
     */
    override fun doLogoutCallback(msg: String) {
        IMLog.i(TAG, "doLogoutCallback msg=$msg")
        mMessagesCenter.clearCache()

        val intent = Intent("cn.daltevik.wentangdoctor.reveiver.im_logout")
        intent.setPackage(packageName)
        intent.putExtra("im_logout_data", msg)
        this@IMService.sendBroadcast(intent)
    }

    /**
     * Sends one ACK request per message id. For example, {7:[1,2], 9:[3]} sends ACKRequest(1,7),
     * (2,7) and (3,9). Each result is only logged.
     */
    override fun doMessageAck(messageIds: Map<Long, List<Long>>) {
        JkysLog.i(TAG, "doAck: ${globalGson.toJson(messageIds)}")
        if (messageIds.isEmpty()) return

        val iterator = messageIds.keys.iterator()
        while (iterator.hasNext()) {
            val groupId = iterator.next()
            // A group whose list is null is skipped.
            val groupMessageIds = messageIds[groupId] ?: continue
            for (messageId in groupMessageIds) {
                val re = mSourceClient.sendMessage(
                        IMRequestData(
                                EventType.ACK,
                                globalGson.toJson(ACKRequest(messageId, groupId)))
                )
                JkysLog.i(TAG, "doAck result: $re")
            }

        }
    }

    /**
     * All group ids go into a single ReadStatusRequest, and its own getEventType supplies the
     * event type.
     */
    override fun doReadStatus(groupIds: MutableList<Long>) {
        if (groupIds.isEmpty()) return

        val readStatusRequest = ReadStatusRequest(groupIds)
        val re = mSourceClient.sendMessage(
                IMRequestData(readStatusRequest.getEventType(), globalGson.toJson(readStatusRequest))
        )
        JkysLog.i(TAG, "doReadStatus result=$re groupIds=${globalGson.toJson(groupIds)}")
    }

    /**
     * An empty list is ignored. Otherwise the unread counts of those groups are reset in the
     * message center.
     */
    override fun readStatusCallback(groupIds: List<Long>) {
        if (groupIds.isEmpty()) return
        mMessagesCenter.resetGroupUnReadCount(groupIds)
    }

    @Throws(JSONException::class)
    override fun receiveNewMsgCallback(serverMessage: ServerMessage) {
        JkysLog.i(TAG, "receiveNewMsgCallback ${serverMessage.messageType} =========================")
        mMessagesCenter.addOriginalMessage(serverMessage)
    }

    /**
     * Send status and the server response are passed unchanged to the message center.
     */
    override fun sendMsgAckCallback(statusData: SendStatusData, sendMsgResponse: REVResponse) {
        mMessagesCenter.sendMsgAck(statusData, sendMsgResponse)
    }

    /**
     * Keys for the start intent's action and extras. IM_CONFIG_KEY names the SpUtil entry holding
     * the config as JSON, and logout writes an empty string there.
     */
    companion object {
        const val IM_TYPE = "im_type"
        const val IM_TYPE_LOGIN = "im_type.login"
        const val IM_TYPE_LOGOUT = "im_type.logout"
        const val IM_TYPE_UNBIND_GROUP = "im_type.unbind_group"
        const val IM_TYPE_CONFIG = "im_type.config"
        const val IM_TYPE_TRIGGER_SEARCH_DB_COUNT_HEALTH_MANAGER_UNREAD_GROUPS = "im_type.trigger_search_DB.count_health_manager_unread_groups"

        const val IM_PATAMS_CONFIG = "im_config"
        const val IM_PATAMS_GROUP_ID = "im_group_id"

        val TAG = "doctor_im:" + IMService::class.java.simpleName
        private val IM_CONFIG_KEY = "im_config_url"


        const val IM_GET_GROUP = "im_get_group"
        const val KEY_IM_GROUP_ID = "groupId"
    }
}
