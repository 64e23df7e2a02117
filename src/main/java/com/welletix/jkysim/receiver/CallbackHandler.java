package com.welletix.jkysim.receiver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.jkysim.service.PushService;

import java.util.List;

/**
 * Hands the IM service's results to the registered listeners on the looper it is made with:
 * what 0 the connection status (arg1 0 logged in, 1 forced out; obj the reason), 1 the new or
 * changed messages (obj, arg1 the queue size), 2 the changed chat groups (obj), 3 the end of the
 * longer merge window that follows a login.
 */
public class CallbackHandler extends Handler {

    public CallbackHandler(Looper looper) {
        super(looper);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                MsgListenerManager.getInstance().onStatusChanged(msg.arg1, (String) msg.obj);
                break;
            case 1:
                MsgListenerManager.getInstance().onMessage((List<ChatMessage>) msg.obj, msg.arg1);
                break;
            case 2:
                MsgListenerManager.getInstance().onSession((List<ChatGroup>) msg.obj);
                break;
            case 3:
                if (PushService.getInstance() != null) {
                    PushService.getInstance().resetMergeMaxDelay();
                }
                break;
        }
    }
}
