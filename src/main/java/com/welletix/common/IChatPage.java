/*
 * Implemented by chat pages to expose a long tag and foreground state.
 */
package com.welletix.common;

public abstract interface IChatPage
{
  public abstract long getPageTag();

  public abstract boolean isFrontPage();
}
