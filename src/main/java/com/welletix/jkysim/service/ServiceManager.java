/*
 * Keeps one shared WebSocket connection to the IM server and routes chat traffic through it.
 * Outgoing control frames and chat messages become JSON, are AES-encrypted when AES_KEY is set,
 * and are sent; if the socket is down, a send starts a reconnect and the frame is dropped.
 * Received messages go through dealReceiveMsg into the message and group tables. Changes are
 * batched and posted to PushService.sCallbackHandler as what 1 (messages) or what 2 (groups). A
 * single Handler, msgHandler, runs the delayed reconnect watchdog, message resends and cache
 * flushes. getNewInstance must run before getInstance returns anything, and connect must succeed
 * before send transmits.
 */
package com.welletix.jkysim.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welletix.action.OpenActionUtil;
import com.welletix.debuglog.DebugLogUtil;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.im.aidl.body.TextMessageBody;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.NetworkUtil;
import com.welletix.jkysim.IMController;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysim.android_websockets.WebSocketClient;
import com.welletix.jkysim.crypto.AESUtil;
import com.welletix.jkysim.db.ChatGroupDBService;
import com.welletix.jkysim.db.ChatMessageDBService;
import com.welletix.jkysim.util.ChatMessageUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * web socket连接管理
 * <p>
 * 1，资源初始化
 * 2，发送消息 sendMsg / send
 * 3，接收消息 dealReceiveMsg / messageUpdateNotify
 */
public class ServiceManager {

    public final static long LOGIN_MSG_CALLBACK_MERGE_MAX_DELAY = 3000;
    /**
     * Default for mergeMaxDelay, the window in which message and group notifications are gathered
     * before being posted together.
     */
    public final static long MSG_CALLBACK_MERGE_MAX_DELAY = 1000;
    /**
     * Slow watchdog delay, used when handlerProcessByReConnect is called with false.
     */
    public final static long RECONNECT_DELAY = 60 * 1000;
    public final static long RESEND_DELAY = 10 * 1000;
    /**
     * Fast watchdog delay, used by login, keepBeat and sendMsg without callback.
     */
    public final static long FAST_RECONNECT_DELAY = 10 * 1000;
    /**
     * Compared against a message's retry count before a timed resend; counts start at 0, so at 0
     * the resend branch sends nothing.
     */
    public final static int MAX_RESEND_COUNT = 0;
    public final static long RECONNECT_INCRE_DELAY = 30 * 1000;//重连增量时间
    public final static long RECONNECT_MAX_DELAY = 10 * 60 * 1000;//重连最大时间
    /**
     * Static and overwritten by every handlerProcessByReConnect call, so it holds the delay of the
     * latest scheduled reconnect.
     */
    public static long reconnectDelay = 60 * 1000;
    private static final String TAG = PushService.class.getSimpleName();
    /**
     * Singleton slot, set only by getNewInstance and cleared by reset.
     */
    private static ServiceManager sInstance;
    /**
     * Static, so it outlives instances; connect replaces it and outConnect nulls it.
     */
    private static WebSocketClient mWebSocketClient;
    /**
     * Group the user currently has open, 0 when none; dealReceiveMsg uses it to decide unread
     * counting.
     */
    public static long curGroupId;
    public long lastConnectTime; //上次连接的时间
    /**
     * When non-null, send encrypts every outgoing frame with this key.
     */
    public static String AES_KEY;

    public boolean isConnecting = false;
    /**
     * Kept in step by the wrapper listener callbacks; send checks it before writing.
     */
    public boolean isConnected = false;
    private Context context;
    private String mUri;
    private WebSocketClient.Listener mMsgListener;
    /**
     * Start of the current message batch window; 0 means the first notify call will start a
     * window.
     */
    private long lastMsgCallbackTime;
    private long lastGroupCallbackTime;
    private long mergeMaxDelay = MSG_CALLBACK_MERGE_MAX_DELAY;
    /**
     * Sent messages awaiting a server reply, keyed by client message id; a timed resend looks its
     * message up here.
     */
    private HashMap<Long, ChatMessage> resendMap = new HashMap<>();

