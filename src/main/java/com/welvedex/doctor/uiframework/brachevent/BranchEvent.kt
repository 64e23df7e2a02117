package com.welvedex.doctor.uiframework.brachevent

/**
 * Description:
 *  通用事件
 */

open class BranchEvent<T>(
    val eventType: BranchEventType,
    val data: T,
) {

}
