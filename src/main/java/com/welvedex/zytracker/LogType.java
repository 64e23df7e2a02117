package com.welvedex.zytracker;

import kotlin.h_2;

/**
 * Severity passed to TrackerCallback.log alongside a tag.
 */
@h_2
public enum LogType {
    Core,Normal,Error;
}
