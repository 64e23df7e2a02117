package com.welletix.im.aidl.body;

import com.google.gson.annotations.Expose;

/**
 * Body of a text message (also the system prompts, Finish …).
 */
public class TextMessageBody extends BaseBody {

    @Expose
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
