/*
 * An Android InputFilter that blocks any insertion holding an emoji-like character and caps the
 * whole text at mMax chars. It shows a toast with msg whenever it drops or trims input. The
 * framework calls filter for each edit, passing the new text source[start,end) and the replaced
 * span dest[dstart,dend).
 */
package com.welletix.jkyscommon;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;

import com.welletix.jkysbase.ZernToast;

import java.util.regex.Pattern;

public class MyInputFilter implements InputFilter {
    private int mMax;
    private Context context;
    private String msg;

    /**
     * The matcher scans the whole of source, not only start..end, so a match anywhere in it
     * rejects the edit.
     */
    Pattern emoji = Pattern.compile("(?:[\ud83c\udf00-\ud83d\uddff]|[\ud83e\udd00-\ud83e\uddff]|[\ud83d\ude00-\ud83d\ude4f]|[\ud83d\ude80-\ud83d\udeff]|[\u2600-\u26ff]\ufe0f?|[\u2700-\u27bf]\ufe0f?|\u24c2\ufe0f?|[\ud83c\udde6-\ud83c\uddff]{1,2}|[\ud83c\udd70\ud83c\udd71\ud83c\udd7e\ud83c\udd7f\ud83c\udd8e\ud83c\udd91-\ud83c\udd9a]\ufe0f?|[#*0-9]\ufe0f?\u20e3|[\u2194-\u2199\u21a9-\u21aa]\ufe0f?|[\u2b05-\u2b07\u2b1b\u2b1c\u2b50\u2b55]\ufe0f?|[\u2934\u2935]\ufe0f?|[\u3030\u303d]\ufe0f?|[\u3297\u3299]\ufe0f?|[\ud83c\ude01\ud83c\ude02\ud83c\ude1a\ud83c\ude2f\ud83c\ude32-\ud83c\ude3a\ud83c\ude50\ud83c\ude51]\ufe0f?|[\u203c\u2049]\ufe0f?|[\u25aa\u25ab\u25b6\u25c0\u25fb-\u25fe]\ufe0f?|[\u00a9\u00ae]\ufe0f?|[\u2122\u2139]\ufe0f?|\ud83c\udc04\ufe0f?|\ud83c\udccf\ufe0f?|[\u231a\u231b\u2328\u23cf\u23e9-\u23f3\u23f8-\u23fa]\ufe0f?)", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);//表情符号


    public MyInputFilter(int mMax, Context context) {
        this(mMax,context,"格式不对");
    }

    public MyInputFilter(int mMax, Context context, String msg) {
        this.mMax = mMax;
        this.context = context;
        this.msg = msg;
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {

        // The emoji check runs first, so an emoji insertion is dropped even when there is room
        // left for it.
        if (emoji.matcher(source).find()) {
            //监听到输入表情
            ZernToast.showToast(context.getApplicationContext(),msg,Gravity.CENTER,0,0);
            // Returning "" discards the whole insertion.
            return "";
        } else {

            // Room left once the replaced span is removed. For example, mMax 10, dest length 8 and
            // 2 chars replaced give keep = 10 - 6 = 4.
            int keep = mMax - (dest.length() - (dend - dstart));

            if (keep <= 0) {
                ZernToast.showToast(context.getApplicationContext(),msg);
                return "";
            } else if (keep >= end - start) {
                // Returning null tells the framework to accept source unchanged.
                return null; // keep original
            } else {
                // This turns keep into an end index within source. With start 0, end 6 and keep 4,
                // the result is subSequence(0,4).
                keep += start;
                ZernToast.showToast(context.getApplicationContext(),msg);
                // If the last kept char is a high surrogate, it is dropped so that a surrogate
                // pair is not split. If nothing is left after that, the insertion becomes empty.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                return source.subSequence(start,keep);

            }
        }
    }

    public int getMax(){
        return mMax;
    }
}
