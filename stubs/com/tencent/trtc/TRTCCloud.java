// Stand-in for Tencent's TRTC engine (LiteAVSDK_TRTC), a real-time audio/video engine whose classes drive a native
// engine (camera, encoder, renderer, media servers) that no JVM host loads. The video-call kit enters and leaves the
// call's room through it and shows the pictures in its views. This one is a room with no media server: entering and
// leaving are reported to the listener on the main thread; camera, microphone and pictures play and draw nothing; no
// remote user arrives by itself (that is the patient's app).
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {

    private static TRTCCloud instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    /** The room this instance is in, null outside one. */
    private TRTCCloudDef.TRTCParams room;
    private boolean localAudio;

    /** One instance until destroySharedInstance. */
    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void setGSensorMode(int mode) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    /** Enters at once; onEnterRoom gets the time taken (above 0: entered) on the main thread. */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        room = params;
        long start = SystemClock.elapsedRealtime();
        mainHandler.post(() -> {
            if (listener != null && room == params) {
                listener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
            }
        });
    }

    /** Leaves the room; onExitRoom(0) (left by exitRoom) goes to the listener set when it was called. */
    public void exitRoom() {
        if (room == null) {
            return;
        }
        room = null;
        localAudio = false;
        TRTCCloudListener left = listener;
        if (left != null) {
            mainHandler.post(() -> left.onExitRoom(0));
        }
    }

    public void startLocalAudio(int quality) {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }
}
