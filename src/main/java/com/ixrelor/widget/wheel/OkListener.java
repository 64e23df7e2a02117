/*
 * Called when a picker's confirm button is tapped, with the popup itself and the chosen text.
 */
package com.ixrelor.widget.wheel;

import android.widget.PopupWindow;

public interface OkListener {

	void onOkClick(PopupWindow popupWindow,String iniTxt);

}