    private ChatMessageDBService chatMessageDBService;
    private ChatGroupDBService chatGroupDBService;
    /**
     * Messages and groups gathered for the next batched callback; both lists are cleared after
     * each flush.
     */
    private List<ChatMessage> cacheChatMessages = new ArrayList<>();
    private List<ChatGroup> cacheChatGroups = new ArrayList<>();

    /**
     * Changes both batch windows and the delay of the follow-up cache checks.
     */
    public void setMergeMaxDelay(long mergeMaxDelay) {
        this.mergeMaxDelay = mergeMaxDelay;
    }

    public static WebSocketClient getWebSocketClient() {
        return mWebSocketClient;
    }

    public static void reset() {
        sInstance = null;
    }

    /**
     * Replaces any earlier singleton on every call; the static client and its connection are left
     * as they are.
     */
    public static ServiceManager getNewInstance(Context context, WebSocketClient.Listener listener) {
        sInstance = new ServiceManager(context, listener);
        return sInstance;
    }

    public static ServiceManager getInstance() {
        return sInstance;
    }


    /**
     * Stores the application context rather than the given one, and reads the socket URI once;
     * later changes to IMGlobal.imWsPath need a new instance.
     */
    public ServiceManager(Context context, WebSocketClient.Listener msgListener) {
        this.context = context.getApplicationContext();

        // Wraps the caller's listener so isConnected is updated before each callback is forwarded;
        // a null listener is allowed.
        mMsgListener = new WebSocketClient.Listener() {
            @Override
            public void onConnect() {
                isConnected = true;
                JkysLog.e("IMTAG", "socket已连接");
                if (msgListener != null) {
                    msgListener.onConnect();
                }
            }

            @Override
            public void onMessage(String message) {

                if (msgListener != null) {
                    msgListener.onMessage(message);
                }
            }

            @Override
            public void onMessage(byte[] data) {
                if (msgListener != null) {
                    msgListener.onMessage(data);
                }
            }

            @Override
            public void onDisconnect(int code, String reason) {
                isConnected = false;
                JkysLog.e("IMTAG", "socket已断开");
                if (msgListener != null) {
                    msgListener.onDisconnect(code, reason);
                }
            }

            @Override
            public void onError(Exception error) {
                isConnected = false;
                JkysLog.e("IMTAG", "socket抛出异常");
                if (msgListener != null) {
                    msgListener.onError(error);
                }
            }
        };
        mUri = IMGlobal.imWsPath;
        if (chatMessageDBService == null) {
            chatMessageDBService = ChatMessageDBService.getInstance();
        }

        if (chatGroupDBService == null) {
            chatGroupDBService = ChatGroupDBService.getInstance();
        }
        JkysLog.d(TAG, "ServiceManager connect: ");
    }


    /**
     * Installing another listener bypasses the wrapper, so isConnected stops tracking socket
     * events until connect installs mMsgListener again.
     */
    public void setListener(WebSocketClient.Listener listener) {
        if (mWebSocketClient != null && listener != null) {
            mWebSocketClient.setListener(listener);
        }
    }

    // 发送登录请求的消息
    public void login() {
        // Login carries uid and token; a fast reconnect is armed 10 s ahead before sending, and it
        // fires unless it is cancelled or rescheduled first.
        ChatMessage item = ChatMessageUtil.createBaseMessage();
        item.setType("Login");
        item.setOwnerId(BaseCommonUtil.getUid());
        item.setToken(BaseCommonUtil.getToken());
        String msgJson = GsonUtil.getGson().toJson(item);
        JkysLog.e("IMTAG", "onConnect :send login json=" + msgJson);
        JkysLog.i(TAG, "onConnect :send json=" + msgJson);
        handlerProcessByReConnect(true);
        send(msgJson);
    }

