package com.cyrera.event;

/**
 * Posted after the user's profile or certification changed, so screens showing it reload it.
 */
public class ChangeUserInfoEvent {
}
