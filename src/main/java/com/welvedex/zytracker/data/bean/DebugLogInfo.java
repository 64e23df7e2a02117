/*
 * Holds one tracked event, like LogInfo, but also carries utoken and keeps a status that
 * updateStatus can change. Fields marked @Expose are the ones Gson writes when it is set to
 * exclude unannotated fields. In that mode the generated id and the status are left out.
 */
package com.welvedex.zytracker.data.bean;

import com.google.gson.annotations.Expose;
import com.welvedex.zytracker.utils.UUIDUtil;

public class DebugLogInfo extends LogEvent {
    // primary key
    public String id = UUIDUtil.Companion.createUuid();
    /**
     * 事件追踪id，相同则说明是同一次点击
     */
    @Expose public String trackId;
    /**
     * 用户id
     */
    @Expose public String uid;
    /**
     * token
     */
    @Expose public String utoken;
    /**
     * 是否登录
     */
    @Expose public boolean isLogin;
    /**
     * 操作类型
     */
    @Expose public String actionType;
    /**
     * 事件名称
     */
    @Expose public String eventName;
    /**
     * 开始时间
     */
    @Expose public long startTime;
    /**
     * 耗时时间
     */
    @Expose public long durationTime;
    /**
     * 页面url
     */
    @Expose public String pageId;
    /**
     * 上一个页面url，没有则为空
     */
    @Expose public String referrerId;
    /**
     * 网络类型
     */
    @Expose public String netType;
    /**
     * 匹配接口字段
     */
    @Expose public String custom;
    /**
     * 会话
     */
    @Expose public String sessionId;
    /**
     * 源事件id
     */
    @Expose public String sourceEventId;
    /**
     * 主事件id
     */
    @Expose public String masterId;
    /**
     * 事件追踪的时间戳（毫秒）
     */
    @Expose public long trackTime;

    int status;

    /**
     * Copies each argument as given, with no null checks. The id comes from the field initializer,
     * so each instance gets a new UUID.
     */
    public DebugLogInfo(String trackId, String uid, String utoken, boolean isLogin, String actionType, String eventName, long startTime, long durationTime, String pageId, String referrerId, String netType, String custom, String sessionId, String sourceEventId, String masterId, long trackTime) {
        this.trackId = trackId;
        this.uid = uid;
        this.utoken = utoken;
        this.isLogin = isLogin;
        this.actionType = actionType;
        this.eventName = eventName;
        this.startTime = startTime;
        this.durationTime = durationTime;
        this.pageId = pageId;
        this.referrerId = referrerId;
        this.netType = netType;
        this.custom = custom;
        this.sessionId = sessionId;
        this.sourceEventId = sourceEventId;
        this.masterId = masterId;
        this.trackTime = trackTime;
    }

    @Override
    public int getEventStatus() {
        return status;
    }

    @Override
    public void updateStatus(int status) {
        this.status = status;
    }

    /**
     * Returns "buried", the same type string as LogInfo and TrackerInfo, so the type alone does
     * not tell these classes apart.
     */
    @Override
    public String getEventType() {
        return EventKt.TYPE_BURIED;
    }
}
