package com.welletix.jkysbase.emoji;

import android.content.Context;

/**
 * Turns the unicode faces of a received message into the bracketed codes that
 * {@link ParseEmojiMsgUtil#getExpressionString} draws.
 */
public class EmojiParser {
    private static EmojiParser instance;

    private EmojiParser() {
    }

    public static synchronized EmojiParser getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiParser();
        }
        return instance;
    }

    public String parseEmoji(String text) {
        if (text == null) {
            return "";
        }
        for (int i = 0; i < MsgFaceUtils.faceImgNames.length; i++) {
            text = text.replace(MsgFaceUtils.faceImgUnicodes.get(i), MsgFaceUtils.faceImgNames[i]);
        }
        return text;
    }
}
