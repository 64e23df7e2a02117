package com.welletix.jkysbase.widget;

import android.content.Context;
import android.text.Spanned;
import android.widget.TextView;

import com.welletix.jkyscommon.MyInputFilter;

/**
 * Caps a field at max chars and refuses emoji (as MyInputFilter does, showing msg), and keeps the
 * counter view beside the field showing "length/max".
 */
public class EditTextLengthFilter extends MyInputFilter {

    private final TextView counter;

    public EditTextLengthFilter(Context context, int max, TextView counter, String msg) {
        super(max, context, msg);
        this.counter = counter;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        // null keeps the whole insertion
        int inserted = result == null ? end - start : result.length();
        counter.setText((dest.length() - (dend - dstart) + inserted) + "/" + getMax());
        return result;
    }
}
