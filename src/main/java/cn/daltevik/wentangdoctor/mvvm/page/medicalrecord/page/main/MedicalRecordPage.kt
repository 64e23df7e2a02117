/*
 * Builds the add-medical-record form as a RecyclerView of component models and connects its
 * toolbar and footer actions to the view model. createComponentModels sets the list once in
 * bindingObservables. After that, send, preview and validation all walk that same list, asking
 * IFormDataModel items for their validity and submit params, while fillBackData pushes a loaded
 * record into IFillBackHandler items. Preview conversion runs on the io scheduler and is disposed
 * at ON_DESTROY. The back key and the toolbar back button both lead to a confirm dialog before the
 * view model finishes.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main

import android.content.Context
import android.view.KeyEvent
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daltevik.wentangdoctor.business.ext.RxSchedulers
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.merge
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener
import cn.daltevik.wentangdoctor.common.databinding.AutoDataBindingView
import cn.daltevik.wentangdoctor.databinding.MedicalRecordPageBinding
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.ComponentAdapter
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.RVComponentModel
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.divdiersmall.DividerSmallModel
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.divider.DividerModel
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.linetitle.LineTitleModel
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.ErrorInfoAdapter
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.IFillBackHandler
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.IFormDataModel
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.age.AgeKeyValueInputModel
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.allergyhistory.AllergyHistoryInputModel
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.currentillness.CurrentIllnessInputModel
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.illnesshistory.IllnessHistoryInputModel
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.name.NameKeyValueInputModel
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.patientcomplaint.PatientComplaintInputModel
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.sex.SexKeyValueSelectionModel
import cn.daltevik.wentangdoctor.utils.SystemKeyboardHelper

import com.welletix.jkysbase.ZernToast
import com.welletix.utils.TrackerController
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper

import io.reactivex.Observable

import kotlin.math.max

/**
 * 添加病历页面
 * 类注释：列表中添加不同的组件，来实现MVVM架构中的View层
 */
class MedicalRecordPage : AutoDataBindingView<MedicalRecordPageBinding, MedicalRecordViewModel>() {
    /**
     * Created in onViewBindingCreated and read by every later step, so it must exist before
     * bindingObservables runs.
     */
    private lateinit var componentAdapter: ComponentAdapter

    /**
     * Set in bindingObservables. While it is still null, onKeyDown leaves the back key to the
     * default handling.
     */
    private var mViewModel: MedicalRecordViewModel? = null

    override fun onViewBindingCreated(context: Context, binding: MedicalRecordPageBinding) {
        super.onViewBindingCreated(context, binding)
        componentAdapter = ComponentAdapter(
            this.lifecycle,
            MedicalRecordViewTypeMapper()
        )
        binding.rlvComponents.layoutManager = LinearLayoutManager(context)
        binding.rlvComponents.adapter = componentAdapter
    }

