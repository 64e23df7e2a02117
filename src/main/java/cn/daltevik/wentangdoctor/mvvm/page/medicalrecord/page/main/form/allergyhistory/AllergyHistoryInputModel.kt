/*
 * Free-text allergy history field limited to 100 characters, filled back from a saved record.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.allergyhistory

import android.text.InputFilter

import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.simpleInput.BaseSimpleInputModel
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.IFillBackHandler

class AllergyHistoryInputModel(hintText: String, httpParamKey: String, required: Boolean) :
    BaseSimpleInputModel(hintText, httpParamKey, required), IFillBackHandler {
    /**
     * Built once, so every getInputFilters call returns the same array.
     */
    private val inputFilters = arrayOf<InputFilter>(InputFilter.LengthFilter(100))
    override fun getInputFilters(): Array<InputFilter> {
        return inputFilters
    }

    override fun handle(dataBean: MedicalRecordDataBean) {
        // Posts the record's value as is, which may be null.
        inputTextLiveData.postValue(dataBean.allergyHistory)
    }
}
