/*
 * Wraps one OkHttp WebSocket behind IWebSocketClient and acts as its own listener, forwarding
 * open, text-message, close and logout events to the WebSocketClientCallback. doLogin builds the
 * socket lazily, onOpen marks it connected, and doClose or any reported close sets isClosed so
 * later text frames are dropped. The isClosed check in closeCallback and loginOutCallback makes
 * onClosed or onLoginOut fire at most once until onOpen clears the flag. A close with code 1008
 * and reason LOGIN_REQUIRED is reported as a logout rather than a close.
 */
package com.welletix.doctor.im.sdk.core.websocket.source

import cn.daltevik.wentangdoctor.business.ext.globalGson
import com.welletix.doctor.im.sdk.config.IMLog
import com.welletix.doctor.im.sdk.core.websocket.IMWebSocket
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

class ProxyWebSocketClient(
        private val url: String,
        private val headers: Map<String, String>,
        private val callback: WebSocketClientCallback) : WebSocketListener(), IWebSocketClient {

    /**
     * Set by doClose and by the first close or logout report. While it is true, text messages are
     * ignored and no further close callbacks fire. onOpen resets it.
     */
    private var isClosed = false
    /**
     * True from onOpen until the next failure, close or logout. isConntectd also requires a socket
     * reference.
     */
    private var isConntected = false
    /**
     * Current socket, created by doLogin and cleared only by doClose. onMessage compares against
     * it to drop frames from any other socket.
     */
    private var mWebSocket: WebSocket? = null

    /**
     * Builds a new client on every call, with redirects disabled and 15000 ms connect, read and
     * write timeouts. newWebSocket starts the handshake asynchronously with this object as
     * listener.
     */
    private fun createRealWebSocket(): WebSocket {
        IMLog.e(IMWebSocket.TAG, "createRealWebSocket =====================")
        val clientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
        val client = clientBuilder
                .followRedirects(false)
                .followSslRedirects(false)
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .writeTimeout(15000, TimeUnit.MILLISECONDS)
                .build()
        val request: Request.Builder = Request.Builder().url(url)
        //set request headers
        val ite: Set<Map.Entry<String, String>> = headers.entries
        ite.forEach { item ->
            request.addHeader(item.key, item.value)
        }
        return client.newWebSocket(request.build(), this)
    }

    /**
     * Setting isClosed first makes the onClosing and onClosed that follow a client-initiated close
     * report nothing. Dropping the reference lets the next doLogin build a new socket.
     */
    override fun doClose() {
        synchronized(this) {
            isClosed = true
            isConntected = false
            // Code 1000 is a normal closure. res is false when there is no socket or OkHttp
            // refuses because the socket is already closing.
            val res: Boolean = mWebSocket?.close(1000, "close") ?: false
            IMLog.e(IMWebSocket.TAG, "ProxyWebSocketClient doClose result=$res")
            mWebSocket = null
        }
    }

    /**
     * Does nothing while any socket reference is held, even a failed one. The outcome arrives
     * later through onOpen or onFailure.
     */
    override fun doLogin() {
        synchronized(this) {
            if (mWebSocket == null) {
                mWebSocket = createRealWebSocket()
            }
        }
    }

    /**
     * Returns false when there is no socket. Otherwise it returns OkHttp's send result, which is
     * false once the socket is closing or its outgoing queue is full.
     */
    override fun doSendMessage(context: String): Boolean {
        return mWebSocket?.send(context) ?: false
    }

    override fun isConntectd(): Boolean {
        return mWebSocket != null && isConntected
    }

    /**
     * Resetting isClosed re-arms the one-shot close and logout notifications for this connection.
     */
    override fun onOpen(webSocket: WebSocket, response: Response) {
        val resStr: String? = response.toString()
        IMLog.i(IMWebSocket.TAG, "WebSocketListener $webSocket onOpen response=$resStr")
        isConntected = true
        isClosed = false
        callback.onOpened(this)
    }

    /**
     * isClosed is not touched here, so only the non-timeout branch can raise onClosed, and only if
     * no close was already reported.
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        t.printStackTrace()
        IMLog.i(IMWebSocket.TAG, "WebSocketListener $webSocket onFailure ${t.javaClass} error=${t.message} response=${response?.body}")
        isConntected = false
        when (t) {
            is SocketTimeoutException -> {
                // timeout: close without notifying the callback
                webSocket.close(1000, "faile")
            }
            else -> {
                webSocket.close(1000, "faile")
                closeCallback(t.message ?: "webSocket onFailure")
            }
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        IMLog.e(IMWebSocket.TAG, "WebSocketListener $webSocket onMessage isClosed=$isClosed text=$text")
        // Drops text after a close, and drops any frame from a socket other than mWebSocket, such
        // as an old one replaced by doClose then doLogin.
        if (!isClosed && mWebSocket == webSocket) {
            callback.onMessage(this, text)
        }
    }

    /**
     * Binary frames are only logged, never forwarded.
     */
    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        IMLog.i(IMWebSocket.TAG, "WebSocketListener $webSocket onMessage bytes=$bytes")
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        IMLog.i(IMWebSocket.TAG, "WebSocketListener $webSocket onClosing code=$code reason=$reason")
        // LOGIN_REQUIRED bypasses closeCallback but sets isClosed, so onLoginOut fires once
        // across onClosing and onClosed.
        if (code == 1008 && reason == "LOGIN_REQUIRED") {
            loginOutCallback("onClosed code:1008")
        } else {
            closeCallback(reason)
        }
    }

    /**
     * Routed the same way as onClosing. Once onClosing has reported, the isClosed guard keeps this
     * call silent.
     */
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        IMLog.i(IMWebSocket.TAG, "WebSocketListener $webSocket onClosed code=$code reason=$reason")
        if (code == 1008 && reason == "LOGIN_REQUIRED") {
            loginOutCallback("onClosed code:1008")
        } else {
            closeCallback(reason)
        }
    }

    /**
     * The check and set happen under the lock, but the callback runs after the lock is released. A
     * second caller sees isClosed and returns.
     */
    private fun loginOutCallback(reason: String) {
        synchronized(this) {
            if (isClosed) return
            isConntected = false
            isClosed = true
        }
        callback.onLoginOut(reason)
    }

    /**
     * For example, onClosing(1000, "bye") reports onClosed once, then the following onClosed(1000,
     * "bye") finds isClosed true and does nothing. The callback here runs while the lock is held.
     */
    private fun closeCallback(reason: String) {
        synchronized(this) {
            if (!isClosed) {
                isConntected = false
                isClosed = true
                callback.onClosed(this, reason)
            }
        }
    }
}
