/*
 * Joins mp4 fragments in two passes. The first adds at most one video and one audio track to the
 * muxer, using the formats of the first fragment. The second reads every fragment in order and
 * copies each video or audio sample into the matching muxer track, shifted by a running offset.
 * The listener hears start, a progress call after each fragment, then finish or, on any exception,
 * an error naming the fragment being read.
 */
package com.welvedex.zyrecorder;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * 视频拼接: copies the tracks of the mp4 fragments, one after the other, into one mp4, shifting each
 * fragment's samples to follow the previous one. The tracks of the first fragment decide the output.
 */
public class VideoJoiner {

    public interface VideoJoinListener {
        void onJoinStart();

        void onJoinProcessing(int current, int total);

        void onJoinFinished(boolean isSuccess);

        void onJoinError(String errorFileName);
    }

    private final List<String> inputPaths;
    private final String outputPath;

    public VideoJoiner(List<String> inputPaths, String outputPath) {
        this.inputPaths = inputPaths;
        this.outputPath = outputPath;
    }

    @SuppressLint("WrongConstant")
    public void join(VideoJoinListener listener) {
        listener.onJoinStart();
        MediaMuxer muxer = null;
        // Tracks which file is being read so an error can name it; with an empty list it holds the
        // output path itself.
        String current = inputPaths.isEmpty() ? outputPath : inputPaths.get(0);
        try {
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int videoTrack = -1;
            int audioTrack = -1;
            MediaExtractor first = new MediaExtractor();
            try {
                first.setDataSource(current);
                for (int i = 0; i < first.getTrackCount(); i++) {
                    MediaFormat format = first.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime != null && mime.startsWith("video/") && videoTrack < 0) {
                        videoTrack = muxer.addTrack(format);
                    } else if (mime != null && mime.startsWith("audio/") && audioTrack < 0) {
                        audioTrack = muxer.addTrack(format);
                    }
                }
            } finally {
                first.release();
            }
            muxer.start();
            // Holds one sample at a time and is reused for every read across all fragments.
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long offsetUs = 0;
            for (int n = 0; n < inputPaths.size(); n++) {
                current = inputPaths.get(n);
                MediaExtractor extractor = new MediaExtractor();
                // Largest sample time seen in this fragment, across both copied tracks, in
                // microseconds.
                long lastUs = 0;
                try {
                    extractor.setDataSource(current);
                    for (int i = 0; i < extractor.getTrackCount(); i++) {
                        String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                        // Tracks that are neither video nor audio, or whose kind the first
                        // fragment lacked (target still -1), are skipped; every video track of a
                        // fragment feeds the one muxer video track.
                        int target = mime == null ? -1 : mime.startsWith("video/") ? videoTrack
                                : mime.startsWith("audio/") ? audioTrack : -1;
                        if (target < 0) {
                            continue;
                        }
                        extractor.selectTrack(i);
                        int size;
                        while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                            // Sample times are shifted by the offset so far: if fragment one's
                            // last sample is at 4,000,000 µs, fragment two's sample at 0 is
                            // written at 4,000,001.
                            info.set(0, size, offsetUs + extractor.getSampleTime(), extractor.getSampleFlags());
                            lastUs = Math.max(lastUs, extractor.getSampleTime());
                            muxer.writeSampleData(target, buffer, info);
                            extractor.advance();
                        }
                        extractor.unselectTrack(i);
                    }
                } finally {
                    extractor.release();
                }
                // Adds one microsecond beyond the last sample time, so the next fragment's first
                // sample never shares a timestamp with this fragment's last.
                offsetUs += lastUs + 1;
                listener.onJoinProcessing(n + 1, inputPaths.size());
            }
            muxer.stop();
            muxer.release();
            listener.onJoinFinished(true);
        } catch (Exception e) {
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                    // already failing
                }
            }
            // A partly written output is removed, so no broken file stays at the output path.
            new File(outputPath).delete();
            listener.onJoinError(new File(current).getName());
        }
    }
}
