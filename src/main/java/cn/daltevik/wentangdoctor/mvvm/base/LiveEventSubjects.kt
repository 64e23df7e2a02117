/*
 * Collects the app-wide LiveEventBus channels in one place. Each function returns the observable
 * for a fixed key and payload type, so senders and receivers agree on both.
 */
package cn.daltevik.wentangdoctor.mvvm.base

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/**
 * 全局事件定义
 */
object LiveEventSubjects {

    /** 跳转到主页面指定页签 */
    fun goMainActivityIndex(): Observable<Int> = LiveEventBus.get("go_main_activity_index", Int::class.java)

    /**
     * Boolean scroll-state channels, with vertical and horizontal kept on separate keys.
     */
    fun onVerticalScrolling(): Observable<Boolean> = LiveEventBus.get("on_vertical_scrolling", Boolean::class.java)
    fun onHorizontalScrolling(): Observable<Boolean> = LiveEventBus.get("on_horizontal_scrolling", Boolean::class.java)

    /** 常用到添加单个药品的事件 */
    fun onCommonDrugAdded(): Observable<Long> = LiveEventBus.get("on_common_drug_added_drug_id", Long::class.java)
    /** 常用到删除单个药品的事件 */
    fun onCommonDrugDelete(): Observable<Long> = LiveEventBus.get("on_common_drug_delete_drug_id", Long::class.java)

}