    /**
     * 发送心跳
     */
    public void keepBeat() {

        // Heartbeat frame without token; like login, it re-arms the 10 s reconnect watchdog.
        ChatMessage item = new ChatMessage();
        item.setVersion("2.0");
        item.setType("LoginKeep");
        item.setOwnerId(BaseCommonUtil.getUid());
        String heartbeatJson = GsonUtil.getGson().toJson(item);
        JkysLog.e("IMTAG5", "keepBeat heartbeatJson=" + heartbeatJson);
        handlerProcessByReConnect(true);
        send(heartbeatJson);
    }

    /**
     * 发送接收到的ack
     *
     * @param chatMessage
     */
    public void sendAck(ChatMessage chatMessage) {
        // Echoes the server message id and create date back so the server can mark that message as
        // received.
        ChatMessage item = new ChatMessage();
        item.setVersion("2.0");
        item.setType("ACK");
        item.setServerMsgId(chatMessage.getServerMsgId());
        item.setCreateDate(chatMessage.getCreateDate());
        item.setOwnerId(BaseCommonUtil.getUid());
        item.setToken(BaseCommonUtil.getToken());
        item.setTimestamp(System.currentTimeMillis());
        send(GsonUtil.getGson().toJson(item));
    }

    /**
     * 清除该群 的未读消息数
     *
     * @param groupId
     */
    public void sendGroupStatusAck(long groupId) {
        // Tells the server the group's messages are read, stamped with the current time.
        ChatMessage item = new ChatMessage();
        item.setVersion("2.0");
        item.setType("GroupStatus");

        item.setGroupId(groupId);
        item.setCreateDate(System.currentTimeMillis());
        item.setOwnerId(BaseCommonUtil.getUid());
        item.setToken(BaseCommonUtil.getToken());
        item.setTimestamp(System.currentTimeMillis());
        send(GsonUtil.getGson().toJson(item));
    }

    /**
     * Without callback the watchdog is armed with the fast 10 s delay.
     */
    public void  sendMsg(ChatMessage item) {
        sendMsg(item,false);
    }


    /**
     * insertOrUpdate result: -1 stops everything; 0 or 1 update the group row and queue a group
     * notification; any other value changes nothing further.
     */
    public void sendMsgUpdateDB(ChatMessage item) {
        int flag = chatMessageDBService.insertOrUpdate(item, false);
        if (flag == -1) {//数据异常
            return;
        }

        ChatGroup session = null;
        if (flag == 0 || flag == 1) {//fix 插入会话
            // Sender side: unread count is neither increased nor reset.
            session = ChatGroupDBService.getInstance().update(item, false,false);
        }

        if (flag == 0 || flag == 1) {//fix 通知DB变更
            groupUpdateNotify(session);
        }
    }
    /**
     * 发送消息处理
     */
    public void sendMsg(ChatMessage item, boolean needCallback) {
        //设置消息发送状态
        item.setSent(2);

        // The message is stored with sent state 2 before transmission, so the pending state is in
        // the database even if send only triggers a reconnect.
        sendMsgUpdateDB(item);

        //消息发送逻辑处理
        handlerProcessBySendMsg(item, needCallback);
        // Reset again after handlerProcessBySendMsg so the serialized JSON carries retry count 0.
        item.setRetryCount(0);
        // 发送消息
        send(GsonUtil.getGson().toJson(item));
    }

    /**
     * Every outgoing frame passes here.
     */
    public void send(String msgJson) {
        JkysLog.e("IMTAG", "发送消息=" + msgJson);
        // When disconnected, pending reconnect and resend timers and the resend map are cleared,
        // the heartbeat stops and connect is tried; the frame is not queued or retried.
        if (!isConnected) {
            removeAllMessage();
            BeetTimer.getInstance().stopBeet();
            JkysLog.e("IMTAG", "socket已经断开,无法发送消息 需要重连");
            connect();
            return;
        }
        JkysLog.i(TAG, "send: msgJson=" + msgJson);
        String msg = msgJson;
        if (AES_KEY != null) {
            msg = AESUtil.EncryptIM(msgJson, AES_KEY);
        }
        mWebSocketClient.send(msg);
    }

    public ChatGroup getChatGroup(long groupId) {
        return chatGroupDBService.getChatGroupByGroupId(groupId);
    }

