/*
 * One weight reading: value, units, height, BMI, remark, owner uid and record time.
 */
package cn.daltevik.wentangdoctor.patient.bean

data class WeightRecord(
    val remark: String,
    val uid: Long,
    val value: String,
    val height: String,
    val recordAt: Long,
    val heightUnit: String,
    val BMI: String,
    val unit: String
    )
