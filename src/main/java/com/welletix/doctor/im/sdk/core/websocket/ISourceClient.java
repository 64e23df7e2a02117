package com.welletix.doctor.im.sdk.core.websocket;

public interface ISourceClient {

  /**
   * @param userId  登录id
   * @param password 登录密码
   */
  void doLogin(String userId, String password);

  void doLogout();

  /**
   * 补偿
   */
  void doCompensate();

  /**
   * Accepts any IMRequestData and returns a boolean outcome to the caller.
   */
  boolean sendMessage(IMRequestData imRequestData);

  boolean onDestory();

  void tryConnectCompensate();
}
