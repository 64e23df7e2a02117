package com.welletix.widget.wheel.multiselect;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions has changed
 * Wheel各项监听
 */
public interface OnWheelChangedListener {
	
	/**
	 * Callback method to be invoked when current item changed
	 * @param wheel the wheel view whose state has changed
	 * @param oldValue the old value of current item
	 * @param newValue the new value of current item
	 */
	void onChanged(WheelView2 wheel, int oldValue, int newValue);
}
