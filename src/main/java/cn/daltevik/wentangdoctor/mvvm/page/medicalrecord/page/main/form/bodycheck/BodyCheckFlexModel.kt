/*
 * Body-check summary row. A tap opens a separate page through IBodyCheckPageController. The
 * returned BodyCheckResultBean, or one rebuilt from a saved record in handle, goes through
 * fillFlexData, which stores it and publishes one label per non-empty measurement for the view.
 * getSubmitParam later turns the same stored bean into request fields. The field is optional, and
 * checkDataValid only reports whether a bean has been stored.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.bodycheck

import android.content.Context
import android.view.View

import androidx.lifecycle.MutableLiveData

import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.mvvm.bean.BodyCheckResultBean
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.IFillBackHandler
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.IFormDataModel
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.MedicalRecordWidgetViewType

import java.lang.ref.WeakReference

class BodyCheckFlexModel(
    controller: IBodyCheckPageController
) : IFormDataModel, IFillBackHandler {


    /**
     * Single source for both the displayed labels and the submitted fields; it stays null until
     * fillFlexData runs.
     */
    private val bodyCheckResultLiveData =
        MutableLiveData<BodyCheckResultBean?>(null)

    val flexTextLiveData = MutableLiveData<List<String>>(null)
    val isDataEmpty = MutableLiveData<Boolean>(true)

    /**
     * Held weakly so this model does not keep the controller alive.
     */
    val pageController = WeakReference<IBodyCheckPageController>(controller)

    override fun getViewType(): Int = MedicalRecordWidgetViewType.TYPE_BODY_CHECK


    override fun isRequired(): Boolean = false

    override fun checkDataValid(): Boolean {
        // True even when the stored bean has every field empty, as after handle on a record with
        // no measurements.
        return bodyCheckResultLiveData.value != null
    }


    fun fillFlexData(bodyCheckResultBean: BodyCheckResultBean?) {
        // setValue makes the bean readable right below, so this call belongs on the main thread.
        // The two list updates are posted and arrive later.
        bodyCheckResultLiveData.value = bodyCheckResultBean
        val textList = mutableListOf<String>()
        bodyCheckResultLiveData.value?.run {
            if (!(height.isNullOrEmpty())) {
                textList.add("身高:${height}cm")
            }
            if (!(weight.isNullOrEmpty())) {
                textList.add("体重:${weight}kg")
            }
            if (!(bodyTemperature.isNullOrEmpty())) {
                textList.add("体温:${bodyTemperature}℃")
            }
            if (!(heartRate.isNullOrEmpty())) {
                textList.add("心率:${heartRate}bpm")
            }
            if (!(sbp.isNullOrEmpty())) {
                textList.add("收缩压:${sbp}mmHg")
            }
            if (!(dbp.isNullOrEmpty())) {
                textList.add("舒张压:${dbp}mmHg")
            }
        }
        // Example: height "170" and weight "" give ["身高:170cm"] and isDataEmpty false.
        isDataEmpty.postValue(textList.isEmpty())
        flexTextLiveData.postValue(textList)
    }

    override fun getSubmitParam(): Map<String, String>? {
        // Returns null when no bean is stored. Otherwise it returns a map of only the non-empty
        // fields, which may itself be empty.
        HashMap<String, String>().run {
            bodyCheckResultLiveData.value?.run {
                if (!height.isNullOrEmpty()) {
                    put("height", height!!)
                }
                if (!weight.isNullOrEmpty()) {
                    put("weight", weight!!)
                }
                if (!bodyTemperature.isNullOrEmpty()) {
                    put("bodyTemperature", bodyTemperature!!)
                }
                if (!heartRate.isNullOrEmpty()) {
                    put("heartRate", heartRate!!)
                }
                if (!sbp.isNullOrEmpty()) {
                    put("sbp", sbp!!)
                }
                if (!dbp.isNullOrEmpty()) {
                    put("dbp", dbp!!)
                }
            } ?: kotlin.run {
                return null
            }
            return this
        }

    }

    fun gotoBodyCheckPage(view: View) {
        // When the shared click handler returns true, the tap is dropped.
        if (MultiClickHandler.globalInstance.handle()) {
            return
        } else {
            // The current result, possibly null, is passed along with the view's context.
            pageController.get()?.gotoBodyCheckForResult(view.context, bodyCheckResultLiveData.value)
        }
    }

    override fun handle(dataBean: MedicalRecordDataBean) {
        fillFlexData(
            BodyCheckResultBean(
                dataBean.height,
                dataBean.weight,
                dataBean.bodyTemperature,
                dataBean.heartRate,
                dataBean.sbp,
                dataBean.dbp
            )
        )
    }

    interface IBodyCheckPageController {
        fun gotoBodyCheckForResult(context: Context, currentBodyCheckResult: BodyCheckResultBean?)
    }
}
