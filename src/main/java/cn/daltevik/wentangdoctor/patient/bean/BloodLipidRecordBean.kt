/*
 * Wraps a list of lipid records with a nullable hasRecord flag.
 */
package cn.daltevik.wentangdoctor.patient.bean

data class BloodLipidRecordBean(
    val dataList: List<BloodLipidRecord>,
    val hasRecord: Boolean?
)
