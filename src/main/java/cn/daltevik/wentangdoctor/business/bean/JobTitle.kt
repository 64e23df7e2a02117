/*
 * Pairs a string id with a display name as one value.
 */
package cn.daltevik.wentangdoctor.business.bean

data class JobTitle(
    val id : String,
    val name : String
)
