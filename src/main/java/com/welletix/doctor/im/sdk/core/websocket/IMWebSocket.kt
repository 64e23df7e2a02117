/*
 * Keeps a single WebSocket session to an IM server and runs connecting, heartbeats and
 * compensation requests as coded messages on one handler thread. doLogin stores the URL and token
 * and schedules a connect; connectWebSocket builds a proxy client whose callbacks send parsed
 * responses to receiveMessage, which dispatches them by event type to the MessagesSourceCallback.
 * A successful login response resets the error count, queues a compensate request and starts a
 * 60-second heartbeat. Closures and failed logins go through connectError, which schedules a new
 * connect with a growing delay while auto-connect is on. webSocket, isLogined and isAutoConntect
 * are shared between the handler thread and outside callers, and callbacks from any client other
 * than the current one are ignored.
 */
package com.welletix.doctor.im.sdk.core.websocket

import android.os.Handler
import android.os.HandlerThread

import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.jsonDeserNullable

import com.welletix.doctor.im.sdk.IM
import com.welletix.doctor.im.sdk.bean.ServerMessage
import com.welletix.doctor.im.sdk.config.IMLog
import com.welletix.doctor.im.sdk.core.websocket.request.CompensateRequest
import com.welletix.doctor.im.sdk.core.websocket.request.SendMsgRequest
import com.welletix.doctor.im.sdk.core.websocket.response.REVResponse
import com.welletix.doctor.im.sdk.core.websocket.response.ReadStatusResponse
import com.welletix.doctor.im.sdk.core.websocket.response.SendStatusData
import com.welletix.doctor.im.sdk.core.websocket.source.IWebSocketClient
import com.welletix.doctor.im.sdk.core.websocket.source.ProxyWebSocketClient
import com.welletix.doctor.im.sdk.core.websocket.source.WebSocketClientCallback
import com.welletix.jkysbase.JkysLog
import com.welletix.network.HttpConfig

/**
 * Callers drive it through doLogin, doLogout, sendMessage, doCompensate, tryConnectCompensate and
 * onDestory; every result and server event is reported only through messageSourceCallback.
 */
class IMWebSocket(private val messageSourceCallback: MessagesSourceCallback) : ISourceClient {

    /**
     * The thread is started while the object is being built, so its looper already exists when
     * mHandler is created on the next field; onDestory quits it.
     */
    private val serverThread = HandlerThread("im_socket_server").apply {
        start()
    }

    /**
     * Scheduled work runs one message at a time on serverThread; unknown what codes do nothing,
     * and returning true marks every message as handled.
     */
    private val mHandler = Handler(serverThread.looper) {
        when (it.what) {
            LOGIN_KEEP_WHAT -> {
                sendLoginKeep()
            }
            CONNTECT_WHAT -> {
                connectWebSocket()
            }
            CONNTECT_DETECTAOR_WHAT -> {
                connectDetectorCallback()
            }
            COMPENSATE_WHAT -> {
                innerSendCompensateMsg()
            }
        }
        true
    }

    /**
     * Runs 15 s after createWebSocketClient unless onOpened or a LOGIN response cancels it first;
     * it only reports the error and does not schedule a reconnect.
     */
    private fun connectDetectorCallback() {
        mHandler.removeMessages(CONNTECT_DETECTAOR_WHAT)
        messageSourceCallback.connectedErrorCallback("\u804a\u5929\u670d\u52a1\u5f02\u5e38")
    }

    private val webSocketCallback = object : WebSocketClientCallback {
        override fun onLoginOut(reason: String) {
            doLoginOut(reason)
        }

        override fun onOpened(socketClient: IWebSocketClient) {
            // Identity check: a client that was closed and replaced can still call back, and its
            // events must not change the state of the current connection.
            if (webSocket != socketClient) {
                IMLog.e(TAG, "WebSocketClientCallback onOpened ${webSocket} ${socketClient}")
                return
            }
            mHandler.removeMessages(CONNTECT_DETECTAOR_WHAT)
        }

        override fun onMessage(socketClient: IWebSocketClient, text: String) {
            if (webSocket != socketClient) {
                IMLog.e(TAG, "WebSocketClientCallback onMessage ${webSocket} ${socketClient}")
                return
            }

            try {
                // A null parse result is dropped by receiveMessage; exceptions from parsing or
                // dispatching are logged and swallowed, so one bad frame does not break the
                // callback.
                receiveMessage(jsonDeserNullable<IMResponseData>(text))
            } catch (e: Exception) {
                e.printStackTrace()
                IMLog.e(TAG, "WebSocketClientCallback receiveMessage \u6d88\u606f\u5904\u7406\u5f02\u5e38 text=${text}")
            }

        }

        override fun onClosed(socketClient: IWebSocketClient, reason: String) {
            if (webSocket != socketClient) {
                IMLog.e(TAG, "WebSocketClientCallback onClosed ${webSocket} ${socketClient}")
                return
            }
            connectError("WebSocketClientCallback onClosing reason=" + reason)
        }
    }

