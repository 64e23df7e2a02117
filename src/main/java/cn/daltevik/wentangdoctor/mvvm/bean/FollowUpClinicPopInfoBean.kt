/*
 * Immutable pair of a nullable message and a popupFirst flag.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

data class FollowUpClinicPopInfoBean (
    val message: String?,
    val popupFirst: Boolean
)
