/*
 * Event type with no fields, signalling that the IM unread count changed.
 */
package com.welletix.jkysbase.event;

public class ImCountChangeEvent {
    // IM未读条数的变化
}
