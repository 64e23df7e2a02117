/*
 * Wraps a possibly null list of medical records returned together.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

data class MedicalRecordListResponse(var data: List<MedicalRecordDataBean>?)
