/*
 * Error part of an HTTP result, with a code and message that may each be null.
 */
package cn.daltevik.wentangdoctor.business.bean

data class BaseHttpErrorResult(
    val code: String?,
    val message: String?,
)
