/*
 * Holds one lipid record, with four nullable string readings, a record time and a unit.
 */
package cn.daltevik.wentangdoctor.patient.bean

data class BloodLipidRecord(
    val hdlc: String?,
    val id: Long,
    val ldlc: String?,
    val recordAt: Long,
    val tc: String?,
    val tg: String?,
    val uid: Long,
    val unit: String
)
