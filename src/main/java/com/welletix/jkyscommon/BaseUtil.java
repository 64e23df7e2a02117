package com.welletix.jkyscommon;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.welletix.jkysbase.baseclass.BaseTopActivity;

/**
 * Helpers of the older login pages.
 */
public class BaseUtil {

    /**
     * Keeps button enabled only while edit holds exactly length characters (a whole phone number,
     * a whole verify code).
     */
    public static void UpVerifyCodeBtV(Context context, final TextView button, EditText edit, final int length) {
        button.setEnabled(edit.length() == length);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                button.setEnabled(s.length() == length);
            }
        });
    }

    /**
     * Finishes every live activity but the main screen (a class whose name contains
     * "MainActivity"), newest first.
     */
    public static void finishAllExceptMainActivity() {
        for (int i = BaseTopActivity.sActivities.size() - 1; i >= 0; i--) {
            Activity a = BaseTopActivity.sActivities.get(i);
            if (!a.isFinishing() && !a.getClass().getName().contains("MainActivity")) {
                a.finish();
                a.overridePendingTransition(0, 0);
            }
        }
    }
}
