/*
 * Declares login, close, string send and connection check for a socket.
 */
package com.welletix.doctor.im.sdk.core.websocket.source;

public interface IWebSocketClient {

  void doLogin();

  void doClose();

  boolean doSendMessage(String message);

  boolean isConntectd();
}
