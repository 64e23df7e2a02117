package com.welvedex.doctor.uiframework.brachevent

/**
 * Description:
 *  事件类型
 */

data class BranchEventType(
    val eventName : String
)
