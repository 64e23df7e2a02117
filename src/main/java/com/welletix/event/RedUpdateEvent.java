package com.welletix.event;

/**
 * Posted after unread system messages were read, so the red dots showing them are updated.
 */
public class RedUpdateEvent {
}