    /**
     * Only CONNTECT_WHAT is used as a key; its value is the multiplier for the next reconnect
     * delay.
     */
    private val mErrorEventMap = HashMap<Int, Int>()

    /**
     * Removing any pending connect first collapses repeated calls into one connect, which runs at
     * the most recently requested delay.
     */
    private fun reConnected(delayTime: Long) {
        IMLog.e(TAG, "reConnected delayTime=$delayTime ")
        val what = CONNTECT_WHAT
        mHandler.removeMessages(what)
        mHandler.sendEmptyMessageDelayed(what, delayTime)
    }

    @Volatile
    private var webSocket: IWebSocketClient? = null

    //当前状态
    @Volatile
    private var isAutoConntect = true
    @Volatile
    private var isLogined = false

    private var mUserToken: String? = null
    private var mWSUrl: String? = null

    override fun doLogin(wsUrl: String, userToken: String) {
        val currentClientAvailable = isCurrentClientAvailable()
        JkysLog.e(TAG, "====================== doLogin currentClientAvailable=${currentClientAvailable} ===============================")
        // Reconnects only if the URL or token changed or the current client is not both connected
        // and logged in, so a repeat call with the same credentials on a healthy session does
        // nothing.
        if (mWSUrl != wsUrl || mUserToken != userToken || !currentClientAvailable) {
            mWSUrl = wsUrl
            mUserToken = userToken
            resetConntectErrroCount()
            reConnected(1000)
        }
    }

    override fun doLogout() {
        isAutoConntect = false
        // Clearing the credentials makes any connect that is already running or queued return
        // early in connectWebSocket.
        mWSUrl = null
        mUserToken = null
        val what = COMPENSATE_WHAT
        mHandler.removeMessages(what)
        mHandler.removeMessages(LOGIN_KEEP_WHAT)
        mHandler.removeMessages(CONNTECT_WHAT)
        // The logout is sent on the current socket; if the send fails, sendMessage closes the
        // client.
        sendLogoutMsg()
    }

    private fun sendLoginKeep() {
        mHandler.removeMessages(LOGIN_KEEP_WHAT)
        // The heartbeat schedules itself again only after a successful send; once a send fails the
        // chain stops until the next successful LOGIN response restarts it.
        if (sendMessage(IMRequestData(EventType.LoginKeep, ""))) {
            mHandler.sendEmptyMessageDelayed(LOGIN_KEEP_WHAT, LOGIN_KEEP_TIME)
        } else {
            IMLog.e(TAG, "sendLoginKeep faile")
        }
    }

    private fun resetConntectErrroCount() {
        // With a count of 2, the first reconnect after a reset waits 2 × 10 s = 20 s.
        mErrorEventMap[CONNTECT_WHAT] = 2
    }

    private fun connectError(msg: String) {
        isLogined = false
        messageSourceCallback.connectedErrorCallback(msg)
        // Counts of 2, 3, 4, 5 and 6 give delays of 20, 30, 40, 50 and 60 s; after that the count
        // keeps rising but the delay stays at the 60 s cap.
        val errorCount = mErrorEventMap[CONNTECT_WHAT] ?: 2
        mErrorEventMap[CONNTECT_WHAT] = errorCount + 1
        //重连间隔随错误次数递增，最长不超过 CONNECT_INTERVAL_MAX_TIME
        val min = (errorCount * CONNECT_INTERVAL_TIME).coerceAtMost(CONNECT_INTERVAL_MAX_TIME)
        IMLog.e(TAG, "connectError: count=$errorCount isAutoConntect=$isAutoConntect $msg")
        // After logout or doCloseWebSocketClient the error is still reported, but no reconnect is
        // scheduled.
        if (isAutoConntect) {
            reConnected(min)
        }
    }

