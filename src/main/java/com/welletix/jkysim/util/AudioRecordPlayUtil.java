package com.welletix.jkysim.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import com.welletix.im.aidl.ChatMessage;
import com.welletix.jkysbase.FileUtil;
import com.welletix.jkysbase.JkysLog;

import java.io.File;

/**
 * Records the chat's voice messages (AMR, at most 60 s) and plays them back, one at a time.
 * setFileName takes a bare name for a new recording, which goes to the app's "audio" folder, or a
 * whole path or address to play. The listener hears the recording reach its 60 s limit and a
 * playback end (no size limit is set, and onVolume is never called); with a handler it hears them
 * on the handler's thread.
 */
public class AudioRecordPlayUtil {

    public interface OnInfoListener {
        void onVolume(int volume);

        void onMaxFileSize();

        void onMaxDuration();

        void onPlayCompletion();
    }

    private static final int MAX_DURATION_MS = 60000;

    private final OnInfoListener listener;
    private final Context context;
    private final Handler handler;

    private String outputFileName;
    private MediaRecorder recorder;
    private MediaPlayer player;
    private long recordStart;
    private int recordMilliseconds;

    public AudioRecordPlayUtil(OnInfoListener listener, Context context, Handler handler) {
        this.listener = listener;
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    public void setFileName(String fileName) {
        if (fileName.startsWith("/") || fileName.startsWith("http://") || fileName.startsWith("https://")) {
            outputFileName = fileName;
        } else {
            outputFileName = FileUtil.getExternalStorageDir(context, "audio") + File.separator + fileName;
        }
    }

    public String getOutputFileName() {
        return outputFileName;
    }

    /** How long the last recording ran; -1 when it failed. */
    public int getRecordMilliseconds() {
        if (recorder != null) {
            return (int) (SystemClock.elapsedRealtime() - recordStart);
        }
        return recordMilliseconds;
    }

    /**
     * @return 0 when recording, 1 when the microphone can't be had, 2 when the file can't be
     * written.
     */
    public int startRecording() {
        stopRecording();
        recordMilliseconds = -1;
        File file = new File(outputFileName);
        if (file.getParentFile() == null || (!file.getParentFile().exists() && !file.getParentFile().mkdirs())) {
            return 2;
        }
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        } catch (RuntimeException e) {
            mediaRecorder.release();
            return 1;
        }
        try {
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(outputFileName);
            mediaRecorder.setMaxDuration(MAX_DURATION_MS);
            mediaRecorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    notifyListener(() -> listener.onMaxDuration());
                }
            });
            mediaRecorder.prepare();
        } catch (Exception e) {
            JkysLog.e("AudioRecordPlayUtil", "prepare " + e.getMessage());
            mediaRecorder.release();
            return 2;
        }
        try {
            mediaRecorder.start();
        } catch (RuntimeException e) {
            mediaRecorder.release();
            return 1;
        }
        recorder = mediaRecorder;
        recordStart = SystemClock.elapsedRealtime();
        return 0;
    }

    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        recordMilliseconds = (int) (SystemClock.elapsedRealtime() - recordStart);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any sound was taken: the file holds nothing to send.
            recordMilliseconds = -1;
        }
        recorder.release();
        recorder = null;
    }

    /** Plays the file set last; false when it can't be opened. */
    public synchronized boolean startPlaying(ChatMessage item) {
        stopPlaying();
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(outputFileName);
            mediaPlayer.setOnCompletionListener(mp -> notifyListener(() -> listener.onPlayCompletion()));
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            JkysLog.e("AudioRecordPlayUtil", "play " + e.getMessage());
            mediaPlayer.release();
            return false;
        }
        player = mediaPlayer;
        return true;
    }

    public synchronized boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public synchronized void stopPlaying() {
        if (player == null) {
            return;
        }
        try {
            player.stop();
        } catch (IllegalStateException e) {
            // Never started: nothing to stop.
        }
        player.release();
        player = null;
    }

    private void notifyListener(Runnable call) {
        if (listener == null) {
            return;
        }
        if (handler != null) {
            handler.post(call);
        } else {
            call.run();
        }
    }
}
