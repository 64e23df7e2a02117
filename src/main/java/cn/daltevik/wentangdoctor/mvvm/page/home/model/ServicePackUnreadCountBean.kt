/*
 * Holds two nullable counts: one for assessments and one for follow-up patients.
 */
package cn.daltevik.wentangdoctor.mvvm.page.home.model

data class ServicePackUnreadCountBean(
        val assessmentCount: Int?,
        val followupPatientCount: Int?
)
