/*
 * Pairs a nullable list of grab-order items with a nullable total count.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.home

data class GrabbingOrderBean(
    val list: List<GrabbingOrderItem>?,
    val total: Long?
)
