/*
 * Holds the state of a single text box with no header: its typed text, a flag for nested-scroll
 * handling and the inherited error tip. It listens to its own edits and focus, hiding the error
 * tip on new non-empty text and the soft keyboard on focus loss, and reports the text as its form
 * value.
 */
package cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.simpleInput

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.MutableLiveData

import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.CommonViewType
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.BaseFormDataModel
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.ErrorInfoAdapter

abstract class BaseSimpleInputModel(
    val hintText:String,
    httpParamKey: String,
    required: Boolean,
): BaseFormDataModel(httpParamKey, required), TextWatcher, ErrorInfoAdapter , View.OnFocusChangeListener{


    val inputTextLiveData = MutableLiveData<String>()
    /**
     * Starts with no value; SimpleInputViewBinder treats anything but true, null included, as
     * false.
     */
    val needDealSlidingConflict = MutableLiveData<Boolean>()

    override fun getViewType(): Int = CommonViewType.TYPE_SIMPLE_INPUT

    private var lastText:String = ""

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        val text = editable?.toString()
        // Clearing the field leaves lastText and the error flag untouched; only a changed
        // non-empty text hides the tip.
        if(!text.isNullOrEmpty() && text != lastText){
            lastText = text
            errorTipsVisibleLiveData.value = false
        }
    }


    /**
     * 如果需要给输入框添加限制器，配置该数组即可
     * */
    open fun getInputFilters(): Array<InputFilter>? = null

    override fun getToastErrorInfo(): String {
        // Falls back to the class name when no error text has been set.
        return errorTipsTextLiveData.value?:this::class.java.toString()
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val imm: InputMethodManager =
                v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0)
        }
    }

    override fun getParamValue(): String? {
        return inputTextLiveData.value
    }
}
