/*
 * String constants name the event types, int constants give the upload status codes, and further
 * strings name one table per event kind.
 */
package com.welvedex.zytracker.data.bean;


public final class EventKt {
    /**
     * 全部获取
     */
    public static final String TYPE_ALL = "all";
    /**
     * {@link LogInfo} 埋点对象
     */
    public static final String TYPE_BURIED = "buried";
    /**
     * 日志
     */
    public static final String TYPE_LOG = "log";
    /**
     * 错误统计
     */
    public static final String TYPE_ERROR = "error";
    /**
     * 来源统计
     */
    public static final String TYPE_ACTION= "action";
    /**
     * 渠道统计
     */
    public static final String TYPE_CODE = "code";

    public static final String TYPE_DEBUG_LOG = "";

    public static final int STATUS_DEFAULT = 0;

    public static final int STATUS_WAIT = 1;

    /**
     * Status codes run 0 default, 1 waiting, 2 uploading, 3 complete. DebugLogInfo stores
     * whichever value updateStatus passes, while LogInfo and TrackerInfo always report -1.
     */
    public static final int STATUS_UPLOAD = 2; // uploading

    public static final int STATUS_COMPLETE = 3; // complete

    /**
     * One table name per type string: code, error and action match their type, and buried maps to
     * tab_event_tracker.
     */
    public static final String TABLE_NAME_CODE = "tab_event_code";
    public static final String TABLE_NAME_ERROR = "tab_event_error";
    public static final String TABLE_NAME_ACTION = "tab_event_action";
    public static final String TABLE_NAME_BURIED = "tab_event_tracker";

    /**
     * 记录db
     */
    public static final String TABLE_DEBUG_LOG_INFO = "tab_debug_log_info";

    public static final String TABLE_LOG_INFO = "tab_Log_info";

    /**
     * 追踪用户
     */
    public static final String TABLE_TRACKER_INFO = "tab_tracker_info";
}
