/*
 * Backs the required sex selection row: onSelectedSex accepts only codes 1 and 2, stores the
 * result, and updates the label text and color the view observes. It is driven both by fill-back
 * from the record bean and by the selector dialog whose controller this model owns, so the view
 * binder reaches the dialog through the model. The error message is preset at construction and
 * returned by getToastErrorInfo.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.sex

import androidx.lifecycle.MutableLiveData

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.dialog.SexSelectorDialogController
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.ErrorInfoAdapter
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.IFillBackHandler
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.MedicalRecordWidgetViewType

class SexKeyValueSelectionModel(headerText: String, httpParamKey: String, required: Boolean)
    : BaseKeyValueSelectionDataModel<Int>(headerText, httpParamKey, required)
        , IFillBackHandler, ErrorInfoAdapter {

    init {
        errorTipsTextLiveData.postValue("性别不可为空")
    }

    val textColorResIdLiveData: MutableLiveData<Int>

    val selectionTextLiveData: MutableLiveData<String>

    val sexSelectDialogController: SexSelectorDialogController

    /**
     * Falls back to the class name while the posted error text has not yet reached the LiveData.
     */
    override fun getToastErrorInfo(): String {
        return errorTipsTextLiveData.value ?: javaClass.toString()
    }

    init {
        // The label starts in the empty-state grey until a valid code arrives.
        textColorResIdLiveData = MutableLiveData(R.color.zy_neutrals_empty_color_BFBFBF)
        selectionTextLiveData = MutableLiveData()
        sexSelectDialogController = SexSelectorDialogController()
    }

    override fun getViewType(): Int {
        return MedicalRecordWidgetViewType.TYPE_SEX_SELECTION
    }

    override fun isRequired(): Boolean {
        return true
    }

    override fun handle(dataBean: MedicalRecordDataBean) {
        onSelectedSex(dataBean.sex)
    }

    /**
     * Any value other than 1 or 2, null included, clears the selection; for example 3 from the
     * bean resets the row to the placeholder. The result is set synchronously so the check below
     * reads the new value, which requires the main thread.
     */
    fun onSelectedSex(integer: Int?) {
        if (integer != null && (integer == 2 || integer == 1)) {
            selectionResultLiveData.value = integer
        } else {
            selectionResultLiveData.value = null
        }
        selectionResultLiveData.value?.let {
            // A valid choice hides the error tip; code 2 shows the female label and 1 the male
            // label, both in the title color.
            errorTipsVisibleLiveData.value = false
            textColorResIdLiveData.postValue(R.color.zy_neutrals_main_title_color_262626)
            selectionTextLiveData.postValue(if (it == 2) "女" else "男")
        } ?: kotlin.run {
            // Clearing restores the grey placeholder but leaves the error tip's visibility as it
            // was.
            textColorResIdLiveData.postValue(R.color.zy_neutrals_empty_color_BFBFBF)
            selectionTextLiveData.postValue("请选择性别")
        }
    }
}
