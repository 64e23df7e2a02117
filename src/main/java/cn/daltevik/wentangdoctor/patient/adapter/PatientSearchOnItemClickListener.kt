package cn.daltevik.wentangdoctor.patient.adapter

import cn.daltevik.wentangdoctor.mvvm.bean.SearchPatientBean

/**
 * What a tap on a PatientSearchAdapter row asks of its page: in edit mode the selected count
 * changed, otherwise open the patient.
 */
interface PatientSearchOnItemClickListener {

    fun updateSelectCount()

    fun startPatient(item: SearchPatientBean)
}
