/*
 * Callback contract for audio playback stages: preparing, started and error, plus completion from
 * MediaPlayer.OnCompletionListener.
 */
package cn.daltevik.wentangdoctor.utils.im;

import android.media.MediaPlayer;

public interface MediaPlayerCallback extends MediaPlayer.OnCompletionListener {
    void onPrepareLoading(MediaPlayer mediaPlayer);
    void onStartListener(MediaPlayer mediaPlayer);
    void onErrorListener(MediaPlayer mediaPlayer);
}
