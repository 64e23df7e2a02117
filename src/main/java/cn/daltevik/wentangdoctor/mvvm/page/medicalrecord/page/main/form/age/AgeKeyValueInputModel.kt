/*
 * Age field that accepts up to three digits and always counts as required, whatever the
 * constructor says. It replaces the base validation with its own range check, which sets the tip
 * text and visibility directly. handle fills the field back from a saved record.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.age

import android.text.InputFilter
import android.text.InputType

import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.keyvalueinput.BaseKeyValueInputModel
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.IFillBackHandler
import cn.daltevik.wentangdoctor.utils.inputfilter.ZeroHeadInputFilter

class AgeKeyValueInputModel(
    headerText: String, hintText: String, httpParamKey: String, required: Boolean
) : BaseKeyValueInputModel(headerText, hintText, httpParamKey, required), IFillBackHandler {

    init {
        errorTipsTextLiveData.value = "年龄不能为空"
    }

    override fun getInputType(): Int =
        InputType.TYPE_CLASS_NUMBER

    override fun isRequired(): Boolean = true

    override fun getInputFilters(): Array<InputFilter> = arrayOf(InputFilter.LengthFilter(3), ZeroHeadInputFilter())

    override fun checkDataValid(): Boolean {
        val inputText = inputTextLiveData.value
        if (inputText.isNullOrEmpty()) {
            errorTipsTextLiveData.value = "年龄不能为空"
            // setValue here, unlike the base class's postValue, updates observers immediately and
            // must be called on the main thread.
            errorTipsVisibleLiveData.value = true
            return false
        } else {
            // Example: "0" gives 0.0, which is below 0.01, so the zero tip shows. "250" is above
            // 200 and shows the correct-age tip. "35" passes and hides the tip.
            val age = inputText.toDouble()
            if (age < 0.01) {
                errorTipsTextLiveData.value = "年龄不能为0"
                errorTipsVisibleLiveData.value = true
                return false
            } else if (age > 200) {
                errorTipsTextLiveData.value = "请输入正确的年龄"
                errorTipsVisibleLiveData.value = true
                return false
            } else {
                errorTipsVisibleLiveData.value = false
                return true
            }
        }

    }

    override fun handle(dataBean: MedicalRecordDataBean) {
        // A record without an age clears the field to an empty string.
        inputTextLiveData.postValue(dataBean.age?.toString() ?: "")
    }
}
