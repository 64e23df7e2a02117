/*
 * Builds an OnSafelyClickWrapper around a given plain View.OnClickListener.
 */
package com.welletix.common;

import android.view.View;

public abstract interface OnSafelyClickWrapperFactory
{
  public abstract OnSafelyClickWrapper create(View.OnClickListener listener);
}
