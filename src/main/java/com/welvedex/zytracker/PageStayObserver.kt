/*
 * Measures how long a lifecycle owner stays resumed and reports it: ON_RESUME stamps startTime,
 * ON_PAUSE stamps endTime and calls trackStayTime. trackPV reports a page view only when called
 * directly.
 */
package com.welvedex.zytracker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.welvedex.zytracker.utils.CommonLog

class PageStayObserver(
    var pageId: String,
    var pageName: String = ""
) : LifecycleObserver {
    var stayTime: Long = 0
    var startTime: Long = -1
    var endTime: Long = -1

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        startTime = System.currentTimeMillis()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        endTime = System.currentTimeMillis()

        CommonLog.d("LifeCircleObserver========onPause----------endTime:${endTime}")
        trackStayTime()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {

    }

    fun trackPV(){
        CommonLog.d("LifeCircleObserver========trackPV----------pageId:${pageId}")
        ZYTracker.pushPVEvent(pageId, "")
    }

    fun trackStayTime(){
        // -1 marks an unset stamp, and both stamps are reset after reporting, so a second pause
        // without a new resume reports nothing. Example: resume at 1000 ms and pause at 4500 ms
        // give a stayTime of 3500.
        if(endTime != -1L && startTime != -1L){
            stayTime = endTime - startTime
            CommonLog.d("LifeCircleObserver========trackStayTime----------stayTime:${stayTime}" )
            ZYTracker.trackPageFinish("", startTime,stayTime)

            startTime = -1
            endTime = -1
        }
    }
}
