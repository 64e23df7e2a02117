/*
 * Single-method callback that receives both motion events and the fling velocities and returns a
 * boolean.
 */
package com.welvedex.doctor.uiframework.widget.photoview;

import android.view.MotionEvent;

/**
 * 用于单指滑动（fling）监听
 */

public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
