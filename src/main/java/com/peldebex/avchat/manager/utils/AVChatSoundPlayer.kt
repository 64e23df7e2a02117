/*
 * Plays one call sound at a time from a single shared slot: play first stops whatever is sounding,
 * then either starts the device's default ringtone or builds a ToneGenerator for a supervisory
 * tone, and stop ends and releases both. Both methods are synchronized on the object, so the two
 * fields always change together.
 */
package com.peldebex.avchat.manager.utils

import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.media.ToneGenerator

/**
 * Call sounds: the ringtone for an incoming call, a tone for connecting, no answer, busy and refusal. One sound at a
 * time; stop ends it.
 */
object AVChatSoundPlayer {
    private var ringtone: Ringtone? = null
    private var tone: ToneGenerator? = null

    @JvmStatic
    @Synchronized
    fun play(type: RingerTypeEnum) {
        // Stopping first keeps at most one Ringtone or ToneGenerator alive; otherwise the previous
        // generator would be overwritten while still holding audio resources.
        stop()
        try {
            if (type == RingerTypeEnum.RING) {
                val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                // getRingtone may return null; ringtone then stays null and nothing sounds.
                ringtone = RingtoneManager.getRingtone(ContextUtils.context, uri)?.also { it.play() }
            } else {
                val t = ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME)
                // The generator is stored before startTone, so a later stop still releases it even
                // if startTone throws.
                tone = t
                t.startTone(
                    when (type) {
                        RingerTypeEnum.CONNECTING -> ToneGenerator.TONE_SUP_RINGTONE
                        RingerTypeEnum.PEER_BUSY -> ToneGenerator.TONE_SUP_BUSY
                        RingerTypeEnum.PEER_REJECT -> ToneGenerator.TONE_SUP_CALL_WAITING
                        else -> ToneGenerator.TONE_PROP_NACK
                    }
                )
            }
        } catch (e: Exception) {
            // Failures are only logged, so the caller never sees an error.
            android.util.Log.e(AVChatSoundPlayerKt.TAG, "play $type failed: $e")
        }
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        ringtone?.stop()
        ringtone = null
        tone?.stopTone()
        tone?.release()
        tone = null
    }
}

