/*
 * Provides a do-nothing AVChatStateObserver, so a subclass can override only the callbacks it
 * needs and inherit the rest. Every void callback has an empty body. Each of the three
 * frame-filter hooks returns false without reading its frame. The class holds no state and sets no
 * rule on the order in which these methods are called.
 */
package com.peldebex.avchat.yxavchat.module;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;

import java.util.Map;
import java.util.Set;

/**
 * 空实现的音视频状态观察者，子类按需覆盖。
 */
public class SimpleAVChatStateObserver implements AVChatStateObserver {

    /**
     * Empty like every callback here, so an override does not need to call super.
     */
    @Override
    public void onJoinedChannel(int code, String s, String s2, int i) {

    }

    @Override
    public void onUserJoined(String account) {

    }

    @Override
    public void onUserLeave(String account, int event) {

    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onProtocolIncompatible(int status) {

    }

    @Override
    public void onDisconnectServer(int event) {

    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {

    }

    @Override
    public void onCallEstablished() {

    }

    @Override
    public void onDeviceEvent(int event, String reason) {

    }

    @Override
    public void onConnectionTypeChanged(int netType) {

    }

    @Override
    public void onAVRecordingCompletion(String s, String s1) {

    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {

    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {

    }

    @Override
    public void onFirstVideoFrameRendered(String account) {

    }

    @Override
    public void onVideoFpsReported(String account, int fps) {

    }

    @Override
    public void onAudioDeviceChanged(int device, Set<Integer> availabelDevices, boolean recommended) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {

    }

    @Override
    public void onAudioMixingEvent(int event) {

    }

    @Override
    public void onAudioEffectPreload(int effectId, int error) {

    }

    @Override
    public void onAudioEffectPlayEvent(int effectId, int event) {

    }

    @Override
    public void onLiveEvent(int event) {

    }

    /**
     * 视频图像尺寸变化
     *
     * @param account 用户帐号
     * @param width   视频宽度
     * @param hight   视频高度
     */
    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int hight, int rotate) {

    }

    /**
     * 音视频会话统计报告回调。
     */
    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {

    }

    /**
     * 采集到的音频数据
     */
    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        // Returns false without touching frame, so a subclass that works on captured audio must
        // override this and return its own result.
        return false;
    }

    /**
     * 采集到的视频数据
     */
    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        // Like the audio hook, this returns false and reads neither frame nor maybeDualInput.
        return false;
    }


    /**
     * 视频回调内容选项。{@link com.netease.nrtc.sdk.common.VideoFilterParameter}<br/>
     *
     * @param videoFrame       视频帧
     * @param sourceVideoFrame 源视频帧
     * @param videoFilterParameter      视频参数
     * @return 此处始终返回 false
     */
    @Override
    public boolean onVideoFrameFilter(VideoFrame videoFrame, VideoFrame[] sourceVideoFrame, VideoFilterParameter videoFilterParameter) {
        // This overload differs from the one above only in its parameter types, so overriding one
        // of the two leaves the other still returning false.
        return false;
    }

    /**
     * 取消订阅视频流的结果
     */
    @Override
    public void onUnsubscribeVideoResult(String account, int isVideo, int reason) {

    }

    @Override
    public void onSubscribeVideoResult(String account, int isVideo, int reason) {

    }

    /**
     * streamType is not read here, so an empty or null array reaches an override as it was passed.
     */
    @Override
    public void onRemotePublishVideo(String account, int[] streamType) {

    }

    /**
     * 对方推送视频中断
     */
    @Override
    public void onRemoteUnpublishVideo(String account) {

    }


    /**
     * The progress values are not checked here, so an override that computes a ratio such as
     * currentms / totalms must handle a totalms of zero itself.
     */
    @Override
    public void onAudioMixingProgressUpdated(long currentms, long totalms) {

    }

    @Override
    public void onUnpublishVideoResult(int code) {

    }

    @Override
    public void onPublishVideoResult(int code) {

    }

    @Override
    public void onUnsubscribeAudioResult(int code) {

    }

    @Override
    public void onSubscribeAudioResult(int code) {

    }

    /**
     * Nothing here reads success or filePath, so an override must decide for itself whether
     * filePath is usable when success is false.
     */
    @Override
    public void onTakeSnapshotResult(String account, boolean success, String filePath) {

    }

    @Override
    public void onAVRecordingStart(String filePath, String msg) {

    }

    /**
     * The code parameter arrives as a String and is neither parsed nor checked here.
     */
    @Override
    public void onAudioRecordingStart(String code) {

    }
}