    /**
     * Uses the same monitor as the block in doCloseWebSocketClient, so closing and replacing
     * webSocket cannot interleave.
     */
    @Synchronized
    private fun connectWebSocket() {
        if (mWSUrl == null || mUserToken == null || isCurrentClientAvailable()) return
        // The old client is closed and cleared before a new one is made; any late callbacks from
        // it are then rejected by the identity checks.
        webSocket?.apply {
            doClose()
            webSocket = null
        }

        webSocket = createWebSocketClient(mWSUrl!!, mUserToken!!)
        webSocket?.doLogin()
    }

    private fun isCurrentClientAvailable(): Boolean {
        // Both an open transport and a successful login or heartbeat are required.
        return (webSocket?.isConntectd() ?: false) && isLogined
    }

    private fun doLoginOut(reason: String) {
        IMLog.e(TAG, "doLoginOut $reason")
        isLogined = false
        // doCloseWebSocketClient turns auto-connect off, so nothing reconnects until doLogin or
        // tryConnectCompensate schedules a connect, which sets it on again in
        // createWebSocketClient.
        doCloseWebSocketClient()
        messageSourceCallback.doLogoutCallback(reason)
    }

    private fun sendLogoutMsg() {
        IMLog.e(TAG, "sendLogoutMsg")
        sendMessage(IMRequestData(EventType.LoginOut, null))
    }

    private fun receiveMessage(responseData: IMResponseData?) {
        if (responseData == null) return
        when (EventType.toEnum(responseData.eventType)) {
            EventType.LoginOut -> {
                doLoginOut(responseData.errorMessage)
            }
            EventType.LOGIN -> {//登录响应
                //登录成功后重置错误计数、触发补偿并开始心跳
                isLogined = true
                mHandler.removeMessages(CONNTECT_DETECTAOR_WHAT)
                if (responseData.isSuccess) {
                    resetConntectErrroCount()
                    messageSourceCallback.doLoginResultCallback(true, null)
                    doCompensate()
                    // The first heartbeat goes out right away; later ones repeat every
                    // LOGIN_KEEP_TIME.
                    mHandler.sendEmptyMessage(LOGIN_KEEP_WHAT)
                } else {
                    IMLog.e(TAG, "\u767b\u5f55\u5931\u8d25\u4e86 error: ${globalGson.toJson(responseData)}")
                    messageSourceCallback.doLoginResultCallback(false, responseData.errorMessage)
                    connectError(responseData.errorMessage)
                }
            }
            EventType.LoginKeep -> {//心跳包响应
                if (responseData.isSuccess) {
                    isLogined = true
                } else {
                    isLogined = false
                    IMLog.e(TAG, "receiveMessage error: ${globalGson.toJson(responseData)}")
                }
            }
            EventType.ACK -> {
                //ACK包无需处理
            }
            EventType.CustomEvent -> {
                doCustomEvent(responseData.data)
            }
            EventType.Compensate -> {
                //补偿事件无需处理
            }
            EventType.REV -> {
                // A missing or unparsable payload skips the callback.
                jsonDeserNullable<REVResponse>(responseData.data)?.apply {
                    messageSourceCallback.sendMsgAckCallback(SendStatusData(responseData.isSuccess, responseData.errorMessage), this)
                }
            }
            EventType.ReceiveMsg -> {
                jsonDeserNullable<ServerMessage>(responseData.data)?.apply {
                    messageSourceCallback.receiveNewMsgCallback(this)
                }
            }
            EventType.ReadStatus -> {
                //先判断成功与否
                //如果是失败，直接丢弃
                //如果转化失败，则直接也丢弃
                if (responseData.isSuccess) {
                    jsonDeserNullable<ReadStatusResponse>(responseData.data)?.apply {
                        messageSourceCallback.readStatusCallback(this.groupList)
                    }
                }
            }
            EventType.SendMsg -> {
                //只处理发送失败的消息
                //如果请求成功，忽略
                if (!responseData.isSuccess) {
                    jsonDeserNullable<SendMsgRequest>(responseData.data)?.apply {
                        // The echoed request is turned into a REVResponse built from its groupId
                        // and clientMsgId, with 0 and the current time, so failures use the same
                        // ack callback as REV events.
                        messageSourceCallback.sendMsgAckCallback(SendStatusData(responseData.isSuccess, responseData.errorMessage), REVResponse(groupId, clientMsgId, 0, IM.currentTimeMillis()))
                    }
                }
            }
            else -> {
                IMLog.e(TAG, "receiveMessage \u672a\u8bc6\u522b\u7684\u4e8b\u4ef6\uff1a${globalGson.toJson(responseData)}")
            }
        }
    }


