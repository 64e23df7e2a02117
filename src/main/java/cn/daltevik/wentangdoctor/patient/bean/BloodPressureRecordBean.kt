/*
 * Wraps pressure records with a hasRecord flag and one unit shared by the list.
 */
package cn.daltevik.wentangdoctor.patient.bean

data class BloodPressureRecordBean(
    val dataList: List<BloodPressureRecord>,
    val hasRecord: Boolean,
    val unit: String
)
