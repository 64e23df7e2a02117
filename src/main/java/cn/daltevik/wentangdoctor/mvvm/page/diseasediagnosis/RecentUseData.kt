package cn.daltevik.wentangdoctor.mvvm.page.diseasediagnosis

/**
 * @description: 最近使用诊断
 */
data class RecentUseData(
    val value: String,
    var needChecked: Boolean = false
)
