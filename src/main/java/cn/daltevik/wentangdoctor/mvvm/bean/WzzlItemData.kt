/*
 * Plain mutable holder for a guidance number, status and suggestion type.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

data class WzzlItemData(
    var guidanceNo: String?,
    var status: String?,
    var suggestionType: String?
)
