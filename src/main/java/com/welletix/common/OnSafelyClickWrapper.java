/*
 * Click listener contract adding an onSafelyClick(View) method alongside onClick.
 */
package com.welletix.common;

import android.view.View;

public abstract interface OnSafelyClickWrapper
  extends View.OnClickListener
{
  public abstract void onSafelyClick(View view);
}
