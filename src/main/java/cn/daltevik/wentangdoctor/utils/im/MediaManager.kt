/*
 * Keeps one MediaPlayer at a time. playSound releases the previous player, prepares the new path
 * asynchronously and reports each stage to the MediaPlayerCallback. The started flag follows those
 * listeners, so isStart tells whether playback actually began. reset stops and resets the player;
 * release also frees it and clears filepathstrings.
 */
package cn.daltevik.wentangdoctor.utils.im

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer

/**
 * Plays one voice message at a time; [filepathstrings] names the one playing.
 */
object MediaManager {
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set only once the player is prepared and started. Cleared on completion, error or reset, so
     * stop() is called only on a player that really started.
     */
    private var started = false

    /** The file or URL last handed to [playSound]. */
    @JvmField
    var filepathstrings: String? = null

    @JvmStatic
    fun playSound(context: Context, path: String, callback: MediaPlayerCallback) {
        release()
        filepathstrings = path
        val player = MediaPlayer()
        mediaPlayer = player
        try {
            player.setAudioAttributes(
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
            )
            player.setOnPreparedListener {
                it.start()
                started = true
                callback.onStartListener(it)
            }
            player.setOnCompletionListener {
                started = false
                callback.onCompletion(it)
            }
            player.setOnErrorListener { mp, _, _ ->
                started = false
                callback.onErrorListener(mp)
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                true
            }
            player.setDataSource(context, android.net.Uri.parse(path))
            // onPrepareLoading comes before prepareAsync, so the caller can show loading until
            // onStartListener.
            callback.onPrepareLoading(player)
            player.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            started = false
            callback.onErrorListener(player)
        }
    }

    @JvmStatic
    fun isStart(): Boolean = started && mediaPlayer != null

    /** Stops what plays and forgets it. */
    @JvmStatic
    fun reset() {
        mediaPlayer?.let {
            try {
                // If stop or reset throws IllegalStateException, it is caught so that started is
                // still cleared below.
                if (started) it.stop()
                it.reset()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
        started = false
    }

    @JvmStatic
    fun release() {
        reset()
        mediaPlayer?.release()
        mediaPlayer = null
        filepathstrings = null
    }
}
