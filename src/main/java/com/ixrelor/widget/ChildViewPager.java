/*
 * A ViewPager for use inside a scrolling parent: once a drag moves sideways past a small threshold
 * from where it was pressed, it asks the parent to stop intercepting touches, so this pager keeps
 * the gesture.
 */
package com.ixrelor.widget;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {

	private int MAX_X = 3;
	private float mDownX;

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The threshold is set as 3 dp and converted once to whole pixels, so at density 2.0 it
		// becomes 6 px.
		MAX_X = dp2px(MAX_X);

	}

	@Override
	public boolean onTouchEvent(android.view.MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			float diffX = Math.abs(ev.getX() - mDownX);
			if (diffX > MAX_X) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}

		return super.onTouchEvent(ev);
	}

	private int dp2px(int dp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext()
				.getResources().getDisplayMetrics()));

	}
}
