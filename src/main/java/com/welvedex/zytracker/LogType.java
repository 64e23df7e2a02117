/*
 * Three log categories that TrackerCallback.log receives with each message.
 */
package com.welvedex.zytracker;


public enum LogType {
    Core,Normal,Error;
}
