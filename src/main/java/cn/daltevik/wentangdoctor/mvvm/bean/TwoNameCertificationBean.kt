/*
 * Result of a two-factor identity comparison, with an error code and optional message.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

data class TwoNameCertificationBean(
    /**
     * 错误码
     */
    val errorCode: String,
    /**
     * 错误信息
     */
    val errorMsg: String?,
    /**
     * 两要素比对结果
     */
    val twoFactorsAuthResult: Boolean
)
