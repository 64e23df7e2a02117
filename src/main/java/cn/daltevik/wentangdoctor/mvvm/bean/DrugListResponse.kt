/*
 * Wraps a nullable list of DrugInfo items returned as a drug list.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

data class DrugListResponse(val data: List<DrugInfo>?)
