/*
 * Runs an Android background service that keeps an instant-messaging WebSocket session alive and
 * turns server frames and app intents into calls on ServiceManager. Incoming text frames reach
 * msgListener, are decrypted when an AES key is set, parsed as JSON and sorted by their "type"
 * field. Logout and keep-alive frames are handled on the socket callback thread; every other frame
 * goes to the RxJava io scheduler for database updates, acks and notifications. onStartCommand
 * maps intent actions to connect, logout, send and heartbeat work. The isLogout flag, BeetTimer's
 * heartbeat and the connectivity receiver together decide whether a dropped connection is
 * reopened.
 */
package com.welletix.jkysim.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.welletix.debuglog.DebugLogUtil;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.im.aidl.body.TextMessageBody;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.NetworkUtil;
import com.welletix.jkysbase.ThreadPoolTools;
import com.welletix.jkysbase.receiver.ConnectivityChangeReceiver;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysim.android_websockets.WebSocketClient;
import com.welletix.jkysim.crypto.AESUtil;
import com.welletix.jkysim.db.ChatGroupDBService;
import com.welletix.jkysim.db.ChatMessageDBService;
import com.welletix.jkysim.receiver.CallbackHandler;
import com.welletix.jkysim.util.ChatMessageUtil;
import com.welletix.jkysim.util.MessageNotifyManager;
import com.welletix.network.proxy.GwAppProxy;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service {

    private static final String TAG = "PushService";

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever the service
     * is not running.
     */
    private static PushService sInstance;
    public static Context sContext;
    /**
     * Created on the main looper in onCreate only if it is still null, so one handler outlives
     * service restarts; it gets status messages with what 0 and a delayed what 3 after login.
     */
    public static CallbackHandler sCallbackHandler;
    /**
     * Id of the group currently shown, with -1 meaning none; sendNotify and dealReceiveMsg compare
     * it with each incoming message's group id.
     */
    public static long curGroupId = -1;

    public static final String ACTION_SEND = "action_send";
    public static final String ACTION_SEND_LIST = "action_send_list";
    public static final String ACTION_SEND_UPDATE_DB = "action_send_update_db";
    public static final String ACTION_CONNECT = "action_connect";
    public static final String ACTION_LOGOUT = "action_logout";
    public static final String ACTION_SECTION_UPDATE = "action_section_update";
    public static final String ACTION_KEEP_BEAT = "action_keep_beat";
    public static final String ACTION_GROUP_STATUS_ACK = "action_group_status_ack";
    public static final String ACTION_USERINFO_UPDATE = "action_userinfo_update"; // 修改账户信息

    /**
     * Timestamps taken around frame decryption and processing and around the send path; they are
     * used only for timing log lines.
     */
    private long startTime, endTime;
    private long startTimeBySend, endTimeBySend;

    private ServiceManager mServiceManager;

    /**
     * Set by logout(), cleared on LoginSuccess and ACTION_CONNECT; errorOrDisconnectProcess reads
     * it to choose between stopping for good and scheduling a reconnect.
     */
    private boolean isLogout = false;

    private ArrayList<String> ids;

    private ConnectivityChangeReceiver mReceiver;

    public static PushService getInstance() {
        return sInstance;
    }

    /**
     * Subscribes the block on the io scheduler and discards its output; the emitted 0 only signals
     * completion, so callers put all their work inside subscribe().
     */
    private void backgroundProcess(ObservableOnSubscribe<Integer> o) {
        Observable.create(o)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Passed to ServiceManager.getNewInstance in onCreate, so this listener gets all socket events
     * for the manager the service creates.
     */
    WebSocketClient.Listener msgListener = new WebSocketClient.Listener() {
        @Override
        public void onMessage(byte[] data) {
            // Binary frames are only logged; all protocol traffic is handled by the String
            // overload.
            JkysLog.i(TAG, "ThreadName:" + Thread.currentThread().getName() + " onMessage(byte[]) " + new String(data));
        }

        @Override
        public void onMessage(String message) {
            onMessagePreProcess(message);
        }

        // Order matters: decrypt, parse JSON, read type and groupMessage, deserialize, then
        // dispatch; a failure at the parse step or a missing type drops the frame silently.
        private void onMessagePreProcess(String message) {
            startTime = System.currentTimeMillis();
            // A null key means frames arrive as plain JSON and are parsed unchanged.
            String key = ServiceManager.AES_KEY;
            if (null != key) {
                message = AESUtil.DecryptIM(message, key);
            }
            endTime = System.currentTimeMillis();
            JkysLog.e("IMTAG5", "onMessage:---" + message);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(message);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            if (jsonObject == null) {
                return;
            }
            String type = null;
            int groupMessage = 0;
            // Both fields are read in one try, so if "type" is present but "groupMessage" is
            // absent, groupMessage stays 0 and processing continues; if "type" is absent the frame
            // is dropped below.
            try {
                type = jsonObject.getString("type");
                groupMessage = jsonObject.getInt("groupMessage");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (type == null) {
                return;
            }
            // The body class depends on both type and groupMessage, and Gson gets the
            // parameterized type ChatMessage<clazz> so the body field deserializes into that
            // concrete class.
            final Class<?> clazz = ChatMessageUtil.getBodyClass(type, groupMessage);
            final ChatMessage receiveMsg = GsonUtil.getGson().<ChatMessage>fromJson(message, TypeToken.getParameterized(ChatMessage.class, clazz).getType());
            // Server-forced logout: status 1 goes to the callback handler, logout() sets isLogout
            // so the coming disconnect is not retried, and forceLogin is run on the main thread,
            // posted there when this callback is on another thread.
            if (type.equals("LoginOut")) {
                notifyStatusChanged(1, null);
                logout();
                if (BaseCommonUtil.isInMainThread()) {
                    GwAppProxy.getiGwProxy().forceLogin();
                } else {
                    ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                        @Override
                        public void run() {
                            GwAppProxy.getiGwProxy().forceLogin();
                        }
                    });
                }

            } else if (type.equals("LoginKeep")) {
                // Keep-alive replies are handled inline: they refresh the heartbeat watchdog and
                // cancel any pending reconnect without going through the background queue.
                mServiceManager.handlerProcessByBeet();
                mServiceManager.removeMessagesReConnect();
            } else {
                // Everything else is moved off the socket thread so database work and acks do not
                // hold up frame reading.
                backgroundProcess(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                        onMessageProcess(receiveMsg);
                        e.onNext(0);
                        e.onComplete();
                    }
                });
            }
        }

        // Runs on an io thread; any received frame first counts as proof of a live connection,
        // then the type picks the handling branch.
        private void onMessageProcess(final ChatMessage message) {
            String type = message.getType();
            JkysLog.e("IMTAG", "type:---" + type);
            // Pending ServiceManager messages are cleared before the heartbeat restarts, so stale
            // timers from before login cannot fire after it.
            if (type.equals("LoginSuccess")) {
                mServiceManager.removeAllMessage();
                BeetTimer.getInstance().startBeet();
            }
            mServiceManager.handlerProcessByBeet();
            mServiceManager.removeMessagesReConnect();
            if (type.equals("LoginSuccess")) {
                DebugLogUtil.writeLog(IMGlobal.context, DebugLogUtil.getCurTime() + ":登录成功");
                isLogout = false;
                // After login the merge delay is 3000 ms; resetMergeMaxDelay lowers it to 1000 ms.
                mServiceManager.setMergeMaxDelay(3000);
                // Sends what 3 to the main-thread callback handler 3000 ms after login, together
                // with status 0 below.
                sCallbackHandler.sendEmptyMessageDelayed(3, 3000);
                notifyStatusChanged(0, (String) null);
                // Messages that failed earlier are resent now that the session is logged in again.
                List<ChatMessage> chatMessages = ChatMessageDBService.getInstance().getFailChatMessageList();
                if (chatMessages != null && chatMessages.size() > 0) {

                    // Walks the list from last to first: Text messages with empty text are deleted
                    // instead of resent, non-Text messages with sent 5 are skipped, and the rest
                    // are resent with flag true. Example: [Text "", Image sent 5, Text "hi"] gives
                    // i=2 resend "hi", i=1 skip, i=0 delete.
                    for (int i = chatMessages.size() - 1; i >= 0; i--) {
                        if (chatMessages.get(i).getType().equals("Text")) {
                            // The cast assumes every message of type "Text" carries a
                            // TextMessageBody.
                            if (TextUtils.isEmpty(((TextMessageBody) chatMessages.get(i).getBody()).getText())) {
                                ChatMessageDBService.getInstance().remove(chatMessages.get(i));
                                continue;
                            }
                        } else {
                            if (chatMessages.get(i).getSent() == 5) {
                                continue;
                            }
                        }
                        mServiceManager.sendMsg(chatMessages.get(i), true);
                    }
                }
            } else if (type.equals("Exception")) {
                // The server rejected a message; clientMsgId links the error to the local copy.
                DebugLogUtil.writeLog(IMGlobal.context, DebugLogUtil.getCurTime() + ":TYPE_EXCEPTION errMsg=" + message.getErrMessage());
                mServiceManager.handlerProcessByReceiveRev(message.getClientMsgId());
                ChatMessage chatMessage = ChatMessageDBService.getInstance().getChatMessage(message.getClientMsgId());
                if (chatMessage != null) {
                    // The local copy is marked sent 3 with resend 1, and listeners get the update
                    // so the UI can show it as failed.
                    chatMessage.setSent(3);
                    chatMessage.setResend(1); // resend
                    ChatMessageDBService.getInstance().update(chatMessage);
                    nofityMessageReceived(chatMessage, true);
                }
                // For code 201 the error frame itself is stored as a new chat message, with
                // clientMsgId and createDate set to now, owner set to the current uid and sent 1,
                // so it appears in the conversation.
                if (message.getCode() == 201) {
                    message.setClientMsgId(System.currentTimeMillis());
                    message.setCreateDate(System.currentTimeMillis());
                    message.setOwnerId(BaseCommonUtil.getUid());
                    message.setSent(1);
                    ChatMessageDBService.getInstance().insert(message);
                    nofityMessageReceived(message, true);
                }
            } else if (type.equals("REV")) {
                // Server receipt for a sent message: the local copy takes the server id, server
                // time and group from the receipt, and the group row is refreshed from it.
                ChatMessage chatMessage = ChatMessageDBService.getInstance().getChatMessage(message.getClientMsgId());
                if (chatMessage != null) {
                    chatMessage.setSent(1);
                    chatMessage.setServerMsgId(message.getServerMsgId());
                    chatMessage.setCreateDate(message.getCreateDate());
                    //更新数据库中消息时间
                    chatMessage.setGroupId(message.getGroupId());
                    chatMessage.setChatGroup(message.getChatGroup());
                    ChatMessageDBService.getInstance().update(chatMessage);
                    ChatGroupDBService.getInstance().update(chatMessage, false, false);
                }
                // The pending-receipt entry is cleared and listeners are notified even when no
                // local copy was found.
                mServiceManager.handlerProcessByReceiveRev(message.getClientMsgId());
                nofityMessageReceived(message, true);
                // After a DrugGuide message is confirmed, a local PROMPT message is inserted with
                // createDate one millisecond later, so it sorts right after it; e.g. 1000 gives
                // 1001. The group update it returns is sent on to listeners.
                if (chatMessage != null && chatMessage.getType().equals("DrugGuide")) {
                    ChatMessage mChatMessage = ChatMessageUtil.createChatMessage("PROMPT", chatMessage.getGroupId());
                    mChatMessage.setSent(1);
                    mChatMessage.setCreateDate(chatMessage.getCreateDate() + 1);
                    mChatMessage.setGroupId(chatMessage.getGroupId());
                    TextMessageBody body = (TextMessageBody) mChatMessage.getBody();
                    body.setText("温馨提示：请患者完善相关检查后仔细查询阅读药物使用方法，适应症、禁忌症、药物不良反应后根据具体情况选择。");
                    ChatMessageDBService.getInstance().insert(mChatMessage);

                    nofityMessageReceived(mChatMessage, true);

                    ChatGroup chatGroup = ChatGroupDBService.getInstance().update(mChatMessage, false, false);
                    mServiceManager.groupUpdateNotify(chatGroup);
                }
            } else {
                // normal chat msg
                if (dealReceiveMsg(message)) {
                    mServiceManager.sendAck(message);
                }
                endTime = System.currentTimeMillis();
            }
        }

        // Without network nothing is scheduled and the connectivity receiver starts the reconnect
        // later; a ConnectException reconnects with false, any other error with true.
        @Override
        public void onError(Exception e) {
            DebugLogUtil.writeLog(IMGlobal.context, DebugLogUtil.getCurTime() + ":抛出异常,重连");
            JkysLog.e("IMTAG", "onError:---" + e);
            if (!NetworkUtil.isNetworkAvailable()) {
                JkysLog.e("IMTAG", "网络不可用，不需要重连，等待网络状态改变，触发重连");
            } else {
                if (e instanceof ConnectException) {
                    errorOrDisconnectProcess(false);
                } else {
                    errorOrDisconnectProcess(true);

                }

            }
        }


        // A remote close while the network is up always reconnects with false, the same path as a
        // ConnectException.
        @Override
        public void onDisconnect(int code, String reason) {
            JkysLog.e("IMTAG", "onDisconnect:--- code=" + code + " reason=" + reason);
            if (!NetworkUtil.isNetworkAvailable()) {
                JkysLog.e("IMTAG", "网络不可用，不需要重连，等待网络状态改变，触发重连");
            } else {
                errorOrDisconnectProcess(false);
            }
        }

        // Both branches clear pending messages and stop the heartbeat so no old timer acts on the
        // dead socket; only when isLogout is false is a reconnect scheduled.
        private void errorOrDisconnectProcess(boolean reConnect) {
            if (isLogout) {
                DebugLogUtil.writeLog(IMGlobal.context, DebugLogUtil.getCurTime() + ":服务器主动断开连接,不再重连");
                mServiceManager.removeAllMessage();
                BeetTimer.getInstance().stopBeet();
            } else {
                DebugLogUtil.writeLog(IMGlobal.context, DebugLogUtil.getCurTime() + ":异常断开连接,重连");
                mServiceManager.removeAllMessage();
                BeetTimer.getInstance().stopBeet();
                if (reConnect) {
                    mServiceManager.handlerProcessByReConnect(true);
                } else {
                    mServiceManager.handlerProcessByReConnect(false);
                }
            }
        }

        // Login is the first frame after each connect; its LoginSuccess reply is what restarts the
        // heartbeat.
        @Override
        public void onConnect() {
            JkysLog.e("IMTAG", "onConnect WebSocketClient=" + ServiceManager.getWebSocketClient());
            DebugLogUtil.writeLog(IMGlobal.context, DebugLogUtil.getCurTime() + ":连接成功,发送登录消息");
            mServiceManager.login();
        }
    };

    public void resetMergeMaxDelay() {
        mServiceManager.setMergeMaxDelay(1000);
    }

    /**
     * sInstance and sContext are set before anything else; the receiver is registered before
     * mServiceManager exists, so its callback fetches ServiceManager.getInstance() when the field
     * is still null.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        JkysLog.e("IMTAG", "PushService onCreate");
        sInstance = this;
        JkysLog.d("service", "onCreate");
        sContext = this;
        mReceiver = new ConnectivityChangeReceiver(new ConnectivityChangeReceiver.ConnectivityChangeCallback() {
            @Override
            public void onNetworkConnected() {
                if (mServiceManager == null) {
                    mServiceManager = ServiceManager.getInstance();
                }
                if (mServiceManager != null) {
                    Log.e("IMTAG", "网络状态改变，触发IM connect");
                    // While connected, the heartbeat is restarted, a beat is sent at once and a
                    // reconnect check is scheduled; otherwise a fresh connect is started.
                    if (mServiceManager.isConnected) {
                        BeetTimer.getInstance().startBeet();
                        BeetTimer.getInstance().sendBeetMessage();
                        mServiceManager.handlerProcessByReConnect(true);
                    } else {
                        mServiceManager.connect();
                    }
                }
            }
        });
        // The connectivity broadcast is registered at runtime and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mReceiver, filter);
        if (sCallbackHandler == null) {
            sCallbackHandler = new CallbackHandler(Looper.getMainLooper());
        }
        // Creates the manager bound to msgListener, so socket callbacks reach this service.
        mServiceManager = ServiceManager.getNewInstance(this, msgListener);
        BeetTimer.getInstance();
    }


    /**
     * A null intent is what the system passes when it restarts a sticky service, so the session is
     * rebuilt from scratch; the return value comes from the Service default.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        JkysLog.d("service", "onStartCommand");
        if (intent == null) {
            JkysLog.d("service", "intent == null =======>restart Service");
            mServiceManager.removeAllMessage();
            BeetTimer.getInstance().stopBeet();
            mServiceManager.connect();
        } else {
            final String action = intent.getAction();
            JkysLog.d("service", "action = " + action);
            // Reads the group and an isImmediatelyCallback flag, false when absent, and runs the
            // group notification off the main thread.
            if (ACTION_SECTION_UPDATE.equals(action)) {
                backgroundProcess(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                        mServiceManager.groupUpdateNotify((ChatGroup) intent.getSerializableExtra("chatGroup"), intent.getBooleanExtra("isImmediatelyCallback", false));
                        e.onNext(0);
                        e.onComplete();
                    }
                });
            } else if (ACTION_LOGOUT.equals(action)) {
                // logout() runs before outConnect so isLogout is already true when the disconnect
                // callback arrives, and no reconnect is scheduled.
                logout();
                mServiceManager.outConnect();
            } else if (ACTION_CONNECT.equals(action)) {
                // Connects only with a positive uid and a non-empty token; otherwise the intent is
                // ignored.
                if (BaseCommonUtil.getUid() > 0 && !TextUtils.isEmpty(BaseCommonUtil.getToken())) {
                    isLogout = false;
                    mServiceManager.connect();
                }
            } else if (ACTION_SEND.equals(action)) {

                JkysLog.e("IMTAG_SEND", "开始发送");
                startTimeBySend = System.currentTimeMillis();
                // The message is read from the KEY_MSG extra on the io thread; the two log lines
                // give the wait before the send starts and the total send time.
                backgroundProcess(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                        endTimeBySend = System.currentTimeMillis();
                        JkysLog.e("IMTAG_SEND", "开始发送前处理=" + (endTimeBySend - startTimeBySend));
                        ChatMessage chatMessage = (ChatMessage) intent.getSerializableExtra("KEY_MSG");
                        mServiceManager.sendMsg(chatMessage);
                        endTimeBySend = System.currentTimeMillis();
                        JkysLog.e("IMTAG_SEND", "发送完成时间=" + (endTimeBySend - startTimeBySend) + " ClientMsgId=" + chatMessage.getClientMsgId());
                        e.onNext(0);
                        e.onComplete();
                    }
                });

            } else if (ACTION_SEND_UPDATE_DB.equals(action)) {
                JkysLog.e("IMTAG_SEND", "发送消息，只更新数据库");
                startTimeBySend = System.currentTimeMillis();
                backgroundProcess(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                        ChatMessage chatMessage = (ChatMessage) intent.getSerializableExtra("KEY_MSG");
                        // Hands the message to sendMsgUpdateDB, keeping the database path separate
                        // from sendMsg.
                        mServiceManager.sendMsgUpdateDB(chatMessage);
                        e.onNext(0);
                        e.onComplete();
                    }
                });
            } else if (ACTION_SEND_LIST.equals(action)) {
                backgroundProcess(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                        // The batch comes with its own intent; each message is sent with false.
                        ArrayList<ChatMessage> keyMsgList = (ArrayList<ChatMessage>) intent.getSerializableExtra("KEY_MSG_LIST");
                        // A missing KEY_MSG_LIST extra is skipped; list items are sent in order.
                        if (keyMsgList != null) {
                            for (int i = 0; i < keyMsgList.size(); i++) {
                                mServiceManager.sendMsg(keyMsgList.get(i), false);
                            }
                        }
                        e.onNext(0);
                        e.onComplete();
                    }
                });
            } else if (ACTION_KEEP_BEAT.equals(action)) {
                JkysLog.e("IMTAG", "action_keep_beat");
                // lastConnectTime is set to 0 before a beat is sent and a reconnect check is
                // scheduled.
                mServiceManager.lastConnectTime = 0;
                BeetTimer.getInstance().sendBeetMessage();
                mServiceManager.handlerProcessByReConnect(true);
            } else if (ACTION_GROUP_STATUS_ACK.equals(action)) {
                // A missing groupId extra gives 0, which is still sent as an ack.
                long groupId = intent.getLongExtra("groupId", 0L);
                JkysLog.e("IMTAG", "action_group_status_ack groupId=" + groupId);
                mServiceManager.sendGroupStatusAck(groupId);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Sets the flag and stops timers but leaves the socket open; callers call outConnect
     * themselves where the connection must close.
     */
    private void logout() {
        isLogout = true;
        mServiceManager.removeAllMessage();
        BeetTimer.getInstance().stopBeet();
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        JkysLog.e("aidl", "onBind");
        return null;
    }

    /**
     * Logs out before closing the connection so the resulting disconnect is not retried, then
     * clears sInstance and removes the receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        JkysLog.e("IMTAG", "PushService onDestroy");
        logout();
        mServiceManager.outConnect();
        sInstance = null;
        unregisterReceiver(mReceiver);
    }

    /**
     * Uses what 0 with arg1 as the status: 0 on LoginSuccess and 1 on a server LoginOut.
     */
    private void notifyStatusChanged(int status, String info) {
        Message message = Message.obtain();
        message.what = 0;
        message.arg1 = status;
        message.obj = info;
        JkysLog.d(TAG, "notifyStatusChanged : sCallbackHandler=" + sCallbackHandler);
        JkysLog.d(TAG, "notifyStatusChanged : msg=" + message);
        sCallbackHandler.sendMessage(message);
    }

    private void nofityMessageReceived(ChatMessage message) {
        nofityMessageReceived(message, false);
    }

    /**
     * All message notifications go through ServiceManager.messageUpdateNotify; update is true on
     * every call in this service.
     */
    private void nofityMessageReceived(ChatMessage message, boolean update) {
        mServiceManager.messageUpdateNotify(message, update);
    }

    /**
     * A message in the group now shown gets no notification; a null do-not-disturb setting counts
     * as off, and when it is on and the time is in range nothing is shown.
     */
    private void sendNotify(ChatMessage message) {
        JkysLog.e("IMTAG", "sendNotify");
        Boolean donotDisturbOpen = IMGlobal.getDonotDisturbOpen();
        Boolean donotDisturbByOpen = donotDisturbOpen == null ? false : donotDisturbOpen;
        if (message.getGroupId() != curGroupId) {
            if (donotDisturbByOpen && IMGlobal.isDonotDisturbRange()) {//免打扰
            } else {
                MessageNotifyManager.showMessageNotify(getApplicationContext(), message, mServiceManager);
            }
        }
    }

    /**
     * Marks the message sent 1, then lets ServiceManager store it and detect repeats. ret -1 means
     * a duplicate and yields false; every other case returns true, so the caller acks it.
     * sendNotify runs only when ret is 0 and at least one of these holds: group message, format
     * not 1, app type not DOCTOR, or the message's group is the current one.
     */
    public boolean dealReceiveMsg(ChatMessage receiveMsg) {
        receiveMsg.setSent(1);

        // dispose repeat msg
        int ret = mServiceManager.dealReceiveMsg(receiveMsg);
        if (ret == -1) {
            return false;
        }

        if (receiveMsg.getGroupMessage() == 1 || receiveMsg.getMessageFormat() != 1
                || IMGlobal.TYPE != IMGlobal.DOCTOR
                || curGroupId == receiveMsg.getGroupId()) {
            if (ret == 0) {
                sendNotify(receiveMsg);
            }
            return true;
        }
        return true;
    }

}
