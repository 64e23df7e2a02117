/*
 * Wraps a single diagnosis name as one item of a diagnosis search.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

data class SearchDiagnosisApiItemBean(val diagnosisName: String)
