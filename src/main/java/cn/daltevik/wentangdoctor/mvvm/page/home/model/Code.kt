/*
 * Carries one nullable code string; HomeActionIconModel holds a list of these.
 */
package cn.daltevik.wentangdoctor.mvvm.page.home.model

data class Code(
    val code: String?
)
