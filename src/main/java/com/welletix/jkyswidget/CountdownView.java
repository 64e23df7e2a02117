/*
 * Drives the text with a CountDownTimer ticking each second: ticks show the label and the seconds
 * left, and finishing restores the bare label and runs the end action. setTime must come before
 * star.
 */
package com.welletix.jkyswidget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text (the start page's "skip") followed by the seconds left of a countdown; at zero it runs the end action.
 */
public class CountdownView extends AppCompatTextView {

    private CharSequence label = "";
    private long time;
    private Action endAction;
    private CountDownTimer timer;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this String overload records the label; text set as another CharSequence is not kept.
     */
    public void setText(String text) {
        label = text;
        super.setText(text);
    }

    public void setTime(long millis) {
        time = millis;
    }

    public void setEndAction(Action action) {
        endAction = action;
    }

    public void star() {
        cancel();
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 4500 ms left shows 5s; super.setText leaves the stored label
                // unchanged.
                CountdownView.super.setText(label + " " + ((millisUntilFinished + 999) / 1000) + "s");
            }

            @Override
            public void onFinish() {
                CountdownView.super.setText(label);
                if (endAction != null) {
                    endAction.onAction();
                }
            }
        }.start();
    }

    /**
     * A cancelled timer never calls onFinish, so the end action is skipped.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
