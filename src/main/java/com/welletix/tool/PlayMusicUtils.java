/*
 * Plays a short sound, preferring a cached copy in the app's internal files directory. When no
 * copy exists, it streams the clip from a fixed URL at once while a background thread downloads
 * the same clip for later calls. Downloads are written to a ".tmp" file and renamed only when
 * finished, so the existence check used by playMusic and loadMusicFromNet never sees a partial
 * file. loadMusicFromNet locks on the class, so overlapping downloads run one after another and a
 * later one returns once the file is present. Each player releases itself when playback completes.
 */
package com.welletix.tool;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.welletix.jkysbase.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PlayMusicUtils {

    /**
     * These public static values are used for both the cache lookup and the save path, so changing
     * one after a download makes the cached copy invisible.
     */
    public static String Music_FILE_DIR = "/music";
    public static String Music_FILE_NAME = "sugar_music.mp3";

    public static String musicUrl = "http://dl.example/files/aud/sugar_music.mp3";


    /**
     * 播放 使用场景
     * @param context
     */
    public static void playMusic(final Context context) {
        // Returns false when the directory path is empty, which sends playback to the network
        // path.
        if (isLocalExsites(context, Music_FILE_DIR, Music_FILE_NAME)) {
            playSdMusic(context, Music_FILE_DIR, Music_FILE_NAME);
        } else {
            // Network I/O runs off the caller's thread; the application context is passed so the
            // thread does not keep the caller's context.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadMusicFromNet(context.getApplicationContext(), musicUrl, Music_FILE_DIR, Music_FILE_NAME);
                }
            }).start();

            //先使用在线声音
            playUrlMusic(context, musicUrl);
        }
    }

    private static Boolean isLocalExsites(Context context, String dir, String fileName) {
        String dirPath = FileUtil.getInternalFilesDir(context, dir);
        if(TextUtils.isEmpty(dirPath)) {
            return false;
        }
        String filePath = dirPath + File.separator + fileName;
        File mFile = new File(filePath);
        // Only existence is checked; a download reaches this path only once complete.
        if (mFile.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 音量最大值，并播放url资源声音
     * @param context
     * @param url
     */
    public static void playUrlMusic(final Context context, String url) {
        // Stream type is set before the data source and prepare, as MediaPlayer requires.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        MediaPlayer mp = new MediaPlayer();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setVolume(maxVolume, maxVolume);

        try {
            mp.setDataSource(url);
            // prepareAsync returns at once; playback starts in the onPrepared callback.
            mp.prepareAsync();
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // 音频准备完成后播放音频
                    mp.start();
                }
            });
        } catch (Exception e) {
            // A failed setup releases the player and nulls it so no completion listener is
            // attached below.
            try {
                mp.release();
                mp = null;
            } catch (Exception ignored) {
            }
        }
        if (mp != null) {
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }


    /**
     * Unlike playUrlMusic, no stream type or volume is set here.
     */
    private static void playSdMusic(Context context, String dir, String fileName) {
        MediaPlayer mp = new MediaPlayer();
        String dirPath = FileUtil.getInternalFilesDir(context, dir);
        if(TextUtils.isEmpty(dirPath)) {
            return;
        }
        String filePath = dirPath + File.separator + fileName;
        File file = new File(filePath);
        if (file.exists()) {
            try {
                mp.setDataSource(file.getPath());
                mp.prepareAsync();
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // 音频准备完成后播放音频
                        mp.start();
                    }
                });
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            } catch (Exception e) {
                try {
                    mp.release();
                } catch (Exception ignored) {
                }
            }
        }
    }


    /**
     * The lock is on PlayMusicUtils.class; a thread that waited rechecks the file and returns if
     * another thread already saved it.
     */
    private static synchronized void loadMusicFromNet(Context context, String musicUrl, String Music_FILE_DIR, String Music_FILE_NAME) {
        if (isLocalExsites(context, Music_FILE_DIR, Music_FILE_NAME)) {
            return;
        }
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(musicUrl);
            conn = (HttpURLConnection) url.openConnection();
            // The connect and read waits are each limited to 5 s. Every failure in this method is
            // silently ignored.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            is = conn.getInputStream();
            // saveMusicToFile reads the stream to its end before the finally block closes it.
            saveMusicToFile(context, Music_FILE_DIR, Music_FILE_NAME, is);
        } catch (Exception e) {
        } finally {
            // The stream is closed and the connection dropped on success and failure alike.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 将InputStream写入本地文件
     * @param context
     * @param dir 写入的文件夹路径
     * @param fileName 文件名（包含后缀名）
     * @param is 输入流
     */
    public static void saveMusicToFile(Context context, String dir, String fileName, InputStream is) {
        String dirPath = FileUtil.getInternalFilesDir(context, dir);
        // An empty directory path writes nothing and leaves the stream unread.
        if(TextUtils.isEmpty(dirPath)) {
            return;
        }
        String filePath = dirPath + File.separator + fileName;
        File mFile = new File(filePath);
        File tmpFile = new File(filePath + ".tmp");
        // Bytes go to a temporary file in 1 KB chunks; it replaces any existing file only when complete.
        if (!tmpFile.exists()) {
            try {
                // A failed createNewFile is ignored; the FileOutputStream below creates or
                // truncates the file itself, so a stale .tmp leftover is overwritten.
                tmpFile.createNewFile();
            } catch (Exception e) {
            }
        }
        FileOutputStream fos = null;
        boolean saved = false;
        try {
            fos = new FileOutputStream(tmpFile);
            byte[] buf = new byte[1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            // The stream is closed before the rename and nulled so finally does not close it
            // again.
            fos.close();
            fos = null;
            // renameTo returns false on failure, leaving saved false.
            saved = tmpFile.renameTo(mFile);
        } catch (Exception e) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            // On any failure the temporary file is removed, so no partial download stays behind.
            if (!saved) {
                tmpFile.delete();
            }
        }
    }
}
