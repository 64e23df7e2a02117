// Stand-in for the Tencent IM SDK (imsdk, V2TIM API), which needs its native library and cannot run on this host:
// the video-call kit signs in, listens for invitations and sends its signalling through it; nothing is
// connected, so no invitation or message ever arrives from outside.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Messages go nowhere: sending succeeds at once and nothing is received.
 */
public class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> listeners = new ArrayList<>();

    public synchronized void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(new V2TIMCustomElem(data));
    }

    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, Object offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        if (callback != null) {
            callback.onSuccess(message);
        }
        return UUID.randomUUID().toString();
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
