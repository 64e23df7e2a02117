/*
 * Holds two int mode constants: MODE_EXPOSE is 1 and MODE_NULLS is 0.
 */
package com.welvedex.zytracker.utils;


public final class JsonUtilKt {
    public static final int MODE_EXPOSE = 1;
    public static final int MODE_NULLS = 0;
}