    override fun bindingObservables(
        binding: MedicalRecordPageBinding,
        viewModel: MedicalRecordViewModel
    ) {
        mViewModel = viewModel
        // Assigned once. The send, preview and fill-back logic all read this same list, and its
        // order sets the positions that checkDataValid compares against.
        componentAdapter.data = createComponentModels(viewModel)
        binding.rlvComponents.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Hides the keyboard once at the start of a drag, and isScrolling stops repeat
                // hides until the list is idle again. Other states, such as settling, leave the
                // flag as it is.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        isScrolling = false
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        if (!isScrolling) {
                            isScrolling = true
                            SystemKeyboardHelper.hide(recyclerView)
                        }
                    }
                }
            }
        })
        binding.cvPreview.setOnClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                TrackerController.pushEvent("zyys-click-index-im-case-preview")
                gotoPreview(v, viewModel)
            }

        })
        binding.tvSendToPatient.setOnClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                TrackerController.pushEvent("zyys-click-index-im-case-send")
                SystemKeyboardHelper.hide(v)
                // Nothing is sent unless every required form model passes. The params map is
                // rebuilt from the current list at click time.
                if (checkDataValid(binding.rlvComponents)) {
                    viewModel.sendMedicalRecordToPatient(v, createHttpParams(componentAdapter.data).toMutableMap())
                }
            }

        })
        binding.customToolBar.tvLeftFirst.setOnClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                TrackerController.trackEvent("zyys-click-index-im-case-return")
                checkBackPressed(viewModel)
            }
        })
        binding.customToolBar.tvRightSecond.setOnClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                TrackerController.pushEvent("zyys-click-index-im-case-history")
                viewModel.gotoMedicalRecordHistoryPage(v)
            }

        })
        // A record posted by the view model fills the existing form models in place instead of
        // rebuilding the list. Null values are ignored.
        viewModel.medicalRecordDataBeanLiveData.observe(this, Observer {
            it?.let { data ->
                fillBackData(data)
            }
        })
    }

    /**
     * 手机返回键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (mViewModel != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Consumes the back key, so the confirm dialog decides whether the page closes.
                checkBackPressed(mViewModel!!)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun checkBackPressed(viewModel: MedicalRecordViewModel) {
        showConfirmDialog(viewModel)
    }

    /**
     * Used only by the scroll listener. It is true from the first drag until the next idle state.
     */
    private var isScrolling = false

    /**
     * Returns false when the adapter has no data. Every IFormDataModel is checked even after an
     * error is found, so isDataValid covers the whole form. Only the first failing model that is
     * also an ErrorInfoAdapter supplies the toast and the scroll target. A failing required model
     * without ErrorInfoAdapter blocks sending but shows no toast.
     */
    private fun checkDataValid(rlvComponents: RecyclerView): Boolean {
        var errorInfo: String? = null
        var position: Int? = null
        var isDataValid = true
        val models = componentAdapter.data ?: return false
        for (model in models) {
            if (model is IFormDataModel) {
                // checkDataValid is called before isRequired, so optional models are still
                // validated, but their failures are ignored.
                if (model.checkDataValid().not() && model.isRequired) {
                    isDataValid = false
                    if (model is ErrorInfoAdapter) {
                        if (errorInfo == null) {
                            position = componentAdapter.getPositionByData(model)
                            errorInfo = model.getToastErrorInfo()
                        }
                    }
                }
            }
        }
        if (errorInfo.isNullOrEmpty().not()) {
            context?.let {
                ZernToast.showToast(it, errorInfo)
            }
        }
        if (position != null && position!! >= 0) {//标度滑动到错误位置
            // A negative position skips scrolling. Otherwise the target is pulled back by an
            // offset that depends on its band: position 5 scrolls to 3, 10 to 9, and 20 stays at
            // 20. Position 1 gives -1, which max clamps to 0.
            val scrollPosition = when {
                position!! <= 7 -> {
                    position!! - 2
                }
                position!! <= 13 -> {
                    position!! - 1
                }
                else -> {
                    position!!
                }
            }
            rlvComponents.smoothScrollToPosition(max(scrollPosition, 0))
        }
        return isDataValid
    }

    /**
     * 核心函数：构建数据
     */
    private fun createComponentModels(viewModel: MedicalRecordViewModel): MutableList<RVComponentModel> {
        // The name, age, sex, complaint and current-illness inputs get true as their last
        // argument, and the history and allergy inputs get false. The exam, diagnosis and advice
        // models are the view model's own instances and are placed in the list as they are. Adding
        // or removing items here shifts the positions used by checkDataValid's 7 and 13
        // thresholds.
        return mutableListOf<RVComponentModel>(
            DividerModel(12f),
            LineTitleModel("患者信息", true, true),
            NameKeyValueInputModel(
                "姓名",
                "请输入姓名",
                "name",
                true
            ),
            DividerSmallModel(),
            AgeKeyValueInputModel(
                "年龄",
                "请输入年龄",
                "age", true
            ),
            DividerSmallModel(),
            SexKeyValueSelectionModel(
                "性别",
                "sex", true
            ),
            DividerModel(12f),
            LineTitleModel("患者主诉", false, true),
            PatientComplaintInputModel(
                "请输入患者主诉，最多100字",
                "patientComplaint", true
            ),
            DividerSmallModel(),
            LineTitleModel("现病史", false, true),
            CurrentIllnessInputModel(
                "请输入患者的现病史，最多100字",
                "medicalDesc", true
            ),
            DividerSmallModel(),
            LineTitleModel("既往病史", false, false),
            IllnessHistoryInputModel(
                "请输入患者的既往病史，为空则表示为无",
                "diseaseHistory", false
            ),
            DividerSmallModel(),
            LineTitleModel("过敏史", false, false),
            AllergyHistoryInputModel(
                "请输入患者的过敏史，为空则表示为无",
                "allergyHistory", false
            ),
            DividerSmallModel(),
            LineTitleModel("体检辅查", false, false),
            viewModel.bodyCheckFlexModel,
            DividerSmallModel(),
            LineTitleModel("疾病诊断", false, true),
            viewModel.illnessDiagnosisFlexModel,
            DividerSmallModel(),
            viewModel.doctorAdviseLineTitleModel,
            viewModel.doctorAdviseInputModel,
            //这个是占位，有一个底部内间距
            DividerModel(40f)
        )
    }

    /**
     * 从每个组件中取出传递的参数来提交接口
     */
    private fun createHttpParams(models: List<RVComponentModel?>?): Map<String, Any?> {
        // Collects submit params from each IFormDataModel in list order and combines them with the
        // merge extension. Dividers and titles contribute nothing. A null input, or a list with no
        // form models, yields an empty HashMap.
        if (models == null) {
            return HashMap()
        }
        // Stays null until the first form model, because merge is called on a nullable receiver.
        var params: Map<String, Any?>? = null
        for (model in models) {
            if (model is IFormDataModel) {
                val otherParams = model.getSubmitParam()
                params = params.merge(otherParams)
            }
        }
        return params ?: HashMap()
    }

    private fun gotoPreview(view: View, viewModel: MedicalRecordViewModel) {
        // A null adapter list is treated as empty, so preview still runs with a bean built from no
        // params.
        val data = componentAdapter.data ?: ArrayList<RVComponentModel?>()
        // Loading is cleared in both the success and the error branch below.
        viewModel.setShowLoading(true)
        createPreviewBeanAsync(data, viewModel.patientId, viewModel.imGroupId)
            .subscribe({ previewBean ->
                viewModel.gotoMedicalRecordPreviewPage(view.context, previewBean)
                viewModel.setShowLoading(false)
            }, { exception ->
                viewModel.gotoMedicalRecordPreviewPage(view.context, null)
                viewModel.setShowLoading(false)
            })
    }

    /**
     * just emits the list on the subscribing thread, the first observeOn moves the map work to io,
     * and the second brings the bean back to ui. The returned proxy is tied to ON_DESTROY through
     * AutoDispose, so the subscription made in gotoPreview is disposed if the page is destroyed
     * first.
     */
    private fun createPreviewBeanAsync(
        models: List<RVComponentModel?>?,
        patientId: String,
        groupId: String
    ): ObservableSubscribeProxy<MedicalRecordDataBean> =
        Observable.just<List<RVComponentModel?>>(models ?: mutableListOf())
            .observeOn(RxSchedulers.io)
            .map { dataList ->
                val submitParams = createHttpParams(dataList)
                // Round-trips the param map through JSON so its keys fill the matching
                // MedicalRecordDataBean fields. Gson skips keys that have no matching field.
                val gson = globalGson
                val json = gson.toJson(submitParams)
                val temp = gson.fromJson(json, MedicalRecordDataBean::class.java)
                // Fields that the form does not supply are set after conversion: the ids come from
                // the view model, and the current time is in milliseconds.
                temp.patientId = patientId
                temp.groupId = groupId
                temp.advisoryTime = System.currentTimeMillis()
                // Without login info, the doctor name, department and signature fields stay as
                // Gson left them.
                LoginInfoUtil.getLoginInfo()?.let { info ->
                    temp.doctorName = info.name
                    temp.departmentName = info.markingDepartmentLevel1
                    temp.doctorSignImg = info.signUrl
                }
                temp
            }.observeOn(RxSchedulers.ui)
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        lifecycle,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )

    /**
     * Hands the same bean to every IFillBackHandler in list order, and models without that
     * interface are skipped. Does nothing when the adapter has no data.
     */
    private fun fillBackData(bean: MedicalRecordDataBean) {
        componentAdapter.data?.let { models ->
            for (model in models) {
                if (model is IFillBackHandler) {
                    model.handle(bean)
                }
            }
        }
    }

    private fun showConfirmDialog(viewModel: MedicalRecordViewModel) {
        // With no dialog queue available, no dialog is shown, so back does nothing.
        dialogQueue?.let { queue ->
            ZyDialogHelper.createSimpleDialogBuilder()
                .title("取消添加病历")
                .content("返回后您填写的信息将会丢失，是否确定返回？")
                .addButton("取消", TextStyle.TEXT_CANCEL)
                .addButton("确定", TextStyle.TEXT_OK) { _, sender ->
                    sender.dismiss()
                    // Only the confirm button finishes the page.
                    viewModel.finish()
                }.showIn(queue)
        }
    }
}
