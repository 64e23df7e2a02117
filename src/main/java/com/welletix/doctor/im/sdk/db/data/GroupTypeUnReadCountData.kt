package com.welletix.doctor.im.sdk.db.data

/**
 * Unread messages summed over the groups of one type (or one group), with the latest update time.
 */
data class GroupTypeUnReadCountData(
        var unReadCount: Int,
        var groupType: String?,
        var updateTime: Long
)
