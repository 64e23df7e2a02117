/*
 * Gathers shared string keys and one integer version as static final constants; Java inlines such
 * compile-time constants into the code that uses them, so a changed value reaches callers only
 * once they are recompiled.
 */
package com.peldebex.avchat.txavchat.bean;


public final class CallModelKt {
    public static final String SIGNALING_EXTRA_KEY_CALL_TYPE = "call_type";
    public static final String SIGNALING_EXTRA_KEY_LINE_BUSY = "line_busy";
    public static final String SIGNALING_EXTRA_KEY_CALL_END = "call_end";
    public static final String SIGNALING_EXTRA_KEY_EXTRADATA = "zy_data";
    public static final String SIGNALING_EXTRA_KEY_CODE = "zy_video_code";
    public static final int VALUE_PROTOCOL_VERSION = 1;
    public static final String SIGNALING_EXTRA_KEY_VERSION = "version";
    public static final String SIGNALING_EXTRA_KEY_ROOM_ID = "room_id";
}
