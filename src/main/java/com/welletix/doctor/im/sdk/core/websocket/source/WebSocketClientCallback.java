/*
 * Reports open, message and close events with the client that raised them; logout carries only a
 * message.
 */
package com.welletix.doctor.im.sdk.core.websocket.source;

public interface WebSocketClientCallback {

  void onOpened(IWebSocketClient webSocketClient);

  void onMessage(IWebSocketClient webSocketClient, String message);

  void onClosed(IWebSocketClient webSocketClient, String message);

  void onLoginOut(String message);

}
