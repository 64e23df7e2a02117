/*
 * Wraps an OkHttp WebSocket, opened through NetworkActionUtil.startSocketConnect, and forwards its
 * text, binary, close and failure events to a single Listener. connect clears the shared
 * ServiceManager.AES_KEY, then the open callback derives a new key from the Security-Guid response
 * header. The key is stored before the client is marked connected and onConnect fires. mConnected
 * is set on open and cleared on close, failure or disconnect, and isConnected reports it. The send
 * methods do nothing until connect has produced a socket.
 */
package com.welletix.jkysim.android_websockets;

import android.os.Build;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.welletix.action.NetworkActionUtil;
import com.welletix.debuglog.DebugLogUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysim.service.ServiceManager;

import java.net.URI;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketClient {

    private static final String TAG = "WebSocketClient";

    private WebSocket mWebSocket;
    private URI mURI;
    private Listener mListener;
    private boolean mConnected;

    public WebSocketClient(URI uri, Listener listener) {
        this.mURI = uri;
        this.mListener = listener;
        mConnected = false;
    }

    public Listener getListener() {
        return mListener;
    }

    public void setListener(Listener mListener) {
        this.mListener = mListener;
    }

    public void connect() {
        try {
            DebugLogUtil.writeLog(IMGlobal.context, DebugLogUtil.getCurTime() + ":开始建立连接");
            // The key from a previous session is cleared before connecting. It is set again only
            // if the new handshake carries a Security-Guid header, so otherwise it stays null.
            ServiceManager.AES_KEY = null;
            WebSocketListener listener = new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    JkysLog.e("IMTAG", "socket 连接成功--------");
                    String guid = response.header("Security-Guid");
                    if (!TextUtils.isEmpty(guid)) {
                        String key = null;
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                                // The key text is the Base64 form of the guid's UTF-8 bytes. The
                                // block below repeats this with the platform's default charset
                                // only if this attempt left key null.
                                key = android.util.Base64.encodeToString(guid.getBytes("UTF-8"), android.util.Base64.DEFAULT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (key == null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                                key = android.util.Base64.encodeToString(guid.getBytes(), android.util.Base64.DEFAULT);
                            }

                        }
                        JkysLog.d(TAG, "run:guid received");
                        // The AES key is the first 16 chars of the Base64-encoded guid
                        ServiceManager.AES_KEY = key.substring(0, 16);
                    }
                    // The key is stored before this point, so it is already set when the
                    // listener's onConnect runs.
                    mConnected = true;
                    mListener.onConnect();
                    super.onOpen(webSocket, response);
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    super.onMessage(webSocket, text);
                    mListener.onMessage(text);
                }

                @Override
                public void onMessage(WebSocket webSocket, ByteString bytes) {
                    super.onMessage(webSocket, bytes);
                    mListener.onMessage(bytes.toByteArray());
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    super.onClosing(webSocket, code, reason);
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    super.onClosed(webSocket, code, reason);
                    // The flag is cleared before the listener is notified, so isConnected reports
                    // false from inside onDisconnect.
                    mConnected = false;
                    if (mListener != null) {
                        mListener.onDisconnect(code, reason);
                    }
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
                    super.onFailure(webSocket, t, response);
                    mConnected = false;
                    try {
                        // OkHttp reports the failure as a Throwable; the cast and the callback are
                        // wrapped, so any exception they raise is only printed.
                        mListener.onError((Exception) t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            JkysLog.e("IMTAG", "开始连接");
            // If creating the socket throws, the exception is printed and mWebSocket keeps
            // whatever value it had before.
            mWebSocket = NetworkActionUtil.startSocketConnect(IMGlobal.context, mURI.toString(), listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disconnect() {
        if (mWebSocket != null) {
            // 1000 is the WebSocket normal-closure code, and the reason text marks the close as
            // deliberate, needing no reconnect. The flag is cleared at once rather than waiting
            // for onClosed.
            mWebSocket.close(1000, "业务关闭，不需要重连");
        }
        mConnected = false;
    }

    public void send(String data) {
        JkysLog.i("webSocket", "===============+send(String data)");
        // Without a socket the data is dropped silently, and the boolean returned by OkHttp's send
        // is ignored, so a refused send is not reported.
        if (mWebSocket != null) {
            mWebSocket.send(data);
        }
    }

    public void send(byte[] data) {
        JkysLog.i("webSocket", "===============+send(byte[] data)");

        if (mWebSocket != null) {
            // The whole array is sent as one binary frame.
            mWebSocket.send(ByteString.of(data, 0, data.length));
        }
    }

    public boolean isConnected() {
        JkysLog.i("webSocket", "===============+isConnected" + mConnected);

        return mConnected;
    }

    /**
     * Receives the socket events. OkHttp calls them on its own connection thread, not necessarily
     * the main thread.
     */
    public interface Listener {

        void onConnect();

        void onMessage(String message);

        void onMessage(byte[] data);

        void onDisconnect(int code, String reason);

        void onError(Exception error);
    }

}
