/*
 * The contract for a counting-number text view: target number, duration, end callback, then start.
 */
package com.ixrelor.widget;

public interface RiseNumberBase {

	RiseNumberTextView withNumber(float number);
	RiseNumberTextView withNumber(int number);
	RiseNumberTextView setDuration(long duration);
	void setOnEnd(RiseNumberTextView.EndListener callback);
	public void start();
	
}
