/*
 * Backs a plain text input for illness history: entries are capped at 100 characters by the
 * returned filter, and fill-back copies the record bean's diseaseHistory into the input's text
 * LiveData.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.illnesshistory

import android.text.InputFilter

import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.simpleInput.BaseSimpleInputModel
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.IFillBackHandler

class IllnessHistoryInputModel(hintText: String, httpParamKey: String, required: Boolean) : BaseSimpleInputModel(hintText, httpParamKey, required), IFillBackHandler {

    /**
     * Built once per model, so each call hands the view the same filter array.
     */
    private val inputFilters = arrayOf<InputFilter>(InputFilter.LengthFilter(100))

    override fun getInputFilters(): Array<InputFilter> {
        return inputFilters
    }

    override fun handle(dataBean: MedicalRecordDataBean) {
        // postValue delivers on the main thread later, so the text is not readable right after
        // this returns.
        inputTextLiveData.postValue(dataBean.diseaseHistory)
    }
}