    public ChatGroup updateChatGroup(ChatMessage chatMessage) {
        return updateChatGroup(chatMessage, false,false);
    }

    public ChatGroup updateChatGroup(ChatMessage chatMessage, boolean increUnread,boolean needResetUnread) {
        return chatGroupDBService.update(chatMessage, increUnread,needResetUnread);
    }

    public void groupUpdateNotify(ChatGroup session) {
        groupUpdateNotify(session, false);
    }

    // 配合 replace
    public void groupUpdateNotify(ChatGroup session, boolean replace) {
        if (session != null) {
            cacheChatGroups.add(session);
        }
        long now = System.currentTimeMillis();
        if (lastGroupCallbackTime == 0) {
            lastGroupCallbackTime = now;
        }
        if (now - lastGroupCallbackTime > mergeMaxDelay || replace) {
            JkysLog.e("IMTAG_notify", "groupUpdateNotify 触发缓存回调");
            if (cacheChatGroups.size() > 0) {
                Message msg = Message.obtain();
                // A copy is posted, so clearing the cache afterwards does not empty the list the
                // receiver gets.
                msg.obj = new ArrayList<>(cacheChatGroups);
                msg.what = 2;
                PushService.sCallbackHandler.sendMessage(msg);
            }
            cacheChatGroups.clear();
            lastGroupCallbackTime = now;
            // Any pending check is dropped because the cache was just flushed.
            msgHandler.removeMessages(WHAT_GROUP_CACHE_CHECK);
        } else {
            if (cacheChatGroups.size() > 0 && !msgHandler.hasMessages(WHAT_GROUP_CACHE_CHECK)) {
                msgHandler.sendEmptyMessageDelayed(WHAT_GROUP_CACHE_CHECK, mergeMaxDelay);
            }
        }
    }

    public void messageUpdateNotify(ChatMessage chatMessage) {
        messageUpdateNotify(chatMessage, false);
    }

