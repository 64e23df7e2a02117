/*
 * Wraps a nullable Boolean outcome, which defaults to false when omitted.
 */
package cn.daltevik.wentangdoctor.accout.bean

data class CommonTrueOrFalseResult(val data: Boolean? = false)
