/*
 * Drives a page that refers a consultation to another department and records a reason.
 * handleArguments reads the consultation id and wires the reason list. requestInitData then loads
 * the patient's details into three LiveData fields and fills the adapter. queryDepartment
 * publishes departments, and the page writes the chosen id and name back into departmentId and
 * departmentName. convertPrescriptionCheck must run before convertPrescription, because only it
 * sets convertType and sentReason. Once its checks pass it asks for a confirm dialog, and
 * convertPrescription then sends the request and closes the page with RESULT_OK on success.
 */
package cn.daltevik.wentangdoctor.mvvm.page.convertprescription

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.mvvm.bean.DepartmentEntity
import cn.daltevik.wentangdoctor.mvvm.bean.prescription.ConvertPrescriptionBean
import cn.daltevik.wentangdoctor.mvvm.bean.prescription.PrescriptionDetailBean
import cn.daltevik.wentangdoctor.mvvm.bean.prescription.RetreatOrConvertReason
import cn.daltevik.wentangdoctor.mvvm.page.retreatprescription.PrescritionReasonAdapter
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PrescriptionRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.SelectDeptRepository

import com.welletix.jkysbase.ZernToast
import com.welletix.utils.TrackerController
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

class ConvertPrescriptionViewModel(app: Application, stateHandle: SavedStateHandle) : BaseViewModel(app, stateHandle) {

    var advisoryId: Long? = null
    /**
     * Holds the checked reason's type and is null while no reason is resolved; only
     * convertPrescriptionCheck writes it.
     */
    var convertType: Int? = null
    /**
     * Holds the typed-in text, which is read only when the checked reason has type 4.
     */
    var convertReason: String = ""
    // The reason sent: the checked preset's description, or for type 4 the typed text.
    private var sentReason: String = ""
    /**
     * The id and name must both be set, and the name must be non-empty, or
     * convertPrescriptionCheck stops with a toast.
     */
    var departmentId: Long? = null
    var departmentName: String = ""

    /**
     * Receives the server's message when a conversion request returns without success.
     */
    val convertMessage = InitCheckLiveData<String>()

    val patientInfo = InitCheckLiveData<String>()
    val patientMedicalHistory = InitCheckLiveData<String>()
    val patientIllness = InitCheckLiveData<String>()

    val departmentList = InitCheckLiveData<List<DepartmentEntity>>()
    val showConvertReasonEditor = InitCheckLiveData<Boolean>()
    val showConfirmDialog = InitCheckLiveData<Boolean>()

    val convertListAdapter = PrescritionReasonAdapter()

    override fun handleArguments(bundle: Bundle?) {
        bundle?.let {
            // A missing key yields -1, which the guards in getConsultationDetail and
            // convertPrescription treat like null; a null bundle leaves advisoryId null.
            advisoryId = bundle.getLong("PrescriptionId", -1)
        }
        convertListAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as RetreatOrConvertReason
            // Clicking the already-checked reason changes nothing, so the editor's visibility
            // stays as it was.
            if (item.checked) {
                return@setOnItemClickListener
            }
            // When the shared handler reports true, the click is dropped before any item changes.
            if (MultiClickHandler.globalInstance.handle()) {
                return@setOnItemClickListener
            }
            (adapter.data as MutableList<RetreatOrConvertReason>).forEach { it.checked = false }
            item.checked = true
            adapter.notifyDataSetChanged()
            // Reason type 4 needs a typed-in reason
            showConvertReasonEditor.postValue(item.type == 4)
        }
    }

    override fun requestInitData() {
        getConsultationDetail()
        getRetreatReason()
    }

    fun getConsultationDetail() {
        if (advisoryId == null || advisoryId == -1L) {
            return
        }
        PrescriptionRepository.getConsultationDetail(advisoryId!!)
                .doOnSubscribe { setShowLoading(true) }
                .doFinally { setShowLoading(false) }
                .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                .subscribe({
                    // An empty response leaves the fields unposted; each missing field in a
                    // response is replaced by a fixed placeholder string.
                    if (it.get() != null) {
                        val result = it.get() as PrescriptionDetailBean
                        patientInfo.postValue(result.patientInfo ?: "无")
                        patientMedicalHistory.postValue(result.medicalHistory ?: "无")
                        patientIllness.postValue(result.descriptionOfIllness ?: "无")
                    }
                }, { ZernToast.showToast(it.message) })
    }

    private fun getRetreatReason() {
        PrescriptionRepository.getRetreatOrConvertReasonList(1)
                .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                .subscribe({
                    if (it.get() != null) {
                        // setList replaces the adapter's whole list with the loaded reasons.
                        convertListAdapter.setList(it.get() as MutableCollection<RetreatOrConvertReason>)
                    }
                }, { ZernToast.showToast(it.message) })
    }

    fun queryDepartment() {
        SelectDeptRepository.deptList
                .doOnSubscribe { setShowLoading(true) }
                .doFinally { setShowLoading(false) }
                .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                .subscribe({
                    if (it.get() != null) {
                        departmentList.postValue(it.get() as List<DepartmentEntity>)
                    }
                }, { ZernToast.showToast(it.message) })
    }

    fun convertPrescriptionCheck() {
        val list = convertListAdapter.data
        // These are reset so values from an earlier check cannot carry over when nothing is
        // checked now.
        convertType = null
        sentReason = ""
        // If several items were checked, the last one wins. For example, with type 4 checked and
        // convertReason empty, convertType becomes 4 and sentReason stays empty, so the
        // empty-reason toast appears.
        list.forEach {
            if (it.checked) {
                // Preset reasons send their description. Type 4 sends the text typed into
                // convertReason.
                if (it.type == null || it.type != 4) {
                    convertType = it.type
                    sentReason = it.desc ?: ""
                } else {
                    convertType = it.type
                    sentReason = convertReason
                }
            }
        }
        // The department is validated first, so when both the department and the reason are
        // missing only the department toast shows.
        if (departmentId == null || departmentName.isEmpty()) {
            ZernToast.showToast("请选择转诊科室")
            return
        }
        if (convertType == null) {
            ZernToast.showToast("请选择退诊原因")
            return
        }
        if (sentReason.isEmpty()) {
            ZernToast.showToast("请填写退诊原因")
            return
        }
        showConfirmDialog.postValue(true)
    }

    fun convertPrescription() {
        // These guards return without a toast; convertType and departmentId are normally already
        // set by a passing check.
        if (advisoryId == null || advisoryId == -1L) {
            return
        }
        if (convertType == null) {
            return
        }
        if (departmentId == null) {
            return
        }
        // The tracking event is pushed before the request, so it is recorded even when the request
        // fails.
        TrackerController.pushEvent("zyys-click-index-im-shift-confirm")
        PrescriptionRepository.convertPrescription(advisoryId!!, convertType!!, sentReason, departmentId!!, departmentName)
                .doOnSubscribe { setShowLoading(true) }
                .doFinally { setShowLoading(false) }
                .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                .subscribe({ result ->
                    if (result.get() != null) {
                        val convertPrescriptionBean = result.get() as ConvertPrescriptionBean
                        // A null success counts as failure, and the server's message is posted
                        // instead of finishing the page.
                        if (convertPrescriptionBean.success == true) {
                            setPageResult(Activity.RESULT_OK, null)
                            finish()
                        } else {
                            convertMessage.postValue(convertPrescriptionBean.message)
                        }
                    }
                }, { ZernToast.showToast(it.message) })
    }

}
