/*
 * Wraps an optional list of search suggestions, which is null unless given.
 */
package cn.daltevik.wentangdoctor.mvvm

data class SearchTipsList
(val data: java.util.ArrayList<SearchTip>? = null)
