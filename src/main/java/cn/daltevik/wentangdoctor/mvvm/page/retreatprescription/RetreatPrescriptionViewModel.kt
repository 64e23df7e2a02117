/*
 * Backs a page where a doctor returns a prescription with a chosen reason. handleArguments reads
 * the prescription id and sets up the reason list's single-choice click handler. requestInitData
 * then loads the patient details into the LiveData fields and fills the adapter with reasons. The
 * page first calls retreatPrescriptionCheck, which reads the checked reason and asks for a confirm
 * dialog. retreatPrescription then sends sentReason and retreatType, so it must run after that
 * check; before it, retreatType is null and nothing is sent.
 */
package cn.daltevik.wentangdoctor.mvvm.page.retreatprescription

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.mvvm.bean.prescription.RetreatOrConvertReason
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PrescriptionRepository

import com.welletix.jkysbase.ZernToast
import com.welletix.utils.TrackerController
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

class RetreatPrescriptionViewModel(app: Application, stateHandle: SavedStateHandle) : BaseViewModel(app, stateHandle) {
    val retreatMessage = InitCheckLiveData<String>()
    val patientInfo = InitCheckLiveData<String>()
    val patientMedicalHistory = InitCheckLiveData<String>()
    val patientIllness = InitCheckLiveData<String>()

    val showRetreatReasonEditor = InitCheckLiveData<Boolean>()
    val showConfirmDialog = InitCheckLiveData<Boolean>()

    var prescriptionId: Long? = null
    var retreatReason = ""
    // The reason sent: the checked preset's description, or for type 4 the typed text.
    private var sentReason = ""
    var retreatType: Int? = null

    val retreatListAdapter = PrescritionReasonAdapter()

    fun getConsultationDetail() {
        // -1 is the default that handleArguments stores when the bundle has no "PrescriptionId",
        // so both null and -1 mean there is no id and no request is made.
        if (prescriptionId == null || prescriptionId == -1L) {
            return
        }
        PrescriptionRepository.getConsultationDetail(prescriptionId!!)
            .doOnSubscribe {
                setShowLoading(true)
            }
            .doFinally {
                setShowLoading(false)
            }
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                // When the response or its body is null, the three patient fields are left unset;
                // a null field in the body shows as "无" instead.
                if (it != null && it.get() != null) {
                    val bean = it.get()!!
                    patientInfo.postValue(bean.patientInfo ?: "无")
                    patientMedicalHistory.postValue(bean.medicalHistory ?: "无")
                    patientIllness.postValue(bean.descriptionOfIllness ?: "无")
                }
            }) {
                ZernToast.showToast(it.message)
            }
    }

    override fun handleArguments(bundle: Bundle?) {
        if (bundle != null) {
            prescriptionId = bundle.getLong("PrescriptionId", -1)
        }
        retreatListAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as RetreatOrConvertReason
            // Clicking the item that is already checked changes nothing and does not re-post the
            // editor visibility.
            if (bean.checked) {
                return@setOnItemClickListener
            }
            if (MultiClickHandler.globalInstance.handle()) {
                return@setOnItemClickListener
            }

            // Unchecking every item before checking the clicked one keeps at most one reason
            // checked, which retreatPrescriptionCheck relies on.
            adapter.data.forEach {
                it as RetreatOrConvertReason
                it.checked = false
            }

            bean.checked = true
            adapter.notifyDataSetChanged()

            var showEditor = false
            // type 4 needs a typed-in reason
            if (bean.type == 4) {
                showEditor = true
            }
            // Other types post false, so moving from type 4 to a preset hides the editor again.
            showRetreatReasonEditor.postValue(showEditor)
        }
    }

    override fun requestInitData() {
        getConsultationDetail()
        loadRetreatReasonList()
    }

    fun retreatPrescription() {
        // retreatType is only set by retreatPrescriptionCheck, so calling this first sends
        // nothing.
        if (prescriptionId == null || prescriptionId == -1L || retreatType == null) {
            return
        }
        TrackerController.pushEvent("zyys-click-index-im-return-confirm")
        PrescriptionRepository.retreatPrescription(prescriptionId!!, sentReason, retreatType!!)
            .doOnSubscribe {
                setShowLoading(true)
            }
            .doFinally {
                setShowLoading(false)
            }
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                if (it != null && it.get() != null) {
                    val bean = it.get()!!
                    // A null success counts as a failure, and the message goes to retreatMessage
                    // instead of a toast.
                    if (bean.success != null && bean.success!!) {
                        // The result is set before finish() so the calling page receives
                        // RESULT_OK.
                        setPageResult(Activity.RESULT_OK, null)
                        ZernToast.showToast(bean.message ?: "")
                        finish()
                    } else {
                        retreatMessage.postValue(bean.message)
                    }
                }
            }) {
                ZernToast.showToast(it.message)
            }
    }

    fun retreatPrescriptionCheck() {
        var type: Int? = null
        // The reset keeps a reason from an earlier check from being sent when nothing is checked
        // now.
        sentReason = ""
        retreatListAdapter.data.forEach {
            it as RetreatOrConvertReason
            if (it.checked) {
                if (it.type != 4) {
                    type = it.type
                    sentReason = it.desc ?: ""
                } else {
                    // Type 4 sends the typed text; retreatReason holds only what the editor shows.
                    type = it.type
                    sentReason = retreatReason
                }
            }
        }
        retreatType = type

        // For example, with nothing checked, type stays null and the first toast shows. If type 4
        // is checked but nothing was typed, or a preset has a null desc, sentReason is "" and the
        // second toast shows.
        if (retreatType == null) {
            ZernToast.showToast("请选择退诊原因")
        } else if (sentReason.isEmpty()) {
            ZernToast.showToast("请填写退诊原因")
        } else {
            showConfirmDialog.postValue(true)
        }


    }

    private fun loadRetreatReasonList() {
        // Unlike the other two requests, this one shows no loading indicator.
        PrescriptionRepository.getRetreatOrConvertReasonList(2)
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                if (it != null && it.get() != null) {
                    // Null entries are dropped before the list reaches the adapter, which the
                    // casts in the click handler and the check depend on.
                    retreatListAdapter.setList(it.get()?.filterNotNull())
                }
            }) {
                ZernToast.showToast(it.message)
            }
    }

}
