package com.welvedex.zyrecorder;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs video joins one at a time off the main thread; the listener hears from that thread.
 */
public final class VideoJoinerManager {

    private static final VideoJoinerManager INSTANCE = new VideoJoinerManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private VideoJoinerManager() {
    }

    public static VideoJoinerManager getInstance() {
        return INSTANCE;
    }

    public void startVideoJoiner(List<String> inputPaths, String outputPath, VideoJoiner.VideoJoinListener listener) {
        executor.execute(() -> new VideoJoiner(inputPaths, outputPath).join(listener));
    }
}
