/*
 * Pairs the list of weight records with a hasRecord flag.
 */
package cn.daltevik.wentangdoctor.patient.bean

data class WeightRecordBean(
    val dataList: List<WeightRecord>,    // 体重记录列表
    val hasRecord: Boolean
)
