/*
 * Form model for the disease-diagnosis field, keeping the chosen diagnoses as a LiveData string
 * list plus a flag that shows the hint while the list is empty. The list comes from
 * fillIllnessListData or from handle when a saved record is loaded, and getParamValue reads it
 * back for the request parameter. Taps go through gotoIllnessDiagnosisPage to a weakly held
 * controller, which receives the current list.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.illnessdiagnosis

import android.content.Context
import android.view.View

import androidx.lifecycle.MutableLiveData

import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.BaseFormDataModel
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.IFillBackHandler
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.MedicalRecordWidgetViewType

import java.lang.ref.WeakReference

class IllnessDiagnosisFlexModel(
    val hintText: String,
    httpParamKey: String,
    required: Boolean,
    pageController: IIllnessDiagnosisPageController
) : BaseFormDataModel(httpParamKey, required), IFillBackHandler {

    init {
        errorTipsTextLiveData.postValue("疾病诊断不能为空")
    }

    /**
     * Held weakly so the model does not keep the controller alive; once it is collected,
     * navigation is silently skipped.
     */
    private val pageController = WeakReference<IIllnessDiagnosisPageController>(pageController)
    val illnessStringListLiveData: MutableLiveData<ArrayList<String>?> = MutableLiveData(null)
    val needShowHint: MutableLiveData<Boolean> = MutableLiveData(true)


    /**
     * Each item is quoted and followed by a comma and newline, so ["a","b"] gives [ "a",\n "b",\n
     * ] with a trailing comma, and an empty list gives [].
     */
    fun createJsonStr(stringList: List<String>): String {
        val sb = StringBuilder()
        sb.append("[")
        val listIterator = stringList.listIterator()
        while (listIterator.hasNext()) {
            sb.append("\"" + listIterator.next() + "\",\n")
        }
        sb.append("]")
        return sb.toString()
    }

    fun fillIllnessListData(list: ArrayList<String>?) {
        // Null and empty both show the hint, so clearing the selection brings the hint back.
        needShowHint.postValue(list.isNullOrEmpty())
        illnessStringListLiveData.postValue(list)
    }

    /**
     * Null and empty lists both return null, so an empty selection counts as no value. It reads
     * .value, so a list just posted may not be visible yet.
     */
    override fun getParamValue(): Any? {
        val illnessStringList = illnessStringListLiveData.value
        if (illnessStringList != null && illnessStringList.isNotEmpty()) {
            return illnessStringList
        }
        return null
    }

    fun gotoIllnessDiagnosisPage(v: View) {
        if (MultiClickHandler.globalInstance.handle()) {
            return
        }
        pageController.get()?.gotoIllnessDiagnosisForResult(v.context, illnessStringListLiveData.value)
    }

    override fun getViewType(): Int {
        return MedicalRecordWidgetViewType.TYPE_ILLNESS_DIAGNOSIS
    }

    interface IIllnessDiagnosisPageController {
        fun gotoIllnessDiagnosisForResult(context: Context, originalList: java.util.ArrayList<String>?)
    }

    override fun handle(dataBean: MedicalRecordDataBean) {
        // A null advisoryResult leaves the current list untouched; otherwise it is copied into a
        // new ArrayList before posting.
        dataBean.advisoryResult?.let {
            fillIllnessListData(ArrayList(it))
        }
    }
}
