/*
 * Wraps a list of drug orders under a single data field.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

data class DrugOrderListResponse(
    var data: List<DrugOrderBean>
)
