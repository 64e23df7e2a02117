/*
 * ARouter IProvider contract: force logout with a message, refresh the account, update login info.
 */
package com.welletix.arouter.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public abstract interface IAppService extends IProvider
{
  public abstract void forceLogout(String message);

  public abstract void refreshAccount();

  public abstract void updateLoginInfo(String loginInfo);
}
