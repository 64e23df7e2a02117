/*
 * Holds one search suggestion, carrying only its generic name.
 */
package cn.daltevik.wentangdoctor.mvvm

data class SearchTip(
    val genericName: String
)
