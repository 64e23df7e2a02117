/*
 * The entry point to the IM service for the UI. Commands such as connect, logout, sending, session
 * updates, acknowledgements and heartbeats go to PushService as intents with an action string,
 * while reads and direct updates call the chat-group and chat-message database services. The
 * singleton is built from IMGlobal.context, so that must be set before the first getInstance call;
 * logout unbinds and clears the instance so the next call builds a new one. The last section maps
 * the older uid-addressed MessageItem and SessionItem forms onto the same calls through
 * ChatMessageUtil, and wraps older listeners so they receive converted callbacks.
 */
package com.welletix.jkysim;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ixrelor.im.aidl.MessageItem;
import com.ixrelor.im.aidl.SessionItem;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysim.db.ChatGroupDBService;
import com.welletix.jkysim.db.ChatMessageDBService;
import com.welletix.jkysim.listener.OnIMMessageListener;
import com.welletix.jkysim.service.PushService;
import com.welletix.jkysim.util.ChatMessageUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class IMManager {
    private Context context;
    private static IMManager sIMManager;
    /**
     * Records whether bindService succeeded, so that connect binds at most once and logout unbinds
     * only an existing binding.
     */
    private boolean mBound;

    /**
     * Both callbacks only log. The binder passed to onServiceConnected is not kept, so every call
     * to the service goes by intent.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            JkysLog.e("aidl", "onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            JkysLog.e("aidl", "onServiceDisconnected");
        }
    };

    private IMManager(Context context) {
        this.context = context;
    }

    /**
     * Starts the service with the connect action, then binds with BIND_AUTO_CREATE only if not
     * already bound. Because the service was also started, it keeps running after a later unbind.
     */
    public void connect() {
        JkysLog.e("IMTAG", "IMManager connect");
        Intent intent = new Intent(context, PushService.class);
        intent.setAction("action_connect");
        context.startService(intent);

        if (!mBound) {
            mBound = context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Not synchronized. The first call captures IMGlobal.context, so that field must already be
     * set.
     */
    public static IMManager getInstance() {
        if (sIMManager == null) {
            sIMManager = new IMManager(IMGlobal.context);
        }

        return sIMManager;
    }

    /**
     * The logout action is sent before unbinding. Clearing the singleton makes the next
     * getInstance build a fresh, unbound manager with the context current at that time.
     */
    public void logout() {
        Intent intent = new Intent(context, PushService.class);
        intent.setAction("action_logout");
        context.startService(intent);
        if (mBound) {
            context.unbindService(mConnection);
            mBound = false;
        }
        sIMManager = null;
    }


    /**
     * The listener gets the service's status, message and chat-group callbacks.
     */
    public void setOnIMMessageListener(OnIMMessageListener listener) {
        IMController.getInstance().setOnIMMessageListener(listener);
    }

    /**
     * Reads the database directly on the calling thread, whereas the send methods only queue an
     * intent.
     */
    public List<ChatGroup> getSections() {
        return ChatGroupDBService.getInstance().getList();
    }

    public void readAllMessage() {
        ChatGroupDBService.getInstance().readAllMessage();
    }

    public void readMessage(List<Long> listIdReadMsg) {
        ChatGroupDBService.getInstance().readMessage(listIdReadMsg);
    }

    public void readMessage(long groupId) {
        ChatGroupDBService.getInstance().readMessage(groupId);
    }

    /**
     * @param chatGroup
     * @param immediatelyCallback 是否立即通知
     */
    public void sessionUpdate(ChatGroup chatGroup, boolean immediatelyCallback) {

        // The group goes as an intent extra together with the immediate-callback flag, under the
        // section-update action.
        Intent intent = new Intent(context, PushService.class);
        intent.setAction("action_section_update");
        intent.putExtra("chatGroup", chatGroup);
        intent.putExtra("isImmediatelyCallback", immediatelyCallback);
        context.startService(intent);
    }

    public void update(ChatMessage chatMessage) {
        ChatMessageDBService.getInstance().update(chatMessage);
    }

    public void update(ChatMessage chatMessage, boolean selectPrevious) {
        ChatMessageDBService.getInstance().update(chatMessage, selectPrevious);
    }

    public List<ChatMessage> getMessagesByIndexForDesc(long chatGroupId, int offset, int count) {
        return ChatMessageDBService.getInstance().getChatMessageList(chatGroupId, offset, count);
    }


    /**
     * Always sets the type to Text, overwriting any type already set.
     */
    public void sendText(ChatMessage chatMessage) {
        chatMessage.setType("Text");
        sendChatMessage(chatMessage);
    }

    public void sendFileMessage(ChatMessage sendMsg) {
        // Replaces the creation time with the current clock time before sending.
        sendMsg.setCreateDate(System.currentTimeMillis());
        sendChatMessage(sendMsg);
    }

    /**
     * A null or empty type defaults to Text. The message is then passed to PushService as the
     * KEY_MSG extra under the send action.
     */
    public void sendChatMessage(ChatMessage sendMsg) {
        if (TextUtils.isEmpty(sendMsg.getType())) {
            sendMsg.setType("Text");
        }
        Intent intent = new Intent(context, PushService.class);
        intent.setAction("action_send");
        intent.putExtra("KEY_MSG", sendMsg);
        context.startService(intent);
    }

    /**
     * Applies the same type defaulting as sendChatMessage, but sends under the separate update-db
     * action, which PushService handles on its own.
     */
    public void sendMsgOnlyUpdateDB(ChatMessage sendMsg) {
        if (TextUtils.isEmpty(sendMsg.getType())) {
            sendMsg.setType("Text");
        }
        Intent intent = new Intent(context, PushService.class);
        intent.setAction("action_send_update_db");
        intent.putExtra("KEY_MSG", sendMsg);
        context.startService(intent);
    }

    public void sendMessageItem(ArrayList<ChatMessage> keyMsgList) {
        Intent intent = new Intent(context, PushService.class);
        // The whole list goes in one extra; sendGroupMsg assigns ids and types before calling
        // this.
        intent.setAction("action_send_list");
        // Each batch rides on its own intent, so a second batch cannot replace the first.
        intent.putExtra("KEY_MSG_LIST", keyMsgList);
        context.startService(intent);
    }

    /**
     * 插入到数据库
     */
    public void insertFileMsg(ChatMessage keyMsg) {
        // Sets the sent state to 4 before the insert, then updates the message's chat group from
        // the same message. Nothing is sent to the service.
        keyMsg.setSent(4);
        ChatMessageDBService.getInstance().insert(keyMsg);
        ChatGroupDBService.getInstance().update(keyMsg);
    }

    /**
     * 更新到数据库
     */
    public void updateFileMsg(ChatMessage keyMsg) {
        // Writes only the message row; unlike insertFileMsg, the chat group is not updated.
        ChatMessageDBService.getInstance().update(keyMsg);
    }

    public void resendChatMessage(ChatMessage sendMsg) {
        JkysLog.d("IMTAG", "手动重新发送消息 " + sendMsg.getClientMsgId());
        sendChatMessage(sendMsg);
    }


    public void insertHelloMsg(final ChatMessage chatMsg) {
        // Runs the insert, group update and group reload on an io thread. The refreshed group list
        // is posted to PushService's callback handler as a message with what 2, or skipped when no
        // handler exists. The empty subscribe ignores the emitted value.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                ChatMessageDBService.getInstance().insert(chatMsg);
                ChatGroupDBService.getInstance().update(chatMsg);

                List<ChatGroup> sections = ChatGroupDBService.getInstance().getList();
                Message message = Message.obtain();
                message.obj = sections;
                message.what = 2;
                if(PushService.sCallbackHandler!=null)
                    PushService.sCallbackHandler.sendMessage(message);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * 发送消息送达确认消息
     *
     * @param chatGroupId
     */
    public void sendGroupStatusAck(long chatGroupId) {
        // The group id goes as a long extra named groupId.
        Intent intent = new Intent(context, PushService.class);
        intent.setAction("action_group_status_ack");
        intent.putExtra("groupId", chatGroupId);
        context.startService(intent);
    }

    public void sendBeatMessage() {
        // Sends the keep-beat action with no extras.
        Intent intent = new Intent(context, PushService.class);
        intent.setAction("action_keep_beat");
        context.startService(intent);
    }

    public int getUnreadCount(long chatGroupId) {
        return ChatGroupDBService.getInstance().getUnreadCount(chatGroupId);
    }

    public int getTotalUnreadFilterService(){
        return ChatGroupDBService.getInstance().getTotalUnreadFilterService();
    }

    /**
     * Gives the batch consecutive client ids starting at the current time in milliseconds, so
     * three messages sent at time 1000 get ids 1000, 1001 and 1002. Null or empty types become
     * Text, and then the whole list goes out in one intent. A null or empty list sends nothing.
     */
    public void sendGroupMsg(ArrayList<ChatMessage> chatMsgs) {
        if (chatMsgs == null || chatMsgs.size() == 0) return;
        long msgId = System.currentTimeMillis();
        for (int i = 0; i < chatMsgs.size(); i++) {
            ChatMessage chatMsg = chatMsgs.get(i);
            chatMsg.setClientMsgId(msgId++);
            if (chatMsg.getType() == null || chatMsg.getType().equals("")) {
                chatMsg.setType("Text");
            }
        }

        sendMessageItem(chatMsgs);
    }

    /*----------------------- the older chat's forms (uid-addressed MessageItem, SessionItem) --------------------*/

    /** The older screens' listener gets the same callbacks, in the older forms. */
    public void setOnIMMessageListener(com.ixrelor.im.listener.OnIMMessageListener listener) {
        // Each call wraps the listener in a new OlderListener, whose equality follows the wrapped
        // screen rather than the wrapper.
        IMController.getInstance().setOnIMMessageListener(new OlderListener(listener));
    }

    public void removeOnIMMessageListener(com.ixrelor.im.listener.OnIMMessageListener listener) {
        // This wrapper is a new object, so finding the registered one depends on OlderListener's
        // equals and hashCode.
        IMController.getInstance().removeOnIMMessageListener(new OlderListener(listener));
    }

    /** The chat groups as the older session list shows them (getSections' older form). */
    public List<SessionItem> getSessionItems() {
        return toSessionItems(getSections());
    }

    /** Marks the chat with that person read. */
    public void readMessageByUid(String uid) {
        // The uid string is converted by ChatMessageUtil.toUid before the lookup. If no group
        // matches, nothing is marked.
        ChatGroup group = ChatGroupDBService.getInstance().getChatGroupByUid(ChatMessageUtil.toUid(uid));
        if (group != null) {
            readMessage(group.getGroupId());
        }
    }

    /** The signed-in user's (uid) messages with to, positions counted from the newest, oldest first. */
    public List<MessageItem> getMessagesByIndexForDesc(String uid, String to, int start, int count) {
        // Returns an empty list when there is no group for to; otherwise each message is converted
        // to a MessageItem in query order.
        ChatGroup group = ChatGroupDBService.getInstance().getChatGroupByUid(ChatMessageUtil.toUid(to));
        List<MessageItem> items = new ArrayList<>();
        if (group != null) {
            for (ChatMessage message : getMessagesByIndexForDesc(group.getGroupId(), start, count)) {
                items.add(ChatMessageUtil.toMessageItem(message));
            }
        }
        return items;
    }

    public void sendMessageItem(MessageItem item) {
        // Converts the single item and sends it through sendChatMessage, so an empty type still
        // defaults to Text.
        sendChatMessage(ChatMessageUtil.toChatMessage(item));
    }

    public void resendMessageItem(MessageItem item) {
        resendChatMessage(ChatMessageUtil.toChatMessage(item));
    }

    /** An image whose upload is done: its content is the attachment's JSON. */
    public void sendImage(MessageItem item) {
        // Goes through sendFileMessage, so the creation date is reset to the current time.
        sendFileMessage(ChatMessageUtil.toChatMessage(item));
    }

    public void sendAudio(MessageItem item) {
        sendFileMessage(ChatMessageUtil.toChatMessage(item));
    }

    /** Keeps a message's new send state (older form: 0 failed, 1 done, 2 pending). */
    public void updateMsgState(MessageItem item) {
        // Finds the stored message by client id and converts the older sent code. If no stored
        // message matches, the new state is dropped.
        ChatMessage message = ChatMessageDBService.getInstance().getChatMessage(item.getClientMsgId());
        if (message != null) {
            message.setSent(ChatMessageUtil.toChatSent(item.getSent()));
            update(message);
        }
    }

    public void insertHelloMsg(MessageItem item) {
        // Converted first, then inserted off the main thread just like the ChatMessage form.
        insertHelloMsg(ChatMessageUtil.toChatMessage(item));
    }

    /**
     * Converts the groups in order; groups must not be null.
     */
    private static List<SessionItem> toSessionItems(List<ChatGroup> groups) {
        List<SessionItem> sessions = new ArrayList<>();
        for (ChatGroup group : groups) {
            sessions.add(ChatMessageUtil.toSessionItem(group));
        }
        return sessions;
    }

    /**
     * Hands the IM's callbacks to an older screen in its forms. It holds the screen weakly (the IM keeps this
     * object) and stands for it: two for the same screen are equal, so removing one removes the other.
     */
    private static class OlderListener implements OnIMMessageListener {
        private final WeakReference<com.ixrelor.im.listener.OnIMMessageListener> mListener;
        /**
         * The identity hash is taken once, at construction, so hashCode stays fixed after the
         * screen is collected and is the same for two wrappers of one screen.
         */
        private final int mHash;

        OlderListener(com.ixrelor.im.listener.OnIMMessageListener listener) {
            mListener = new WeakReference<>(listener);
            mHash = System.identityHashCode(listener);
        }

        @Override
        public void onStatusChanged(int status, String reason) throws RemoteException {
            // Once the screen has been collected, callbacks are dropped without any error.
            com.ixrelor.im.listener.OnIMMessageListener listener = mListener.get();
            if (listener != null) {
                listener.onStatusChanged(status, reason);
            }
        }

        @Override
        public void onMessage(List<ChatMessage> messages, int queueSize) throws RemoteException {
            com.ixrelor.im.listener.OnIMMessageListener listener = mListener.get();
            if (listener != null) {
                List<MessageItem> items = new ArrayList<>();
                // The whole batch is converted before a single call to the screen, and queueSize
                // is passed on unchanged.
                for (ChatMessage message : messages) {
                    items.add(ChatMessageUtil.toMessageItem(message));
                }
                listener.onMessage(items, queueSize);
            }
        }

        @Override
        public void onSession(List<ChatGroup> groups) throws RemoteException {
            com.ixrelor.im.listener.OnIMMessageListener listener = mListener.get();
            if (listener != null) {
                listener.onSession(toSessionItems(groups));
            }
        }

        @Override
        public IBinder asBinder() {
            // No binder backs this wrapper; it is reached only as a plain Java object.
            return null;
        }

        @Override
        public boolean equals(Object o) {
            // Compares the referents, so two wrappers of the same live screen are equal. Two
            // wrappers whose screens have both been collected also compare equal, since both get()
            // calls return null.
            return o instanceof OlderListener && ((OlderListener) o).mListener.get() == mListener.get();
        }

        @Override
        public int hashCode() {
            return mHash;
        }
    }
}
