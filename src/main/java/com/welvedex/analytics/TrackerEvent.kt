/*
 * One tracking event with seventeen nullable fields; only the last three are var, so they can be
 * reassigned after construction, which changes the data class's equals and hashCode results.
 */
package com.welvedex.analytics

data class TrackerEvent(
        val uuid: String?, //事件的uuid
        val trackId: String?,
        val actionType: String?, //事件行为
        val eventName: String?, //事件名称
        val pageId: String?, //当前界面标识
        val startTime: Long?,
        val custom: String?, //自定义的字段
        val referrerId: String?, //前一界面标识
        val url: String?, //当前界面的路由
        val netType: String?, //网络状态
        val referrerUrl: String?, //前一界面的路由
        val score: Int?,
        val durationTime: Long?,
        val sourceEventId: String?,
        var immediatelyUpload: Boolean?, //事件是否立即上传
        var isLog: Boolean?, //事件日志
        var masterId: String?
)
