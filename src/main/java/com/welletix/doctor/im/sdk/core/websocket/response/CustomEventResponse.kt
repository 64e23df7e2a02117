/*
 * Carries a custom socket event as an event type string and a raw data string.
 */
package com.welletix.doctor.im.sdk.core.websocket.response

class CustomEventResponse(val eventType: String, val data: String) {

}
