/*
 * Measures itself at the width it is offered and forces the height to width times mRate, passing
 * both specs as EXACTLY. Init reads the ratio and clamp bounds from styleable attributes, and
 * setmRate keeps later rates inside those bounds.
 */
package com.welletix.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.daltevik.wentangdoctor.R;

/**
 * ImageView whose height follows its width by a configurable ratio.
 */
public class FixedAspectRatioImageView extends ImageView {

	private int mAspectRatioWidth;
	private int mAspectRatioHeight;
	private float mRate;
	private float minRate;
	private float maxRate;

	/**
	 * Without attributes, Init falls back to the default ratio and bounds.
	 */
	public FixedAspectRatioImageView(Context context) {
		super(context);
		Init(context, null);
	}

	public FixedAspectRatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init(context, attrs);
	}

	public FixedAspectRatioImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		Init(context, attrs);
	}

	private void Init(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.fixedaspectratio);
		// Styleable index 1 is the width part, 0 the height part, 3 the lower bound and 2 the
		// upper. The defaults give 3/4 = 0.75, which Init does not clamp.
		mAspectRatioWidth = a.getInt(1, 4);
		mAspectRatioHeight = a.getInt(0, 3);
		minRate = a.getFloat(3, 0.5f);
		maxRate = a.getFloat(2, 1.4f);
		mRate = ((float) mAspectRatioHeight) / ((float) mAspectRatioWidth);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int origWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		// width holds the height here; for example, 400 px offered at rate 0.75 measures 400 by
		// 300.
		int width = (int) (origWidth * mRate);
		super.onMeasure(
				View.MeasureSpec.makeMeasureSpec(origWidth, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY));
	}

	public float getmRate() {
		return mRate;
	}

	public void setmRate(float mRate) {
		// Clamps the rate into [minRate, maxRate], so 2.0 becomes 1.4 with the defaults. The new
		// value is used at the next measure pass.
		if (mRate > maxRate) {
			this.mRate = maxRate;
		} else if (mRate < minRate) {
			this.mRate = minRate;
		} else {
			this.mRate = mRate;
		}
	}

}
