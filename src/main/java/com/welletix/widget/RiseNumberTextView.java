package com.welletix.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * A text that counts from one number up to another over the duration when start() runs: whole
 * numbers for withNumber(int …), two decimals for withNumber(float …). The end listener hears when
 * the count has reached its end.
 */
public class RiseNumberTextView extends AppCompatTextView implements RiseNumberBase {

    public interface EndListener {
        void onEndFinish();
    }

    private float startNumber;
    private float endNumber;
    private boolean whole = true;
    private long duration = 1000;
    private EndListener endListener;
    private ValueAnimator animator;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public RiseNumberTextView withNumber(float start, float end) {
        startNumber = start;
        endNumber = end;
        whole = false;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(int start, int end) {
        startNumber = start;
        endNumber = end;
        whole = true;
        return this;
    }

    /** Counts from 0 to number. */
    public RiseNumberTextView withNumber(int number) {
        return withNumber(0, number);
    }

    public RiseNumberTextView withNumber(float number) {
        return withNumber(0f, number);
    }

    @Override
    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public void setOnEnd(EndListener callback) {
        endListener = callback;
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void start() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(startNumber, endNumber);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                show((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                show(endNumber);
                if (endListener != null) {
                    endListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    private void show(float value) {
        setText(whole ? String.valueOf(Math.round(value)) : String.format(Locale.CHINA, "%.2f", value));
    }
}
