/*
 * ARouter IProvider contract for the session token and uid, plus login and logout flags; uid is
 * set as String, read as long.
 */
package com.welletix.arouter.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public abstract interface IUserInfoService extends IProvider
{
  public abstract String getToken();

  public abstract long getUid();

  public abstract void setLoginInfo();

  public abstract void setLogoutInfo();

  public abstract void setToken(String token);

  public abstract void setUid(String uid);
}
