/*
 * Puts LengthFilter's cap on an input and adds a toast naming the limit whenever an edit had to be
 * cut.
 */
package com.welletix.jkyscommon;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.welletix.jkysbase.ZernToast;

/** Keeps an input to maxLength characters and tells the user when typing went past it. */
public class DiagnosisInputFilter extends InputFilter.LengthFilter {
    private final int maxLength;
    private final Context context;

    public DiagnosisInputFilter(int maxLength, Context context) {
        super(maxLength);
        this.maxLength = maxLength;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        // LengthFilter returns null only when the whole insertion fits. For example, with max 10,
        // 8 chars present and 5 typed, it keeps 2, so the toast shows.
        if (result != null) {
            ZernToast.showToast(context, "最多输入" + maxLength + "个字");
        }
        return result;
    }
}
