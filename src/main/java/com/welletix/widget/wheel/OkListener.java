/*
 * Callback receiving the popup and the chosen text when OK is pressed.
 */
package com.welletix.widget.wheel;

import android.widget.PopupWindow;

public interface OkListener {
    boolean onOkClick(PopupWindow popupWindow, String value);
}
