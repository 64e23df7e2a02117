/*
 * Backs the free-text patient complaint input, capped at 100 characters, with its error text
 * preset to an empty-complaint message and fill-back posting the bean's patientComplaint.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.patientcomplaint

import android.text.InputFilter

import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.simpleInput.BaseSimpleInputModel
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.IFillBackHandler

class PatientComplaintInputModel(hintText: String, httpParamKey: String, required: Boolean)
    : BaseSimpleInputModel(hintText, httpParamKey, required), IFillBackHandler {

    /**
     * Runs before inputFilters is assigned because Kotlin runs initializers in textual order; the
     * message is posted, so its value arrives later on the main thread.
     */
    init {
        errorTipsTextLiveData.postValue("患者主诉不能为空")
    }

    private val inputFilters = arrayOf<InputFilter>(InputFilter.LengthFilter(100))

    override fun getInputFilters(): Array<InputFilter> {
        return inputFilters
    }

    override fun handle(dataBean: MedicalRecordDataBean) {
        inputTextLiveData.postValue(dataBean.patientComplaint)
    }
}
