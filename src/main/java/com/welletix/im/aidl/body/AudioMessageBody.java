package com.welletix.im.aidl.body;

import com.google.gson.annotations.Expose;

/**
 * Body of a voice message; its length in seconds.
 */
public class AudioMessageBody extends FileMessageBody {

    @Expose
    private int audioLength;

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }
}
