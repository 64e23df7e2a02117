/*
 * Builds LogInfo and TrackerInfo records and, for app-side tracker events, links each record to
 * what came before through shared companion state. buildTrackerInfo reads lastInfo and
 * currentPageInfo to fill referrerId, sourceEventId and pageId, then stores the record it built
 * back into that state, so results depend on call order. buildLogInfo and buildH5TrackerInfo copy
 * their arguments unchanged and leave the state alone. clear drops the current page and last event
 * but keeps lastInfo.
 */
package com.welvedex.zytracker

import com.welvedex.zytracker.data.bean.LogInfo
import com.welvedex.zytracker.data.bean.TrackerInfo

class EventBuilder {
    companion object {

        var lastEventInfo: TrackerInfo? = null
        var currentPageInfo: TrackerInfo? = null
        /**
         * Most recent record built by buildTrackerInfo with a non-empty trackId, of any action
         * type; it is the upstream link for the next call.
         */
        var lastInfo: TrackerInfo? = null

        fun buildLogInfo(
            trackId: String,
            userId: String,
            custom: String,
            eventName: String,
            actionType: String,
            startTime: Long,
            durationTime: Long,
            sessionId: String,
            masterId: String,
        ): LogInfo {
            return LogInfo.Builder()
                .setTrackId(trackId)
                .setUid(userId)
                .setCustom(custom)
                .setEventName(eventName)
                .setActionType(actionType)
                .setStartTime(startTime)
                .setDurationTime(durationTime)
                .setSessionId(sessionId)
                .setMasterId(masterId)
                .build()
        }

        fun buildTrackerInfo(
            trackId: String,
            userId: String,
            custom: String,
            eventName: String,
            pageId: String,
            actionType: String,
            startTime: Long,
            durationTime: Long,
            sessionId: String,
            masterId: String,
            channel: String,
            referrerId: String,
            sourceEventId: String,
        ): TrackerInfo {
            var tempSourceEventId = sourceEventId
            var tempPageId = pageId
            var tempReferrerId = referrerId

            //重新设置 referrerId 和 sourceEventId 进行上下游关系标注
            lastInfo?.let {
                if (actionType == "PAGE") {
                    tempReferrerId = it.pageId  //页面跳转 referrerId 指向上一个页面
                }
                // Whenever a previous record exists, the passed sourceEventId is discarded: it is
                // set from that record only for a PAGE right after an EVENT, and otherwise
                // emptied, to be refilled below from the current page.
                if (actionType == "PAGE"
                    && (it.actionType == "EVENT")
                ) {
                    tempSourceEventId = it.trackId  //页面跳转出现在埋点事件之后，则将这个埋点标注为引起次页面跳转的 sourceEventId
                } else {
                    tempSourceEventId = ""
                }
            }

            // Empty values are inherited from the last PAGE record. Example: page P (trackId "p1",
            // referrerId "p0"), then an EVENT with empty pageId and referrerId, yields pageId
            // "p1", referrerId "p0" and P's sourceEventId.
            currentPageInfo?.let {

                // Tests the passed pageId, so a PAGE call with an empty pageId also takes the
                // previous page's trackId.
                if (pageId.isEmpty()) {
                    tempPageId = it.trackId
                }

                if (tempReferrerId.isEmpty()) {
                    tempReferrerId = it.referrerId
                }

                if (tempSourceEventId.isEmpty()) {
                    tempSourceEventId = it.sourceEventId
                }
            }

            val info: TrackerInfo = TrackerInfo.Builder()
                .setTrackId(trackId)
                .setUid(userId)
                .setCustom(custom)
                .setEventName(eventName)
                .setReferrerId(tempReferrerId)
                .setPageId(tempPageId)
                .setActionType(actionType)
                .setStartTime(startTime)
                .setDurationTime(durationTime)
                .setSessionId(sessionId)
                .setMasterId(masterId)
                .setSourceEventId(tempSourceEventId)
                .setChannel(channel)
                .build()

            //需要记录当前这条数据成为下一属下的父亲
            if (trackId.isNotEmpty()) {
                // A record with an empty trackId is still returned but never becomes the upstream
                // link.
                lastInfo = info
            }
            //行为类事件都是绑定在最后一次 PAGE 行为事件之下，便于数据流转溯源
            if (actionType == "PAGE") {
                currentPageInfo = info
            }
            if (actionType == "EVENT") {
                lastEventInfo = info
            }

            return info
        }

        fun buildH5TrackerInfo(
            trackId: String,
            userId: String,
            custom: String,
            eventName: String,
            pageId: String,
            actionType: String,
            startTime: Long,
            durationTime: Long,
            sessionId: String,
            masterId: String,
            channel: String,
            referrerId: String,
            sourceEventId: String,
        ): TrackerInfo {
            return TrackerInfo.Builder()
                .setTrackId(trackId)
                .setUid(userId)
                .setCustom(custom)
                .setEventName(eventName)
                .setReferrerId(referrerId)
                .setPageId(pageId)
                .setActionType(actionType)
                .setStartTime(startTime)
                .setDurationTime(durationTime)
                .setSessionId(sessionId)
                .setMasterId(masterId)
                .setSourceEventId(sourceEventId)
                .setChannel(channel)
                .build()
        }

        /**
         * lastInfo survives this reset, so the next PAGE still takes its referrerId, and possibly
         * its sourceEventId, from the record built before clear.
         */
        fun clear() {
            currentPageInfo = null
            lastEventInfo = null
        }
    }
}
