/*
 * Pairs an optional message with an optional Boolean value.
 */
package cn.daltevik.wentangdoctor.credit.bean

data class WithdrawResponse (
        val message : String?,
        val value : Boolean?
)
