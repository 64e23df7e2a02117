/*
 * Callback interface that a calling component uses to report call events: incoming invitations,
 * group invitee list changes, users entering or leaving, reject, no-response and busy outcomes,
 * cancel, timeout, call end, errors, and per-user audio/video availability and volume.
 */
package com.peldebex.avchat.txavchat.demo;

import java.util.List;
import java.util.Map;

public interface TRTCCallingDelegate {
    void onInvited(String sender, List<String> userIdList, boolean isFromGroup, int callType);

    void onGroupCallInviteeListUpdate(List<String> userIdList);

    void onUserEnter(String userId);

    void onUserLeave(String userId);

    void onReject(String userId);

    void onNoResp(String userId);

    void onLineBusy(String userId);

    void onCallingCancel();

    void onCallingTimeout();

    void onCallEnd();

    void onError(int code, String msg);

    void onUserVideoAvailable(String userId, boolean isVideoAvailable);

    void onUserAudioAvailable(String userId, boolean isAudioAvailable);

    void onUserVoiceVolume(Map<String, Integer> volumeMap);
}
