/*
 * Holds one tracking event: payload fields marked for Gson, all starting null, plus status and id,
 * which have no @Expose. getEventStatus reads the status and updateStatus changes it, while the
 * event type never changes. An event can be built empty and then filled, built from every payload
 * value at once, or filled from another event through copyEvent.
 */
package com.welvedex.zytracker.data.bean

import com.google.gson.annotations.Expose

class TrackerEvent : LogEvent {
    var status: Int = 0
    var id: String = ""
    override fun getEventStatus(): Int = status

    /**
     * Returns the same constant for every instance, whatever its fields hold.
     */
    override fun getEventType(): String {
        return "buried"
    }

    override fun updateStatus(status: Int) {
        this.status = status
    }

    @Expose
    //全局Track id
    var trackId: String? = null

    @Expose
    //用户id
    var uid: Long? = null

    @Expose
    //用户token
    var utoken: String? = null

    @Expose
    //是否登录
    var isLogin: Boolean? = null

    @Expose
    //判断是否是debug模式
    var debug: Boolean? = null

    @Expose
    //用户动作、操作类型，如：click、stay
    var actionType: String? = null

    @Expose
    //事件名称
    var eventName: String? = null

    @Expose
    //事件开始时间
    var startTime: Long? = null

    @Expose
    //事件持续时长
    var durationTime: Long? = null

    @Expose
    //事件创建时间
    var trackTime: Long? = null

    @Expose
    // 页面ID 全局ID id.class
    var pageId: String? = null

    @Expose
    //页面url，带上全参
    var url: String? = null

    @Expose
    //referrer页面id 全局ID id.class
    var referrerId: String? = null

    @Expose
    //referrer页面url，带上全参
    var referrerUrl: String? = null

    @Expose
    //网络类型:wifi/4g/3g/2g/unknown
    var netType: String? = null

    @Expose
    //用户自定义字段
    var custom: String? = null

    @Expose
    //分数
    var score: Int? = null

    /**
     * Builds an empty event: every payload field is null, status is 0 and id is empty.
     */
    constructor() : super()

    /**
     * Copies id and every payload field, overwriting this event's values, nulls included. status
     * is not copied: copying an event with status 2 into a new event leaves its status at 0.
     */
    fun copyEvent(trackerEvent: TrackerEvent) {
        id = trackerEvent.id
        trackId = trackerEvent.trackId
        uid = trackerEvent.uid
        utoken = trackerEvent.utoken
        isLogin = trackerEvent.isLogin
        debug = trackerEvent.debug
        actionType = trackerEvent.actionType
        eventName = trackerEvent.eventName
        startTime = trackerEvent.startTime
        durationTime = trackerEvent.durationTime
        trackTime = trackerEvent.trackTime
        pageId = trackerEvent.pageId
        url = trackerEvent.url
        referrerId = trackerEvent.referrerId
        referrerUrl = trackerEvent.referrerUrl
        netType = trackerEvent.netType
        custom = trackerEvent.custom
        score = trackerEvent.score
    }

    /**
     * Every argument must be non-null, so this constructor cannot build a partly filled event. It
     * delegates to the empty constructor first, so status starts at 0.
     */
    constructor(
        id: String,
        trackId: String,
        uid: Long,
        utoken: String,
        isLogin: Boolean,
        debug: Boolean,
        actionType: String,
        eventName: String,
        startTime: Long,
        durationTime: Long,
        trackTime: Long,
        pageId: String,
        url: String,
        referrerId: String,
        referrerUrl: String,
        netType: String,
        custom: String,
        score: Int
    ) : this() {
        this.id = id
        this.trackId = trackId
        this.uid = uid
        this.utoken = utoken
        this.isLogin = isLogin
        this.debug = debug
        this.actionType = actionType
        this.eventName = eventName
        this.startTime = startTime
        this.durationTime = durationTime
        this.trackTime = trackTime
        this.pageId = pageId
        this.url = url
        this.referrerId = referrerId
        this.referrerUrl = referrerUrl
        this.netType = netType
        this.custom = custom
        this.score = score
    }



}
