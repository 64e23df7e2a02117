package com.welletix.widget;

/**
 * Setters return RiseNumberTextView so configuration can be chained before start() runs the
 * animation.
 */
public interface RiseNumberBase {

	/*
	* set the start and end number
	* @param start
	* @param end
	* */
	public RiseNumberTextView withNumber(float start, float end);

	/*
	* set the start and end number
	* @param start
	* @param end
	* */
	public RiseNumberTextView withNumber(int start, int end);

	/*
	* the duration of the animation
	* @param duration
	* */
	public RiseNumberTextView setDuration(long duration);

	void setOnEnd(RiseNumberTextView.EndListener callback);

	/*
	* run the animation
	* */
	public void start();


}
