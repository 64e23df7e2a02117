/*
 * Holds one blood-pressure reading as integer sbp and dbp, with timestamps and a unit.
 */
package cn.daltevik.wentangdoctor.patient.bean

data class BloodPressureRecord(
    val addTime: Long,
    val dbp: Int,
    val id: Long,
    val recordAt: Long,
    val sbp: Int,
    val uid: Long,
    val unit: String,
    val updTime: Long
)
