package com.welletix.jkysbase.emoji;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

/**
 * Message text keeps faces as unicode; the screens show them as bracketed codes ("[1f604]") drawn
 * with the drawables of {@link MsgFaceUtils}.
 */
public class ParseEmojiMsgUtil {

    /** "[1f604]" → the unicode character U+1F604. */
    public static String convertUnicode(String emojiCode) {
        String hex = emojiCode.replace("[", "").replace("]", "");
        return new String(Character.toChars(Integer.parseInt(hex, 16)));
    }

    /** Text typed with faces (bracketed codes) → the message text to send, faces as unicode. */
    public static String convertToMsg(CharSequence text) {
        String msg = text.toString();
        for (int i = 0; i < MsgFaceUtils.faceImgNames.length; i++) {
            msg = msg.replace(MsgFaceUtils.faceImgNames[i], MsgFaceUtils.faceImgUnicodes.get(i));
        }
        return msg;
    }

    public static String convertToMsg(CharSequence text, Context context) {
        return convertToMsg(text);
    }

    /** Text with bracketed codes → the same text with each known code drawn as its face. */
    public static SpannableString getExpressionString(Context context, String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (text == null) {
            return spannable;
        }
        for (int i = 0; i < MsgFaceUtils.faceImgNames.length; i++) {
            String code = MsgFaceUtils.faceImgNames[i];
            for (int start = text.indexOf(code); start >= 0; start = text.indexOf(code, start + code.length())) {
                spannable.setSpan(new ImageSpan(context, MsgFaceUtils.faceImgs[i]), start, start + code.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
