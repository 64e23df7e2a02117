/*
 * Holds a single nullable diagnosis text value.
 */
package cn.daltevik.wentangdoctor.mvvm.page.diseasediagnosis

data class ChoosedDiagnosisEntity(
    val value: String?
)
