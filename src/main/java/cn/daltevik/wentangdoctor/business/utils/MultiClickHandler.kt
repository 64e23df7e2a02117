/*
 * Throttles repeated actions by rejecting any call that arrives within a set interval of the last
 * accepted one.
 */
package cn.daltevik.wentangdoctor.business.utils

/**
 * 全局-多次点击处理器（时间间隔处理）
 */
class MultiClickHandler(private val clickInterval: Long = defaultClickInterval) {

    /**
     * 上次有效点击触发的时间
     */
    private var lastClickTimeMills: Long = 0

    /**
     * 处理--校验多次快速点击
     * @return true 被拦截 false 生效事件
     */
    fun handle(): Boolean {
        val currTimeMills = System.currentTimeMillis()
        // Rejected calls leave the timestamp unchanged. With 500 ms, clicks at t, t+300 and t+600
        // give accept, reject, accept.
        if (currTimeMills - lastClickTimeMills < (clickInterval)) {
            return true
        }
        lastClickTimeMills = currTimeMills
        return false
    }

    companion object {
        private const val defaultClickInterval = 500L
        val globalInstance = MultiClickHandler()
    }

}
