/*
 * A toggle switch made of a ball image sliding over a track background. A click posts a runnable
 * that repeats about every 10 ms, scrolls the layout by up to 19 dp and swaps the track drawable
 * once past halfway. The checked state flips only when the move ends. setChecked jumps straight to
 * either end with no animation. An optional listener hears the start, each frame and the end of
 * the move.
 */
package com.ixrelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkysbase.DeviceUtil;

public class MyCheckBox extends RelativeLayout implements View.OnClickListener {

	private boolean isChecked;
	private int width;
	private View mViewBall;
	private CheckBoxListener listener;

	public MyCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);

		mViewBall = new ImageView(context);
		mViewBall.setBackgroundResource(R.drawable.cb_ball);
		setBackgroundResource(R.drawable.cb_not_selected);
		addView(mViewBall);
		setOnClickListener(this);

		// The ball's travel in pixels; checked means the content is scrolled to -width, which
		// shifts the ball right by that amount.
		width = DeviceUtil.dp2px(19.0);
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
		if (!isChecked) {
			scrollTo(0, 0);
			setBackgroundResource(R.drawable.cb_not_selected);
		} else {
			scrollTo(-width, 0);
			setBackgroundResource(R.drawable.cb_selected);
		}
	}

	@Override
	public void onClick(View v) {
		// Each click creates a new runnable, so each animation has its own start time and its own
		// delta starting at 0.
		mViewBall.post(new SmoothRollRunnable());
	}

	class SmoothRollRunnable implements Runnable {
		private long mStartTime;
		private int duration = 500;
		private int mDeltaValue;
		private Interpolator mInterpolator = new CycleInterpolator(0.25f);

		public void run() {
			// The first run only records the start time and fires onMoveStart; raising the delta
			// to 1 sends later frames into the animation branch.
			if (mDeltaValue == 0) {
				if (listener != null) {
					listener.onMoveStart();
				}
				mDeltaValue++;
				mStartTime = System.currentTimeMillis();
			} else {
				if (listener != null) {
					listener.onMove();
				}
				setClickable(false);
				long curTime = System.currentTimeMillis();
				// Integer math scales elapsed time to 0..1000, clamps it, then divides: 250 ms of
				// 500 gives 500, so 0.5. CycleInterpolator(0.25) computes sin(2π·0.25·t), which
				// reaches 1 at t = 1, so the delta ends exactly at width.
				float normalizedTime = Math.min(1000, 1000 * (curTime - mStartTime) / duration);
				normalizedTime = normalizedTime / 1000;
				mDeltaValue = Math.round(width * mInterpolator.getInterpolation(normalizedTime));
				// While checked, the scroll runs from -width back toward 0; otherwise it runs from
				// 0 toward -width.
				scrollTo(isChecked ? mDeltaValue - width : -mDeltaValue, 0);
				if (mDeltaValue > width / 2) {
					if (isChecked) {
						setBackgroundResource(R.drawable.cb_not_selected);
					} else {
						setBackgroundResource(R.drawable.cb_selected);
					}
				}
			}

			// The loop stops when the delta reaches width. isChecked() reports the old state until
			// this branch flips it.
			if (mDeltaValue < width) {
				mViewBall.postDelayed(this, 10);
			} else {
				if (listener != null) {
					listener.onMoveEnd();
				}
				isChecked = !isChecked;
				setClickable(true);
			}
		}
	}

	public void setCheckBoxListener(CheckBoxListener listener) {
		this.listener = listener;
	}

	public interface CheckBoxListener {
		void onMoveStart();

		void onMove();

		void onMoveEnd();
	}
}
