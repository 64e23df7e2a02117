/*
 * Base for form fields that submit one value under httpParamKey. Subclasses supply getParamValue,
 * and getSubmitParam wraps it into a one-entry map. checkDataValid uses that map to decide
 * validity and to drive errorTipsVisibleLiveData, which the UI observes together with
 * errorTipsTextLiveData.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form

import androidx.lifecycle.MutableLiveData

abstract class BaseFormDataModel(
    val httpParamKey: String,
    val required: Boolean
) : IFormDataModel {
    val errorTipsTextLiveData = MutableLiveData<String?>(null)
    val errorTipsVisibleLiveData = MutableLiveData<Boolean?>(null)

    override fun checkDataValid(): Boolean {
        val paramValue = getSubmitParam()
        // An optional empty field still returns false, but it passes null so the tip stays hidden.
        return if (paramValue.isNullOrEmpty() && isRequired()) {
            onCheckDataValidResult(false)
            false
        } else if (!paramValue.isNullOrEmpty()) {
            onCheckDataValidResult(true)
            true
        } else {
            onCheckDataValidResult(null)
            false
        }
    }

    override fun isRequired(): Boolean = required

    override fun getSubmitParam(): Map<String, Any>? {
        getParamValue()?.let {
            if (it is String && it.isEmpty()) {
                return null
            }
            return mapOf(httpParamKey to it)
        }
        return null
    }

    /**
     *@return null 代表STRING 值为空
     */
    abstract fun getParamValue(): Any?

    fun onCheckDataValidResult(result: Boolean?) {
        errorTipsVisibleLiveData.postValue(isRequired() && result != true)
    }
}
