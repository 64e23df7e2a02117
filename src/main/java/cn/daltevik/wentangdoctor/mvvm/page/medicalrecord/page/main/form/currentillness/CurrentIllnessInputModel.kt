/*
 * Input model for the present-illness text field: it limits entry to 100 characters and, when a
 * saved record is loaded through handle, posts the record's medicalDesc into the input text.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.currentillness

import android.text.InputFilter

import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.simpleInput.BaseSimpleInputModel
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.IFillBackHandler

class CurrentIllnessInputModel(
    hintText: String,
    httpParamKey: String,
    required: Boolean
) : BaseSimpleInputModel(
    hintText,
    httpParamKey,
    required
), IFillBackHandler {

    /**
     * Built once and returned on every getInputFilters call, so a 120-character paste keeps only
     * the first 100.
     */
    private val inputFilters: Array<InputFilter> =
        arrayOf<InputFilter>(InputFilter.LengthFilter(100))

    init {
        // postValue delivers later on the main thread, so this tip text is not readable right
        // after construction.
        errorTipsTextLiveData.postValue("现病史不能为空")
    }

    override fun getInputFilters(): Array<InputFilter> {
        return inputFilters
    }

    override fun handle(dataBean: MedicalRecordDataBean) {
        inputTextLiveData.postValue(dataBean.medicalDesc)
    }
}
