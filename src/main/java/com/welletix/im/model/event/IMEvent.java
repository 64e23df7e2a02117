package com.welletix.im.model.event;

/**
 * Posted after a message was sent from a chat; the patient lists refresh on it.
 */
public class IMEvent {
}