    /**
     * 接受自定义事件的业务消息
     */
    private fun doCustomEvent(data: String?) {
        data ?: return
        messageSourceCallback.consumEventDataCallback(data)
    }

    /**
     * 延迟发送补偿请求
     */
    override fun doCompensate() {
        // It does not remove earlier pending requests, but the first one to run removes the rest,
        // so calls within the same second send one request.
        mHandler.sendEmptyMessageDelayed(COMPENSATE_WHAT, 1000)
    }

    /**
     * Turns auto-connect off and stops the heartbeat before closing; it always returns true.
     */
    private fun doCloseWebSocketClient(): Boolean {
        IMLog.e(TAG, "doCloseWebSocketClient isLogined=$isLogined ")
        isAutoConntect = false
        isLogined = false
        mHandler.removeMessages(LOGIN_KEEP_WHAT)

        synchronized(this) {
            webSocket?.doClose()
            webSocket = null
        }

        return true
    }


    override fun sendMessage(requestData: IMRequestData): Boolean {
        val toJson = globalGson.toJson(requestData)
        // With no client the send counts as failed, and sendMessage returns false.
        val doSendMessage = webSocket?.doSendMessage(toJson) ?: false
        IMLog.i(TAG, "sendMessage $webSocket result=${doSendMessage} content=$toJson")
        if (!doSendMessage) {
            // A failed SendMsg with auto-connect on reconnects after 2 s; a failed LoginOut closes
            // the client; other failures only return false.
            if (requestData.eventType == EventType.SendMsg && isAutoConntect) {
                //发送失败，尝试重连
                resetConntectErrroCount()
                reConnected(2000)
            } else if (requestData.eventType == EventType.LoginOut) {
                //退出消息发送失败时直接关闭连接
                isLogined = false
                doCloseWebSocketClient()
            }
        }
        return doSendMessage
    }

    override fun tryConnectCompensate() {
        // Does nothing while connected and logged in; otherwise it reconnects after 600 ms with
        // the error count reset.
        if (isCurrentClientAvailable()) return

        resetConntectErrroCount()
        reConnected(600)
    }

    private fun innerSendCompensateMsg() {
        mHandler.removeMessages(COMPENSATE_WHAT)
        val dataBean = CompensateRequest()

        sendMessage(IMRequestData(dataBean.eventType, globalGson.toJson(dataBean)))
    }

    override fun onDestory(): Boolean {
        val rst = doCloseWebSocketClient()
        // Called after closing, so no new client is created; quitSafely runs messages that are
        // already due and drops delayed ones.
        serverThread.quitSafely()
        return rst
    }


    @Synchronized
    private fun createWebSocketClient(url: String, token: String): IWebSocketClient {
        // Arms the 15 s detector and turns auto-connect on, so later closures or login failures
        // reconnect.
        mHandler.removeMessages(LOGIN_KEEP_WHAT)
        mHandler.removeMessages(CONNTECT_WHAT)
        mHandler.sendEmptyMessageDelayed(CONNTECT_DETECTAOR_WHAT, 15000L)
        isAutoConntect = true
        return createProxyWebSocketClient(url, token)
    }

    private fun createProxyWebSocketClient(url: String, token: String): ProxyWebSocketClient {
        val headers = HashMap<String, String>().apply {
            put("Token", token)
            // Missing HttpConfig values are sent as empty header strings rather than left out.
            put("App-Info", HttpConfig.appInfo ?: "")
            put("appAgent", HttpConfig.appAgent ?: "")
            put("Device-Id", HttpConfig.deviceId ?: "")
        }
        return ProxyWebSocketClient(url, headers, webSocketCallback)
    }

    companion object {
        val TAG = "doctor_im:" + IMWebSocket::class.java.simpleName

        /**
         * The four what codes, 1000 to 1003, must stay distinct, since removeMessages clears by
         * code.
         */
        private val LOGIN_KEEP_WHAT = 1000
        private val LOGIN_KEEP_TIME = 60000L

        private val CONNTECT_WHAT = 1000 + 1

        private val CONNTECT_DETECTAOR_WHAT = 1000 + 2

        private val COMPENSATE_WHAT = 1000 + 3

        private val CONNECT_INTERVAL_TIME = 10000L

        private val CONNECT_INTERVAL_MAX_TIME = 60000L

    }
}
