/*
 * Holds the state of one labelled text field in a form: typed text, clear-icon visibility and the
 * error tip inherited from BaseFormDataModel. The model is its own TextWatcher and focus listener,
 * so edits and focus changes both recompute the clear icon. New non-empty text also hides the
 * error tip, and getParamValue hands the current text out as the form value.
 */
package cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.keyvalueinput

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.MutableLiveData

import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.CommonViewType
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.BaseFormDataModel
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.ErrorInfoAdapter

abstract class BaseKeyValueInputModel(
    val headerText:String,
    val hintText:String,
    httpParamKey: String,
    required: Boolean,
):BaseFormDataModel(httpParamKey, required),TextWatcher, View.OnFocusChangeListener , ErrorInfoAdapter {
    val inputTextLiveData = MutableLiveData<String>()
    val clearIconVisibleLiveData = MutableLiveData(false)
    /**
     * The last non-empty text seen; the error tip is hidden only when the text differs from this.
     */
    private var lastText:String = ""
    /**
     * Kept here because the TextWatcher callbacks carry no focus state.
     */
    private var hasFocus = false

    private fun checkClearIconVisible(){
        val text = inputTextLiveData.value
        // postValue applies later on the main thread; the icon shows only with non-blank text and
        // focus, so "  " with focus stays hidden.
        clearIconVisibleLiveData.postValue(!text.isNullOrBlank() && hasFocus)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        checkClearIconVisible()
        val text = editable?.toString()
        // Empty text never updates lastText: typing "ab", clearing to "", then typing "ab" again
        // leaves the error flag as it was.
        if(!text.isNullOrEmpty() && text != lastText){
            lastText = text
            errorTipsVisibleLiveData.value = false
        }
    }

    override fun getViewType(): Int = CommonViewType.TYPE_KEY_VALUE_INPUT

    /**
     * 如果需要给输入框添加限制器，配置该数组即可
     * */
    open fun getInputFilters(): Array<InputFilter>? = null

    /**
     * 如果需要配置输入类型，配置该数字即可，参考[EditText.getInputType]中输入类型。
     * 默认inputType为[InputType.TYPE_CLASS_TEXT]
     */
    open fun getInputType(): Int = InputType.TYPE_CLASS_TEXT

    fun clearInput(){
        // postValue is asynchronous, so getParamValue called right after may still return the old
        // text.
        inputTextLiveData.postValue("")
    }

    override fun getToastErrorInfo(): String {
        // Falls back to the class name when no error text has been set.
        return errorTipsTextLiveData.value?:this::class.java.toString()
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Focus is stored before recomputing, so the icon reflects the new state; losing focus
        // also hides the soft keyboard.
        this.hasFocus = hasFocus
        checkClearIconVisible()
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
