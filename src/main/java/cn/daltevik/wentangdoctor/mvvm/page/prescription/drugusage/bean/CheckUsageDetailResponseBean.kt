/*
 * Plain data holder pairing a nullable result string with a nullable item id.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean

data class CheckUsageDetailResponseBean(var drugBuyLimitResult: String?,
                                        var itemId: Int?)
