package com.welvedex.zytracker.data.bean;

import kotlin.h_2;

/**
 * 事件
 */
@h_2
public class Event {
}
