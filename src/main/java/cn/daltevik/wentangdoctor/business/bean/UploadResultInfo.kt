/*
 * Immutable data class bundling four upload result values with generated equality.
 */
package cn.daltevik.wentangdoctor.business.bean

data class UploadResultInfo(val isPublicBucket: Boolean, val resId: String, val url: String, val validDays: Long)
