/*
 * Bundles a numeric code, a success flag, error text, a timestamp and a list of Code items, and
 * every field is nullable.
 */
package cn.daltevik.wentangdoctor.mvvm.page.home.model

data class HomeActionIconModel(
    val code: Int?,
    val data: List<Code>?,
    val errorMsg: String?,
    val isSuccess: Boolean?,
    val timestamp: Int?
)
