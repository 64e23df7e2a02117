/*
 * Holds a hospital check result, a disable flag and an optional HospitalDTO.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

data class CheckHospBean (
    val checkResult: Boolean,
    val disable: Boolean,
    val hospitalDTO: HospitalDTO?
)
