package com.welvedex.zytracker.data.bean;


/**
 * 事件
 */
public class Event {
}
