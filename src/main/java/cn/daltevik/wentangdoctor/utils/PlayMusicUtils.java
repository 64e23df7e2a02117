/*
 * Plays a fixed notification sound, preferring a copy cached under the app's internal files
 * directory and otherwise streaming it from a remote address while a background thread downloads
 * it for later calls. playMusic checks the cache with isLocalExsites; on a miss it starts a thread
 * that runs downloadMusic, then loadMusicFromNet, then saveMusicToFile, and plays the network
 * source through playUrlMusic at the same time. The cached path is built the same way in three
 * places: FileUtil.getInternalFilesDir(context, dir), then the separator, then the name. Each
 * MediaPlayer is prepared asynchronously, started in its prepared callback and released when
 * playback completes or setup fails.
 */
package cn.daltevik.wentangdoctor.utils;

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
     * Remote source used both for streaming playback and for the background download in playMusic.
     */
    public static String musicUrl = "http://downloads.example/files/aud/sugar_music.mp3";

    /**
     * Name and subdirectory of the cached copy; isLocalExsites, saveMusicToFile and playSdMusic
     * all combine them with the internal files directory, so changing either changes where all
     * three look.
     */
    public static String Music_FILE_NAME = "sugar_music.mp3" ;
    public static String Music_FILE_DIR = "/music";

    //判断文件是否存在
    private static Boolean isLocalExsites(Context context, String filePatch, String filePatchName) {
        // An empty directory path counts as "not cached", which sends playMusic to the network
        // branch.
        String path = FileUtil.getInternalFilesDir(context, filePatch);
        if(TextUtils.isEmpty(path)){
            return  false;
        }
        //判断文件是否存在
        String FileName = path + File.separator + filePatchName ;
        File file =  new File(FileName);
        return file.exists();
    }

    //http下载音乐文件
    private static void loadMusicFromNet(Context context, String musicUrl, String filePatch, String filePatchName) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(musicUrl);
            connection = (HttpURLConnection) url.openConnection();
            // The connect and read waits are each limited to 5 s.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // try-with-resources closes the stream before the finally block disconnects; any
            // exception (bad URL, timeout, HTTP error from getInputStream) is swallowed, so a
            // failed download leaves no cached file and the next call streams again.
            try (InputStream inputStream = connection.getInputStream()) {
                saveMusicToFile(context, filePatch, filePatchName, inputStream);
            }
        } catch (Exception e) {
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }




    // 播放提示音乐：本地已有则播放本地文件，否则播放网络地址并在后台下载
    public static void playMusic(final Context context) {

        if(isLocalExsites(context, Music_FILE_DIR, Music_FILE_NAME)){
            //存在,执行播放方法
            playSdMusic(context, Music_FILE_DIR,Music_FILE_NAME);
        }else{
            //不存在 执行播放网络地址方法 并且创建线程，下载下来
            new Thread(new Runnable( ){
                public void run( ){
                    // The application context is passed so that the download thread holds it
                    // rather than the caller's context.
                    downloadMusic(context.getApplicationContext(), musicUrl, Music_FILE_DIR, Music_FILE_NAME) ;
                }
            }).start();
            // Streaming starts right after the thread is launched, so the file can be fetched
            // twice at once: once by the player and once by the download.
            playUrlMusic(context, musicUrl) ;
        }

    }

    //http下载音乐文件
    static void downloadMusic(Context context, String musicUrl, String filePatch, String filePatchName) {
        loadMusicFromNet(context, musicUrl, filePatch, filePatchName) ;
    }

    // 保存音乐文件
    public static void saveMusicToFile(Context context, String filePatch, String filePatchName, InputStream inputStream) {
        // If there is no directory, the method returns without reading inputStream; the caller's
        // try-with-resources still closes it.
        String path = FileUtil.getInternalFilesDir(context, filePatch);
        if(TextUtils.isEmpty(path)){
            return ;
        }

        //判断文件是否存在
        String FileName = path + File.separator + filePatchName ;
        File file =  new File(FileName);
        File tempFile;
        try {
            // The temp file is created in the target's own directory, so the later renameTo stays
            // within one directory; if creation fails, the save is abandoned.
            tempFile = File.createTempFile("tmp_" + filePatchName, ".tmp", file.getParentFile());
        } catch (Exception e) {
            //文件创建失败
            return;
        }
        try {
            // The data is written to a temporary file first; the rename then replaces the
            // previous copy.
            try (FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                byte[] b = new byte[1024];
                int i ;
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while((i=inputStream.read(b)) != -1){
                    fileOutputStream.write(b,0,i);
                }
            }
            // Reached only if the whole copy succeeded, so an interrupted download never replaces
            // an existing cached file.
            tempFile.renameTo(file);
        } catch (Exception e ) {

        } finally {
            // After a successful rename the temp path no longer exists, so this delete only
            // removes leftovers from a failed copy or rename.
            tempFile.delete();
        }
    }

    // 播放网络音乐
    public static void playUrlMusic(final Context context, String musicUrl) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 设置播放音量
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setVolume(streamMaxVolume, streamMaxVolume);
        // Prepare资源
        try {
            mediaPlayer.setDataSource(musicUrl);
            mediaPlayer.prepareAsync ( );
            mediaPlayer.setOnPreparedListener ( new MediaPlayer.OnPreparedListener ( ) {
                @Override
                public void onPrepared (MediaPlayer mp) {
                    mp.start();
                }
            } ) ;
        } catch (Exception e) {
            // On setup failure the player is released and set to null, so the completion listener
            // below is not attached.
            try {
                mediaPlayer.release ( );
                mediaPlayer = null;
            } catch ( Exception e1 ) {
            }
        }
        // audio资源播放完成监听
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener ( new MediaPlayer.OnCompletionListener ( ) {
                @Override
                public void onCompletion ( MediaPlayer mp ) {
                    // Releasing in the completion callback means each call owns one player for
                    // exactly one playback.
                    mp.release ( ) ;
                }
            } ) ;
        }
    }
    
    private static void playSdMusic(final Context context, String filePatch, String filePatchName) {
        // The player is final so the anonymous callbacks below can use it directly instead of
        // their mp argument.
        final MediaPlayer mediaPlayer = new MediaPlayer();
        String path = FileUtil.getInternalFilesDir(context, filePatch);
        if(TextUtils.isEmpty(path)){
            return;
        }
        //判断文件是否存在
        String FileName = path + File.separator + filePatchName ;
        File file =  new File(FileName);
        if(!file.exists()){
            return;
        }
        // Prepare资源
        try {
            mediaPlayer.setDataSource( file.getPath());
            mediaPlayer.prepareAsync ( );
            mediaPlayer.setOnPreparedListener ( new MediaPlayer.OnPreparedListener ( ) {
                @Override
                public void onPrepared (MediaPlayer mp) {
                    mediaPlayer.start();
                }
            } ) ;
            // audio资源播放完成监听
            mediaPlayer.setOnCompletionListener ( new MediaPlayer.OnCompletionListener ( ) {
                @Override
                public void onCompletion ( MediaPlayer mp ) {
                    mediaPlayer.release ( );
                }
            } ) ;
        } catch (Exception e) {
            try {
                mediaPlayer.release ( );
            } catch ( Exception e1 ) {
            }
        }
    }
}
