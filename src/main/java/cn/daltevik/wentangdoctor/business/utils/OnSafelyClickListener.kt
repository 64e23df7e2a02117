/*
 * Wraps click handling so that onClick first asks a MultiClickHandler and forwards to
 * onSafelyClick only when the click is not throttled. The constructors pick the shared handler, a
 * private handler with its own interval, or a supplied one.
 */
package cn.daltevik.wentangdoctor.business.utils

import android.view.View

import com.welletix.common.OnSafelyClickWrapper

/**
 * 应用：防止多次连续点击
 */
abstract class OnSafelyClickListener : OnSafelyClickWrapper {
    private val multiClickHandler: MultiClickHandler

    constructor() {
        // The global handler is shared, so a click on one default listener blocks every other
        // default listener for 500 ms.
        multiClickHandler = MultiClickHandler.globalInstance
    }

    /**
     * @param clickInterval 指定点击事件的间隔触发时间
     */
    constructor(clickInterval: Long) {
        multiClickHandler = MultiClickHandler(clickInterval)
    }

    /**
     * @param selfHandler 自定义事件处理器
     */
    constructor(selfHandler: MultiClickHandler) {
        multiClickHandler = selfHandler
    }

    /**
     * Final, so subclasses cannot skip the throttle check.
     */
    final override fun onClick(v: View) {
        //防御校验
        if (multiClickHandler.handle()) {
            return
        }

        // 执行事件逻辑
        onSafelyClick(v)
    }
}
