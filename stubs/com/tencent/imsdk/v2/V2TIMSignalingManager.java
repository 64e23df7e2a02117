// Stand-in for the Tencent IM SDK (imsdk, V2TIM API), which needs its native library and cannot run on this host:
// the video-call kit signs in, listens for invitations and sends its signalling through it; nothing is
// connected, so no invitation or message ever arrives from outside.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Invitations are accepted for sending and get an id, but reach no one; accept, reject and cancel
 * succeed at once.
 */
public class V2TIMSignalingManager {
    private final List<V2TIMSignalingListener> listeners = new ArrayList<>();

    public synchronized void addSignalingListener(V2TIMSignalingListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeSignalingListener(V2TIMSignalingListener listener) {
        listeners.remove(listener);
    }

    public String invite(String invitee, String data, boolean onlineUserOnly, Object offlinePushInfo, int timeout,
                         V2TIMCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
        return UUID.randomUUID().toString();
    }

    public void accept(String inviteID, String data, V2TIMCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void reject(String inviteID, String data, V2TIMCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void cancel(String inviteID, String data, V2TIMCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
