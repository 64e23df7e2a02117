/*
 * Pairs a status code string with a nullable medicine type number.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.im.richlink

data class RichLinkDoctorEPrescriptionStatusModel(
    val status: String?,//状态码
    val medicineType: Int?)//药品类型
