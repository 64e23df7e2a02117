package com.cyrera.widget;

/**
 * Global switch for static data, off by default; set true to enable.
 */
public class StaticDataSwitch {
    /**
     * 静态数据开关
     */
    public static boolean OPSTATICDATA = false;//true 开启
}