    /**
     * Same window logic as groupUpdateNotify, with its own timestamp and cache; the posted Message
     * has what 1 and arg1 1.
     */
    public void messageUpdateNotify(ChatMessage chatMessage, boolean replace) {
        JkysLog.e("IMTAG", "messageUpdateNotify chatMessage=" + chatMessage + " mergeMaxDelay=" + mergeMaxDelay);
        if (chatMessage != null) {
            cacheChatMessages.add(chatMessage);
        }

        long now = System.currentTimeMillis();
        if (lastMsgCallbackTime == 0) {
            lastMsgCallbackTime = now;
        }
        if (now - lastMsgCallbackTime > mergeMaxDelay || replace) {
            JkysLog.e("IMTAG_notify", "messageUpdateNotify 触发缓存回调 size=" + cacheChatMessages.size());
            if (cacheChatMessages.size() > 0) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = new ArrayList<>(cacheChatMessages);
                msg.arg1 = 1;
                PushService.sCallbackHandler.sendMessage(msg);
            }
            lastMsgCallbackTime = now;
            cacheChatMessages.clear();
            msgHandler.removeMessages(WHAT_MESSAGE_CACHE_CHECK);
        } else {
            if (cacheChatMessages.size() > 0 && !msgHandler.hasMessages(WHAT_MESSAGE_CACHE_CHECK)) {
                msgHandler.sendEmptyMessageDelayed(WHAT_MESSAGE_CACHE_CHECK, mergeMaxDelay);
            }
        }
    }

        /**
         * Keeps every id in one stored string separated by ';', for example "3", then "3;7" after
         * saving 7.
         */
        public void saveNotificationId(int notificationId) {
            String value = OpenActionUtil.find(IMGlobal.NOTIFICATION_ID);
            if (TextUtils.isEmpty(value)) {
                OpenActionUtil.put(IMGlobal.NOTIFICATION_ID, "" + notificationId);
            } else {
                OpenActionUtil.put(IMGlobal.NOTIFICATION_ID, value + ";" + notificationId);
            }
        }
    /**
     * 建立socket连接
     */
    public void connect() {
        // No connection is attempted without a network.
        if (!NetworkUtil.isNetworkAvailable()) {//没有网络可用，不需要建立长连接
            JkysLog.e("IMTAG", "网络不可用，不需要尝试建立连接");
            return;
        }
        JkysLog.e("IMTAG", "请求建立连接");

        long curTime = System.currentTimeMillis();
        // Throttle: a call within 10 s after the last attempt returns. If the clock moved
        // backwards, the attempt is allowed. The starting value 0 lets the first call pass.
        if (curTime > lastConnectTime && curTime - lastConnectTime < 10 * 1000) {//2次连接时间差 10s
            return;
        }

        // A negative uid means no logged-in user, so no connection is made.
        if (BaseCommonUtil.getUid() < 0) {
            return;
        }

        if (context != null && !NetworkUtil.isNetworkAvailable()) {
            return;
        }
        // The time is recorded before the URI check, so a null URI also blocks retries for 10 s.
        lastConnectTime = curTime;//记录连接时间
        JkysLog.e("IMTAG", "真正开始建立连接");
        if (mUri == null) {
            JkysLog.e("servic", "数据库没有存入IP地址");
            return;
        } else {
            DebugLogUtil.writeLog(IMGlobal.context, DebugLogUtil.getCurTime() + ":准备建立连接");
            // URI.create throws IllegalArgumentException on a malformed address.
            URI uri = URI.create(mUri);
            if (mWebSocketClient != null) {
                // The old client's listener is cleared before it is disconnected and replaced;
                // isConnected is reset because the new socket is not yet open.
                synchronized (mWebSocketClient) {
                    mWebSocketClient.setListener(null);
                    mWebSocketClient.disconnect();
                    isConnected = false;
                    mWebSocketClient = null;
                    mWebSocketClient = new WebSocketClient(uri, mMsgListener);
                }
            } else {
                mWebSocketClient = new WebSocketClient(uri, mMsgListener);
            }
            mWebSocketClient.setListener(mMsgListener);
            mWebSocketClient.connect();
        }
    }

    /**
     * 退出聊天(断开连接)
     */
    public void outConnect() {
        // Full teardown: timers, resend map, heartbeat and client are cleared. lastConnectTime is
        // kept, so connect within 10 s still returns early.
        JkysLog.e("IMTAG", "logout!!!!!!!!!!!");
        //停下所有不必要的动作
        removeAllMessage();
        //停下心跳
        BeetTimer.getInstance().stopBeet();
        //断开连接,并把连接相关的设置设为null
        if (mWebSocketClient != null) {
            mWebSocketClient.setListener(null);
            mWebSocketClient.disconnect();
            mWebSocketClient = null;
        }
        isConnected = false;
    }

    /**
     * 删除所有handle的消息
     */
    public void removeAllMessage() {
        // Cache-check messages are left queued, so batched notifications still flush after a
        // disconnect.
        msgHandler.removeMessages(WHAT_NEED_RECONNECT);
        msgHandler.removeMessages(WHAT_NEED_RESEND);
        //清空resendMap
        resendMap.clear();
    }

    /**
     * Distinct what codes for msgHandler; each case below handles one of them.
     */
    private static final int WHAT_NEED_RECONNECT = 11;
    private static final int WHAT_NEED_RESEND = 12;
    private static final int WHAT_GROUP_CACHE_CHECK = 13;
    private static final int WHAT_MESSAGE_CACHE_CHECK = 14;

    /**
     * The no-argument Handler binds to the creating thread's Looper, so the instance must be built
     * on a thread that has one, or construction throws.
     */
    Handler msgHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_NEED_RECONNECT:
                    // The watchdog fired: timers and heartbeat are cleared, then a new connection
                    // is opened, still subject to connect's 10 s throttle.
                    removeAllMessage();
                    BeetTimer.getInstance().stopBeet();
                    JkysLog.e("IMTAG", "触发重连");
                    connect();
                    break;
                case WHAT_NEED_RESEND:
                    JkysLog.e("IMTAG", "WHAT_NEED_RESEND");
                    // obj is the boxed client message id set in delayResendProcess.
                    long cid = (Long) msg.obj;
                    ChatMessage chatMessage = resendMap.get(cid);
                    // A null entry means the reply already arrived (handlerProcessByReceiveRev) or
                    // the map was cleared.
                    if (chatMessage != null) {
                        if (chatMessage.getRetryCount() < MAX_RESEND_COUNT) {//重传次数未达上限
                            chatMessage.setRetryCount(chatMessage.getRetryCount() + 1);
                            //重新发送消息再次重传处理
                            handlerProcessByReSendMsg(chatMessage);

                            chatMessage.setSent(2);
                            // 发送检测
                            send(GsonUtil.getGson().toJson(chatMessage));
                        }
                    }
                    break;
                case WHAT_GROUP_CACHE_CHECK:
                    JkysLog.e("IMTAG", "WHAT_GROUP_CACHE_CHECK");
                    // Flushes if the window has passed; otherwise, while items remain, another
                    // check is queued.
                    groupUpdateNotify(null);
                    if (cacheChatGroups.size() > 0) {
                        // 当前还有缓存 继续送
                        sendEmptyMessageDelayed(WHAT_GROUP_CACHE_CHECK, mergeMaxDelay);
                    }
                    break;
                case WHAT_MESSAGE_CACHE_CHECK:
                    JkysLog.e("IMTAG", "WHAT_MESSAGE_CACHE_CHECK");
                    messageUpdateNotify(null);
                    if (cacheChatMessages.size() > 0) {
                        // 当前还有缓存 继续送
                        sendEmptyMessageDelayed(WHAT_MESSAGE_CACHE_CHECK, mergeMaxDelay);
                    }
                    break;
            }
        }
    };

    /**
     * 消息发送逻辑处理
     *
     * @param chatMessage
     */
    public void handlerProcessBySendMsg(ChatMessage chatMessage, boolean flag) {
        // flag is sendMsg's needCallback: false arms the 10 s watchdog, true the 60 s one.
        chatMessage.setRetryCount(0);
        //延迟重发线程
        delayResendProcess(chatMessage);

        //心跳线程
        handlerProcessByBeet();

        //重连线程
        if (!flag) {
            handlerProcessByReConnect(true);
        } else { //每次发消息时调用的重连，重连周期为 RECONNECT_DELAY
            handlerProcessByReConnect(false);
        }
    }

    /**
     * 延迟重发 线程处理,隔10秒发一次消息
     *
     * @param chatMessage
     */
    private void delayResendProcess(ChatMessage chatMessage) {
        // Replaces any earlier map entry for the same id. Earlier queued resend messages are not
        // removed, and they read the map when they fire.
        resendMap.remove(chatMessage.getClientMsgId());
        Message resendMsg = msgHandler.obtainMessage(WHAT_NEED_RESEND);
        resendMsg.obj = chatMessage.getClientMsgId();
        msgHandler.sendMessageDelayed(resendMsg, RESEND_DELAY);
        resendMap.put(chatMessage.getClientMsgId(), chatMessage);
    }

    /**
     * 重发消息再次重传处理
     *
     * @param chatMessage
     */
    public void handlerProcessByReSendMsg(ChatMessage chatMessage) {
        //重新发送消息再次延迟重发线程
        delayResendProcess(chatMessage);
        //心跳线程
        handlerProcessByBeet();
        //重连线程
        handlerProcessByReConnect(false);
    }

    /**
     * 心跳处理
     */
    public void handlerProcessByBeet() {
        //加入心跳
        BeetTimer.getInstance().sendDelayBeetMessage();
    }

    /**
     * 移除重连的处理
     */
    public void removeMessagesReConnect() {
        // Cancelling first keeps at most one reconnect pending, so each call pushes the deadline
        // forward.
        if (msgHandler.hasMessages(WHAT_NEED_RECONNECT)) {
            msgHandler.removeMessages(WHAT_NEED_RECONNECT);
        }
    }

    /**
     * 重连的处理
     */
    public void handlerProcessByReConnect(boolean isFastReconnect) {
        removeMessagesReConnect();

        if (!isFastReconnect) {
            reconnectDelay = RECONNECT_DELAY;
        } else {
            reconnectDelay = FAST_RECONNECT_DELAY;
        }
        JkysLog.e("IMTAG", "发送重连消息");
        Message reConnectMsg = msgHandler.obtainMessage(WHAT_NEED_RECONNECT);
        msgHandler.sendMessageDelayed(reConnectMsg, reconnectDelay);
    }

    /**
     * 处理接收消息逻辑
     *
     * @param clientMsgId
     */
    public void handlerProcessByReceiveRev(long clientMsgId) {
        // Removing the entry turns any queued resend for this id into a no-op.
        resendMap.remove(clientMsgId);
    }

    /**
     * Stores a received message and returns insertOrUpdate's result. Group rows, batched
     * notifications, a local drug prompt and the unread badge follow depending on that result.
     */
    public int dealReceiveMsg(ChatMessage item) {
        JkysLog.e("IMTAG", "dealReceiveMsg 插入返回消息:---item=" + item);
        ChatGroup session = null;
        boolean isNeedNotify = false;
        int flag = chatMessageDBService.insertOrUpdate(item, true);

        if (flag == -1) {//数据异常
            return flag;
        }

        // For the doctor app, a single-chat message with format 1 in a group that is not open is
        // stored only; no group update, notification or badge follows.
        boolean isNeedConfirm = (item.getGroupMessage() != 1)
                && (item.getMessageFormat() == 1)
                && (IMGlobal.TYPE == IMGlobal.DOCTOR && curGroupId != item.getGroupId());

        if (isNeedConfirm) {//需要确认标识
            return flag;
        }
        JkysLog.e("IMTAG", "dealReceiveMsg 更新session表:---item=" + item + " flag=" + flag);
        // Unread grows unless this group is open and the app is in the foreground; with curGroupId
        // 0 it always grows.
        boolean increUnread = !(curGroupId != 0 && curGroupId == item.getGroupId() && BaseCommonUtil.isAppOnForeground);

        // Results 1 and 2 never raise the unread count.
        if (flag == 1 || flag == 2) {//fix update
            increUnread = false;
        }

        if (flag == 0 || flag == 1) {//fix 插入会话
            JkysLog.e("IMTAG5", "dealReceiveMsg 更新session表:---increUnread=" + increUnread);
            // Receiver side: the group row is updated with the unread reset flag set.
            session = ChatGroupDBService.getInstance().update(item, increUnread,true);
        }

        if (flag == 0 || flag == 1) {//fix 通知DB变更
           messageUpdateNotify(item);
        }

        //如果是新消息 &&是药物指导消息 需要发一个重复性提醒
        if (flag == 0 && item.getType().equals("DrugGuide")) {
            // A local reminder is added only for a newly inserted DrugGuide, with a fixed text and
            // createDate one above the guide's.
            ChatMessage chatMessage = ChatMessageUtil.createChatMessage("PROMPT",item.getGroupId());
            chatMessage.setSent(1);
            chatMessage.setCreateDate(item.getCreateDate() + 1);
            chatMessage.setGroupId(item.getGroupId());
            ((TextMessageBody) chatMessage.getBody()).setText("温馨提示：请患者完善相关检查后仔细查询阅读药物使用方法，适应症、禁忌症、药物不良反应后根据具体情况选择。");

            // The reminder is marked sent (1), stored, queued for notification, and the group row
            // is updated from it instead of the guide.
            chatMessageDBService.insert(chatMessage);
            messageUpdateNotify(chatMessage);
            session = ChatGroupDBService.getInstance().update(chatMessage, false,false);
            isNeedNotify = true;
        }

        // Result 1 updates the group row but only a new message or the added reminder queues a
        // group notification.
        if (flag == 0  || isNeedNotify) {//fix 通知DB变更
            groupUpdateNotify(session);

            // 更新红点
            if (increUnread) {
                // The app badge updates only when unread was increased.
                IMController.getInstance().getUpdateUnreadListener().updateAppMsgCountByReceiveMsg(IMGlobal.context, session);
            }
        }

        return flag;
    }


}
