/*
 * Generic base for form rows whose value is one selected item held in selectionResultLiveData,
 * which starts at null.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.sex

import androidx.lifecycle.MutableLiveData

import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.BaseFormDataModel

abstract class BaseKeyValueSelectionDataModel<T>(val headerText: String, httpParamKey: String, required: Boolean)
    : BaseFormDataModel(httpParamKey, required) {

    val selectionResultLiveData: MutableLiveData<T?> = MutableLiveData(null)

    /**
     * Sends the selection's toString as the request value, or null while nothing is selected.
     */
    override fun getParamValue(): String? {
        return selectionResultLiveData.value?.toString()
    }

}
