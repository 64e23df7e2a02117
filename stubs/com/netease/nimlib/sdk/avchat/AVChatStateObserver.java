// Stand-in for the NetEase NIM/AVChat video-call SDK (not served by any registry): no server is reached.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;

import java.util.Map;
import java.util.Set;

/** Events of a call's channel. */
public interface AVChatStateObserver {
    void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed);

    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    void onLeaveChannel();

    void onProtocolIncompatible(int status);

    void onDisconnectServer(int event);

    void onNetworkQuality(String account, int quality, AVChatNetworkStats stats);

    void onCallEstablished();

    void onDeviceEvent(int event, String reason);

    void onConnectionTypeChanged(int netType);

    void onAVRecordingCompletion(String account, String filePath);

    void onAudioRecordingCompletion(String filePath);

    void onLowStorageSpaceWarning(long availableSize);

    void onFirstVideoFrameAvailable(String account);

    void onFirstVideoFrameRendered(String account);

    void onVideoFpsReported(String account, int fps);

    void onAudioDeviceChanged(int device, Set<Integer> devices, boolean shouldSelect);

    void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy);

    void onAudioMixingEvent(int event);

    void onAudioEffectPreload(int effectId, int error);

    void onAudioEffectPlayEvent(int effectId, int event);

    void onLiveEvent(int event);

    void onVideoFrameResolutionChanged(String account, int width, int height, int rotate);

    void onSessionStats(AVChatSessionStats sessionStats);

    boolean onAudioFrameFilter(AVChatAudioFrame frame);

    boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput);

    boolean onVideoFrameFilter(VideoFrame videoFrame, VideoFrame[] sourceVideoFrame, VideoFilterParameter parameter);

    void onUnsubscribeVideoResult(String account, int isVideo, int reason);

    void onSubscribeVideoResult(String account, int isVideo, int reason);

    void onRemotePublishVideo(String account, int[] streamType);

    void onRemoteUnpublishVideo(String account);

    void onAudioMixingProgressUpdated(long currentMs, long totalMs);

    void onUnpublishVideoResult(int code);

    void onPublishVideoResult(int code);

    void onUnsubscribeAudioResult(int code);

    void onSubscribeAudioResult(int code);

    void onTakeSnapshotResult(String account, boolean success, String filePath);

    void onAVRecordingStart(String filePath, String msg);

    void onAudioRecordingStart(String code);
}
