/*
 * Starts the download on a new worker thread, so every listener callback comes from that thread
 * and not the UI thread. The response body is streamed into one fixed file, and the listener hears
 * the length, the running byte count and then exactly one outcome, or nothing after a cancel.
 * cancelDownLoad sets a volatile flag and cancels the OkHttp call, which stops the copy loop.
 * installApk hands the same file's path to InstallUtil, so the file is complete only once
 * loadSuccess has been called.
 */
package com.welletix.jkyswidget.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.welletix.jkysbase.InstallUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new version's apk from downLoadUrl (set by the upgrade module's set-up) into the app's
 * download folder on a worker thread, telling the listener its length, progress and outcome, and hands the
 * file to the installer.
 */
public class DownLoadApkUtil {

    /**
     * Static and shared by every instance; UpgradeWebViewActivity also reads it when no page
     * address was passed, so it has to be set before either is used.
     */
    public static String downLoadUrl;

    private final Context context;
    private final DownLoadListener listener;
    private final String url;
    private final File apkFile;
    /**
     * Volatile because the worker thread writes these flags while the UI thread reads or sets
     * them.
     */
    private volatile boolean loading;
    private volatile boolean cancelled;
    private Call call;

    public DownLoadApkUtil(Activity activity, DownLoadListener listener, String url) {
        this.context = activity.getApplicationContext();
        this.listener = listener;
        this.url = url;
        // getExternalFilesDir returns null when shared storage is not available, so the file then
        // goes to internal storage; the name is fixed either way, so each download overwrites the
        // last one.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        this.apkFile = new File(dir != null ? dir : context.getFilesDir(), "upgrade.apk");
    }

    public void downLoadStart() {
        cancelled = false;
        loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
                // Reached after every outcome that download reports, since download catches
                // IOException and RuntimeException itself.
                loading = false;
            }
        }).start();
    }

    private void download() {
        try {
            call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
            try (Response response = call.execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    listener.loadError();
                    return;
                }
                // contentLength is -1 when the server sends no length; the listener then gets -1
                // and the space check below is skipped.
                long total = response.body().contentLength();
                listener.totalLength((int) total);
                File dir = apkFile.getParentFile();
                if (total > 0 && dir != null && dir.getUsableSpace() < total) {
                    listener.loadErrorNoSpare();
                    return;
                }
                int len = 0;
                byte[] buf = new byte[8192];
                try (InputStream in = response.body().byteStream();
                     FileOutputStream out = new FileOutputStream(apkFile)) {
                    // The flag is checked before each read, so a cancel stops the copy within one
                    // 8 KB block; len is the running total written, e.g. 8192, then 16384.
                    for (int n; !cancelled && (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        len += n;
                        listener.loadProgress(len);
                    }
                }
                if (!cancelled) {
                    listener.loadSuccess();
                }
            }
        } catch (FileNotFoundException e) {
            // FileNotFoundException extends IOException, so it has to be caught first to reach
            // fileNotFound; it comes when the apk file cannot be opened for writing.
            listener.fileNotFound();
        } catch (IOException | RuntimeException e) {
            // cancel() makes a blocked execute or read throw IOException, and this flag keeps that
            // from being reported as an error.
            if (!cancelled) {
                listener.loadError();
            }
        }
    }

    /** True while the download runs. */
    public boolean getLoadingState() {
        return loading;
    }

    public void cancelDownLoad() {
        cancelled = true;
        // call stays null until the worker thread has built it.
        if (call != null) {
            call.cancel();
        }
    }

    public void installApk(Activity activity) {
        // InstallUtil takes the path through a static setter, so the path must be set before the
        // install call.
        InstallUtil.setApkFilePath(apkFile.getAbsolutePath());
        InstallUtil.installApkCheckIsAndroidO(activity);
    }

    public interface DownLoadListener {
        void loadProgress(int len);

        void totalLength(int totalLen);

        void loadError();

        void loadSuccess();

        void loadErrorNoSpare();

        void fileNotFound();
    }
}
