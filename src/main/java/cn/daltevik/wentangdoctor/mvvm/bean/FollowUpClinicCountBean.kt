/*
 * Carries one numeric count as a Long.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

data class FollowUpClinicCountBean(
    val count: Long
)
