/*
 * Holds one user-action event with a generated UUID id and @Expose fields for Gson. Builder
 * collects values through chained setters. build() then works out the login flag, reads the
 * current network type and stamps the track time before calling the constructor. Status is not
 * tracked: getEventStatus returns a fixed -1 and updateStatus ignores its argument, unlike
 * DebugLogInfo.
 */
package com.welvedex.zytracker.data.bean;

import com.google.gson.annotations.Expose;
import com.welvedex.zytracker.utils.NetworkHelper;
import com.welvedex.zytracker.utils.UUIDUtil;

/**
 * 用户行为相关记录
 */
public class LogInfo extends LogEvent {
    // primary key
    public  String id = UUIDUtil.Companion.createUuid();
    /**
     * 事件追踪id，相同则说明是同一次点击
     */
    @Expose public  String trackId;
    /**
     * 用户id
     */
    @Expose public  String uid;
    /**
     * 是否登录
     */
    @Expose public  boolean isLogin;
    /**
     * 操作类型
     */
    @Expose public  String actionType;
    /**
     * 事件名称
     */
    @Expose public  String eventName;
    /**
     * 开始时间
     */
    @Expose public  long startTime;
    /**
     * 耗时时间
     */
    @Expose public  long durationTime;
    /**
     * 页面url
     */
    @Expose public  String pageId;
    /**
     * 上一个页面url，没有则为空
     */
    @Expose public  String referrerId;
    /**
     * 网络类型
     */
    @Expose public  String netType;
    /**
     * 匹配接口字段
     */
    @Expose public  String custom;
    /**
     * 会话
     */
    @Expose public  String sessionId;
    /**
     * 源事件id
     */
    @Expose public  String sourceEventId;
    /**
     * 主事件id
     */
    @Expose public  String masterId;
    /**
     * 事件追踪的时间戳（毫秒）
     */
    @Expose public  long trackTime;

    /**
     * Copies every argument without checks. Callers that bypass Builder must supply isLogin,
     * netType and trackTime themselves.
     */
    public LogInfo(String trackId, String uid, boolean isLogin, String actionType, String eventName, long startTime, long durationTime, String pageId, String referrerId, String netType, String custom, String sessionId, String sourceEventId, String masterId, long trackTime) {
        this.trackId = trackId;
        this.uid = uid;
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

    /**
     * Always -1, which lies outside the 0 to 3 range of EventKt status codes, whatever was passed
     * to updateStatus.
     */
    @Override
    public  int getEventStatus() {
        return -1;
    }

    /**
     * Does nothing, so status changes made through LogEvent have no effect on this class.
     */
    @Override
    public  void updateStatus(int status) {

    }

    @Override
    public  String getEventType() {
        return EventKt.TYPE_BURIED;
    }

    /**
     * Each setter stores its value and returns the same Builder so calls can chain. Strings left
     * unset stay null and longs stay 0. The Builder can be reused, and every build() makes a new
     * LogInfo with a fresh id.
     */
    public static class Builder {

        private  String trackId;

        private  String uid;

        private  String utoken;

        private  String actionType;

        private  String eventName;

        private  String pageId;

        private  String referrerId;

        private  String sessionId;

        private  String sourceEventId;

        private  String masterId;

        private  String custom;

        private  long startTime;

        private  long durationTime;

        private  long trackTime;

        /**
         * 操作类型
         *
         * @param actionType String
         * @return Builder
         */
        public Builder setActionType( String actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder setCustom( String custom) {
            this.custom = custom;
            return this;
        }

        public Builder setDurationTime(long durationTime) {
            this.durationTime = durationTime;
            return this;
        }

        public Builder setEventName( String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setMasterId( String masterId) {
            this.masterId = masterId;
            return this;
        }

        public Builder setPageId( String pageId) {
            this.pageId = pageId;
            return this;
        }

        public Builder setReferrerId( String referrerId) {
            this.referrerId = referrerId;
            return this;
        }

        public Builder setSessionId( String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setSourceEventId( String sourceEventId) {
            this.sourceEventId = sourceEventId;
            return this;
        }

        /**
         * startTime and durationTime are passed through as given; build() does not derive one from
         * the other.
         */
        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setTrackId( String trackId) {
            this.trackId = trackId;
            return this;
        }

        public Builder setUToken( String utoken) {
            this.utoken = utoken;
            return this;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        /**
         * isLogin is derived as !uid.isEmpty(), so setUid must be called with a non-null value
         * first or build throws NullPointerException. For example, uid "" gives isLogin false and
         * "42" gives true. netType is read from NetworkHelper and trackTime from
         * System.currentTimeMillis() at the moment build runs, not when the setters were called.
         */
        public LogInfo build() {

            return new LogInfo(
                    trackId,
                    uid,
                    !uid.isEmpty(),
                    actionType,
                    eventName,
                    startTime,
                    durationTime,
                    pageId,
                    referrerId,
                    NetworkHelper.Companion.getInstance().getNetworkStateCode(),
                    custom,
                    sessionId,
                    sourceEventId,
                    masterId,
                    System.currentTimeMillis()
            );
        }

    }

}
