// Stand-in for the TRTC engine's listener (LiteAVSDK_TRTC, see TRTCCloud): the callbacks the video-call kit's service
// overrides, each empty by default.
package com.tencent.trtc;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Of these callbacks the TRTCCloud stub calls only onEnterRoom, always with 1 or more, and
 * onExitRoom with 0.
 */
public abstract class TRTCCloudListener {

    public void onEnterRoom(long elapsedMs) {
    }

    public void onExitRoom(int reason) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onSendFirstLocalVideoFrame(int streamType) {
    }

    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
    }

    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
    }

    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
    }

    public void onConnectionLost() {
    }

    public void onTryToReconnect() {
    }

    public void onConnectionRecovery() {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }
}
