/*
 * Runs a medical record editing page. handleArguments stores the patient, group and guidance
 * identifiers, and any record passed in. requestInitData then loads the current record from the
 * server and publishes it through a saved LiveData. Three form models get this view model as their
 * page controller and open the body check, disease diagnosis and advice template pages through it.
 * onPageResult sends each returned result to the matching form model, or replaces the whole
 * record. sendMedicalRecordToPatient posts the collected form fields together with the stored
 * identifiers and closes the page on success.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.httpResultVerify
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.bean.BodyCheckResultBean
import cn.daltevik.wentangdoctor.mvvm.bean.IllnessDiagnosisResultBean
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean
import cn.daltevik.wentangdoctor.mvvm.bean.OpinionTemplateBean
import cn.daltevik.wentangdoctor.mvvm.page.diseasediagnosis.DiseaseDiagnosisActivity
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.bodycheck.BodyCheckActivity
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.bodycheck.BodyCheckResultCode
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.details.MedicalRecordDetailsActivity
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.history.HistoricalMedicalRecordsActivity
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.history.HistoricalMedicalRecordsResultCode
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.bodycheck.BodyCheckFlexModel
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.doctoradvise.DoctorAdviseInputModel
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.doctoradvise.DoctorAdviseLineTitleModel
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.illnessdiagnosis.IllnessDiagnosisFlexModel
import cn.daltevik.wentangdoctor.mvvm.page.opiniontemplate.list.OpinionTemplatePatientActivity

import com.welletix.jkysbase.ZernToast
import com.welletix.utils.TrackerController
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.http.ZyHttp
import com.welvedex.http.mode.MediaTypes
import com.welvedex.router.addRouterParam

import okhttp3.RequestBody

class MedicalRecordViewModel(app: Application, stateHandle: SavedStateHandle) : BaseViewModel(app, stateHandle),
    BodyCheckFlexModel.IBodyCheckPageController,
    IllnessDiagnosisFlexModel.IIllnessDiagnosisPageController,
    DoctorAdviseLineTitleModel.IDoctorAdvisePageController {

    companion object {
        /**
         * Key handed to getSavedLiveData for the record LiveData below.
         */
        private const val medicalRecordDataBeanKey = "medical_record_data_bean"
    }

    /**
     * Holds the record the page shows and starts as null. handleArguments, requestInitData and a
     * historical record selection all write it with postValue.
     */
    var medicalRecordDataBeanLiveData = getSavedLiveData<MedicalRecordDataBean?>(medicalRecordDataBeanKey, null)
    /**
     * These identifiers start empty and change only when the matching argument is present. Both
     * server requests send them as they are, so a missing argument goes out as an empty string.
     */
    var patientId = ""
    var imGroupId = ""
    var guidanceNo = ""

    /**
     * The body check and illness diagnosis models, and the advice title model, receive this view
     * model as their page controller. The advice input model gets no controller; onPageResult
     * fills it from the chosen template.
     */
    val bodyCheckFlexModel = BodyCheckFlexModel(this)
    val illnessDiagnosisFlexModel: IllnessDiagnosisFlexModel =
        IllnessDiagnosisFlexModel("请输入疾病诊断", "advisoryResult",true, this)
    val doctorAdviseLineTitleModel = DoctorAdviseLineTitleModel("处理意见", false, true,this)
    val doctorAdviseInputModel = DoctorAdviseInputModel("请输入处理意见", "handlingSuggestions",true)

    /**
     * The current body check result is attached only when it is non-null; otherwise the page opens
     * with no extras. Its result returns under EDIT_BODY_CHECK.
     */
    override fun gotoBodyCheckForResult(context: Context, bean: BodyCheckResultBean?) {
        val intent = Intent(context, BodyCheckActivity::class.java).apply {
            bean?.let {
                val bundle = Bundle()
                bundle.addRouterParam(RouterConstant.BodyCheck.bodyCheckResultBean, it)
                putExtras(bundle)
            }
        }
        startActivityForResult(intent, MedicalRecordRequestCode.EDIT_BODY_CHECK)
    }

    override fun gotoDoctorAdvisePageForResult(context: Context) {
        TrackerController.pushEvent("zyys-click-index-im-case-template")
        val intent = Intent(context, OpinionTemplatePatientActivity::class.java)
        startActivityForResult(intent, MedicalRecordRequestCode.SELECT_ADVISE_TEMPLATE)
    }

    /**
     * A non-null list is wrapped in IllnessDiagnosisResultBean. When the list is null, an empty
     * bundle is still attached.
     */
    override fun gotoIllnessDiagnosisForResult(context: Context, illnessList: ArrayList<String>?) {
        val bundle = Bundle()
        illnessList?.let {
            bundle.addRouterParam(RouterConstant.DiseaseDiagnosis.illnessList, IllnessDiagnosisResultBean(it))
        }
        val intent = Intent(context, DiseaseDiagnosisActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, MedicalRecordRequestCode.EDIT_ILLNESS_DIAGNOSIS)
    }

    /**
     * isSelectForResult is passed as true, and the picked record returns under
     * SELECT_HISTORICAL_MEDICAL_RECORD.
     */
    fun gotoMedicalRecordHistoryPage(view: View) {
        val records = RouterConstant.HistoricalMedicalRecords
        val bundle = Bundle()
            .addRouterParam(records.imGroupId, imGroupId)
            .addRouterParam(records.patientId, patientId)
            .addRouterParam(records.isSelectForResult, true)
        val intent = Intent(view.context, HistoricalMedicalRecordsActivity::class.java).putExtras(bundle)
        startActivityForResult(intent, MedicalRecordRequestCode.SELECT_HISTORICAL_MEDICAL_RECORD)
    }

    fun gotoMedicalRecordPreviewPage(context: Context, bean: MedicalRecordDataBean?) {
        TrackerController.pushEvent("zyys-click-index-im-case-preview")
        MedicalRecordDetailsActivity.show(context, bean, null)
    }

    /**
     * Each key is applied only when the bundle carries it, so an absent key leaves the earlier
     * value in place. The record is posted, so the LiveData updates asynchronously rather than at
     * once.
     */
    override fun handleArguments(bundle: Bundle?) {
        RouterConstant.MedicalRecord.medicalRecordDataBean.get(bundle)?.let {
            medicalRecordDataBeanLiveData.postValue(it)
        }
        RouterConstant.MedicalRecord.patientId.get(bundle)?.let {
            patientId = it
        }
        RouterConstant.MedicalRecord.imGroupId.get(bundle)?.let {
            imGroupId = it
        }
        RouterConstant.MedicalRecord.guidanceNo.get(bundle)?.let {
            guidanceNo = it
        }
    }

    /**
     * Each branch acts only on its own success code. Body check uses BodyCheckResultCode.UPDATE,
     * the history page uses SELECT_OK, and the other two use RESULT_OK. Any other code leaves the
     * form unchanged.
     */
    override fun onPageResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            MedicalRecordRequestCode.EDIT_BODY_CHECK -> {
                if (resultCode == BodyCheckResultCode.UPDATE) {
                    bodyCheckFlexModel.fillFlexData(RouterConstant.BodyCheck.bodyCheckResultBean.get(intent?.extras))
                }
            }

            MedicalRecordRequestCode.EDIT_ILLNESS_DIAGNOSIS -> {
                if (resultCode == Activity.RESULT_OK) {
                    illnessDiagnosisFlexModel.fillIllnessListData(
                        RouterConstant.DiseaseDiagnosis.illnessList.get(intent?.extras)?.illnessList
                    )
                }
            }

            MedicalRecordRequestCode.SELECT_ADVISE_TEMPLATE -> {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    // The template is read under the key "key_select_info". A missing template is
                    // passed on as an empty string.
                    val res = intent.getParcelableExtra<OpinionTemplateBean>("key_select_info")
                    doctorAdviseInputModel.fillContent(res?.templateValue ?: "")
                }
            }

            MedicalRecordRequestCode.SELECT_HISTORICAL_MEDICAL_RECORD -> {
                if (resultCode == HistoricalMedicalRecordsResultCode.SELECT_OK) {
                    val bean = RouterConstant.HistoricalMedicalRecords.selectResultDataBean.get(intent?.extras)
                    // The selected record replaces the shown one, but only fields that are
                    // non-null on the current record are copied over. For example, if the current
                    // age is null, the historical record keeps its own age. medicalRecordId is not
                    // changed by this selection.
                    bean?.apply {
                        // 保留当前患者的姓名、年龄、性别
                        medicalRecordDataBeanLiveData.value?.run {
                            name?.let {
                                bean.name = it
                            }
                            age?.let {
                                bean.age = it
                            }
                            sex?.let {
                                bean.sex = it
                            }
                        }
                        medicalRecordDataBeanLiveData.postValue(bean)
                    }
                }
            }
        }
    }

    /**
     * Set from the loaded record's recordsId. It is added to the send request only when it is
     * non-null.
     */
    private var medicalRecordId: String? = null

    /**
     * The error path of requestInitData has no view, so its toast uses the application context
     * instead.
     */
    private val appContext: Context = app

    /**
     * The flow is: GET with patientId and groupId, parse the JSON into BaseHttpResult, check it
     * with httpResultVerify, then wrap the result in NullableData. The wrapper lets a null result
     * pass, because RxJava streams cannot emit null. The subscription is tied to the view model's
     * AutoDispose provider.
     */
    override fun requestInitData() {
        setShowLoading(true)
        ZyHttp.GET("api/medical_history/1.0/current_medical_detail")
            .addParam("patientId", patientId)
            .addParam("groupId", imGroupId)
            .toObservable()
            .map { globalGson.fromJson<BaseHttpResult<MedicalRecordDataBean>>(it, object :
                ParameterizedTypeReference<BaseHttpResult<MedicalRecordDataBean>>() {}.type) }
            .httpResultVerify()
            .map { NullableData(it.result) }
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe(
                { res ->
                    res.get()?.groupId = imGroupId
                    // The loaded record's groupId is overwritten with imGroupId first. A null
                    // result clears both medicalRecordId and the shown record.
                    medicalRecordId = res.get()?.recordsId
                    medicalRecordDataBeanLiveData.postValue(res.get())
                    setShowLoading(false)
                },
                { throwable ->
                    setShowLoading(false)
                    // The toast is posted to the main looper, so it appears on the main thread
                    // whichever thread reports the error.
                    Handler(Looper.getMainLooper()).post {
                        ZernToast.showToast(appContext, throwable.message)
                    }
                }
            )
    }

    /**
     * An empty map returns at once, with no request and no loading state. Otherwise the
     * identifiers are written into the caller's map, overwriting any keys with the same names.
     */
    fun sendMedicalRecordToPatient(view: View, params: MutableMap<String, Any?>) {
        if (params.isEmpty()) {
            return
        }
        params["patientId"] = patientId
        params["groupId"] = imGroupId
        params["guidanceNo"] = guidanceNo
        medicalRecordId?.let {
            params["recordsId"] = it
        }
        setShowLoading(true)
        // The request body is the whole params map serialized as JSON.
        ZyHttp.POST("api/medical_history/1.0/medical_history_add")
            .setRequestBody(RequestBody.create(MediaTypes.APPLICATION_JSON_TYPE, globalGson.toJson(params)))
            .toObservable()
            .map { globalGson.fromJson<BaseHttpResult<Any>>(it, object : ParameterizedTypeReference<BaseHttpResult<Any>>() {}.type) }
            .httpResultVerify()
            .map { NullableData(it.result) }
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe(
                { res ->
                    TrackerController.pushEvent("zyys-click-index-im-case-send")
                    setShowLoading(false)
                    // The page closes only after the server accepts the record. On failure it
                    // stays open with the form intact.
                    finish()
                },
                { throwable ->
                    setShowLoading(false)
                    // view.post shows the error toast on the UI thread, using the view's context.
                    view.post {
                        ZernToast.showToast(view.context, throwable.message)
                    }
                }
            )

    }
}
