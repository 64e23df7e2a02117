/*
 * Declares no fields or methods, so an instance differs from others only by its type.
 */
package com.welletix.event;

public class RefreshDrInfoEvent {
}
