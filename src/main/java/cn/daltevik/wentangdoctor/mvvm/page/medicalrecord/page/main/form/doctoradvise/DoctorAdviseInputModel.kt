/*
 * Input model for the doctor-advice field, allowing up to 300 characters and filling its text
 * either from a loaded record or from fillContent. Each edit also reports whether the text is long
 * enough to need sliding-conflict handling.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.doctoradvise

import android.text.Editable
import android.text.InputFilter

import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.simpleInput.BaseSimpleInputModel
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.IFillBackHandler

class DoctorAdviseInputModel(
    hintText: String,
    httpParamKey: String,
    required: Boolean
) : BaseSimpleInputModel(
    hintText, httpParamKey, required
),IFillBackHandler {

    init {
        errorTipsTextLiveData.postValue("处理意见不能为空")
    }

    private val inputFilters: Array<InputFilter> =
        arrayOf(
            InputFilter.LengthFilter(300)
        )

    override fun afterTextChanged(editable: Editable?) {
        // The base handling runs first so this override only adds the conflict flag.
        super.afterTextChanged(editable)
        val length = editable?.toString()?.length ?: 0
        // A length of 101 sets the flag to true; 100 or fewer, or a null editable (length 0), sets
        // it to false.
        needDealSlidingConflict.postValue(length > 100)
    }

    /**
     * Posts the given text, replacing whatever the field shows.
     */
    fun fillContent(content: String) {
        inputTextLiveData.postValue(content)
    }

    override fun getInputFilters(): Array<InputFilter> {
        return inputFilters
    }

    override fun handle(dataBean: MedicalRecordDataBean) {
        inputTextLiveData.postValue(dataBean.handlingSuggestions)
    }


}
