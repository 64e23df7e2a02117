/*
 * Pairs a list of heart rate records with a hasRecord flag.
 */
package cn.daltevik.wentangdoctor.patient.bean

data class HeartRateRecordBean(
    val dataList: List<HeartRateRecord>,
    val hasRecord: Boolean
)
