/*
 * A toggle switch drawn as a ball over a track background. Each click posts a SmoothRollRunnable
 * that re-posts itself every 10 ms, scrolling the layout so the ball slides by width pixels and
 * swapping the track drawable halfway. The checked flag flips only when the slide ends, so
 * isChecked() reports the old state during the animation, and clicks stay disabled until then.
 * setChecked jumps straight to the end position, while smmothsetChecked animates without calling
 * the listener.
 */
package com.welletix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welletix.jkysbase.R;
import com.welletix.jkysbase.DeviceUtil;

public class MyCheckBox extends RelativeLayout
        implements View.OnClickListener {
    private boolean isChecked;
    private View mViewBall;// 做滑动动画的小球
    private CheckBoxListener listener;
    /**
     * Travel distance of the ball in pixels (16dp); unchecked rests at scroll x 0 and checked
     * rests at -width.
     */
    private int width;

    public interface CheckBoxListener {
        void onMoveStart();

        void onMove();

        void onMoveEnd();
    }

    public void setCheckBoxListener(CheckBoxListener listener) {
        this.listener = listener;
    }

    class SmoothRollRunnable
            implements Runnable {
        private int duration = 500;
        private long mStartTime;
        /**
         * Zero marks the first frame, which only records the start time; after that it holds the
         * pixels moved so far.
         */
        private int mDeltaValue;
        private Interpolator mInterpolator;
        private final boolean isnotify;

        public SmoothRollRunnable() {
            this(true);
        }

        public SmoothRollRunnable(boolean isnotify) {
            // CycleInterpolator with 0.25 cycles yields sin(π/2·t), which rises from 0 to 1 over t
            // in [0,1], so the slide eases out and ends exactly at width.
            mInterpolator = new CycleInterpolator(0.25f);
            this.isnotify = isnotify;
        }

        public void run() {
            if (mDeltaValue == 0) {
                if (listener != null && isnotify) {
                    listener.onMoveStart();
                }
                mDeltaValue++;
                mStartTime = System.currentTimeMillis();
            } else {
                if (listener != null && isnotify) {
                    listener.onMove();
                }
                MyCheckBox.this.setClickable(false);
                // Elapsed time is scaled to 0..1000 and capped: 250 ms of 500 gives 500, so t=0.5
                // and sin(π/4)≈0.707; with a width of 32 px, mDeltaValue is 23, which is past
                // half, so the track swaps.
                long normalizedTime = Math.min(1000, 1000 *
                        (System.currentTimeMillis() - mStartTime) / duration);
                mDeltaValue = Math.round(width * mInterpolator
                        .getInterpolation(normalizedTime / 1000f));
                // A negative scroll shifts children right, so an unchecked box moves from 0 to
                // -width and a checked one moves from -width back to 0.
                scrollTo(isChecked ? mDeltaValue - width : -mDeltaValue, 0);
                if (mDeltaValue > width / 2) {
                    if (isChecked) {
                        setBackgroundResource(
                                R.drawable.cb_not_selected);
                    } else {
                        setBackgroundResource(
                                R.drawable.cb_selected);
                    }
                }
            }
            // The capped time makes mDeltaValue reach width, which stops the loop.
            if (mDeltaValue < width) {
                mViewBall.postDelayed(this, 10);
            } else {
                isChecked = !isChecked;
                if (listener != null && isnotify) {
                    listener.onMoveEnd();
                }
                MyCheckBox.this.setClickable(true);
            }
        }
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewBall = new ImageView(context);
        mViewBall.setBackgroundResource(
                R.drawable.cb_ball);
        this.setBackgroundResource(
                R.drawable.cb_not_selected);
        this.addView(mViewBall);
        this.setOnClickListener(this);
        width = DeviceUtil.dp2px(context, 16);
        // addView without params gave the ball RelativeLayout params, which are edited in place to
        // make it 24dp square.
        LayoutParams params = (LayoutParams) mViewBall
                .getLayoutParams();
        params.height = DeviceUtil.dp2px(context, 24);
        params.width = DeviceUtil.dp2px(context, 24);
    }

    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void onClick(View v) {
        mViewBall.post(new SmoothRollRunnable());
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        if (!isChecked) {
            scrollTo(0, 0);
            this.setBackgroundResource(
                    R.drawable.cb_not_selected);
        } else {
            scrollTo(-width, 0);
            this.setBackgroundResource(
                    R.drawable.cb_selected);
        }
    }

    public void smmothsetChecked(boolean isChecked) {
        // Posting only on a real change makes the flip at the end land on the requested state;
        // false suppresses listener callbacks.
        if (this.isChecked != isChecked) {
            mViewBall.post(new SmoothRollRunnable(false));
        }

    }

}
