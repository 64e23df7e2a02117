/*
 * Backs the patient name key-value input: typing passes an emoji filter, a 20-character length
 * filter and a Chinese-input filter, and checkDataValid then re-checks the stored text. A failed
 * check writes an error message and makes the tip visible, and fill-back posts the bean's name
 * into the input LiveData.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.name

import android.text.InputFilter

import cn.daltevik.wentangdoctor.business.utils.inputfilter.ChineseInputFilter
import cn.daltevik.wentangdoctor.business.utils.inputfilter.EmojiInputFilter
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.keyvalueinput.BaseKeyValueInputModel
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.IFillBackHandler

import java.util.regex.Pattern

class NameKeyValueInputModel(headerText: String, hintText: String, httpParamKey: String, required: Boolean)
    : BaseKeyValueInputModel(headerText, hintText, httpParamKey, required), IFillBackHandler {

    /**
     * A single listed ASCII or full-width punctuation mark found anywhere in the name makes it
     * invalid.
     */
    private val pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？]")

    private val inputFilters = arrayOf<InputFilter>(EmojiInputFilter(), InputFilter.LengthFilter(20), ChineseInputFilter())

    override fun checkDataValid(): Boolean {
        var isDataValid = false
        val data = inputTextLiveData.value
        // Null or empty text gets the empty-name message rather than the length message.
        if (data == null || data.isEmpty()) {
            return isDataValid.also {
                errorTipsTextLiveData.setValue("姓名不能为空")
                errorTipsVisibleLiveData.setValue(true)
            }
        }
        // Example: a 1-character name fails the 2..20 range, and a 10-character name containing a
        // full-width comma fails the pattern; both show the length message.
        isDataValid = data.isNotEmpty() && data.length in 2..20 && !pattern.matcher(data).find()
        if (!isDataValid) {
            return isDataValid.also {
                errorTipsTextLiveData.setValue("请输入2-20位汉字")
                errorTipsVisibleLiveData.setValue(true)
            }
        }
        // On success the tip's visibility is left as it was.
        return isDataValid
    }

    /**
     * Always required, whatever the constructor's required argument was.
     */
    override  fun isRequired(): Boolean {
        return true
    }

    override fun getInputFilters(): Array<InputFilter> {
        return inputFilters
    }

    override fun handle(dataBean: MedicalRecordDataBean) {
        inputTextLiveData.postValue(dataBean.name)
    }
}
