/*
 * Callback reporting a wheel together with its old and new values.
 */
package com.welletix.widget.wheel;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
