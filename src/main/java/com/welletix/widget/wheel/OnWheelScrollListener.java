/*
 * Callback pair marking the start and end of a wheel's scrolling.
 */
package com.welletix.widget.wheel;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);
    void onScrollingFinished(WheelView wheel);
}
