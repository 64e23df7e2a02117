/*
 * Reformats the whole text after every change. format strips anything that is not a digit, keeps
 * at most 11 digits and inserts the spaces again. The formatting flag stops the replace from
 * re-entering the watcher.
 */
package cn.daltevik.wentangdoctor.customview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A phone number field that shows the number in groups, "138 0013 8000"; getPhoneText() gives the
 * digits alone.
 */
public class PhoneEditText extends AppCompatEditText {
    private boolean formatting;

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_PHONE);
        // The limit of 13 is 11 digits plus two spaces. A longer paste is cut to 13 characters
        // before the watcher sees it.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s.replace calls this watcher again before it returns. The flag makes that nested
                // call return without formatting a second time.
                if (formatting) {
                    return;
                }
                String formatted = format(s.toString());
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
            }
        });
    }

    /** The digits of the number, without the spaces. */
    public String getPhoneText() {
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }

    static String format(String text) {
        // Removing every non-digit, old spaces included, lets each edit regroup the number from
        // scratch, so a deletion in the middle still groups correctly.
        String digits = text.replaceAll("\\D", "");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length() && i < 11; i++) {
            // The spaces go before the 4th and 8th digits, so "13800138000" becomes "138 0013
            // 8000" and "13800" becomes "138 00".
            if (i == 3 || i == 7) {
                builder.append(' ');
            }
            builder.append(digits.charAt(i));
        }
        return builder.toString();
    }
}
