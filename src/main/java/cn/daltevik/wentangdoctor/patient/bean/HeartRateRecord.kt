/*
 * Holds one heart-rate reading as an integer value, with a unit, a remark and timestamps.
 */
package cn.daltevik.wentangdoctor.patient.bean

data class HeartRateRecord(
    val addTime: Long,
    val id: Long,
    val recordAt: Long,
    val remark: String,
    val uid: Long,
    val unit: String,
    val updTime: Long,
    val value: Int
)
