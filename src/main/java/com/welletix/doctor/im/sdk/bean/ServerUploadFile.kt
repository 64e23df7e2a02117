/*
 * Describes a file stored by the server after upload, with its resource id, access URL and
 * validity period.
 */
package com.welletix.doctor.im.sdk.bean

data class ServerUploadFile(
    /** 是否是公共存储桶 */
    val isPublicBucket: Boolean,
    /** 资源Id */
    val resId: String,
    /** 访问路径 */
    val url: String,
    /** 有效天数 */
    val validDays: Long
)
