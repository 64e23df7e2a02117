/*
 * Backs the prescription template detail page: it reads the launch arguments to pick a mode, holds
 * the template in mPrescriptionInfo, and saves it through PrescriptionRepository. Types 0 and 3
 * take an editable template passed in with the arguments. Every other type stores a template id,
 * which requestInitData then loads read-only. Results from the diagnosis, drug-selection and
 * drug-usage pages come back through onPageResult. That method changes the current bean in place
 * and posts the same object again so observers refresh. saveTemplateInfo validates the bean, then
 * creates it for type 0 or updates it for any other type.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescription.template

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import cn.daltevik.wentangdoctor.mvvm.bean.IllnessDiagnosisResultBean
import cn.daltevik.wentangdoctor.mvvm.bean.PrescriptionTemplateBean
import cn.daltevik.wentangdoctor.mvvm.page.diseasediagnosis.DiseaseDiagnosisActivity
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.PrescriptionDrugListTempPool
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.SelectDrugForPrescriptionActivity
import cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.DrugUsageActivity
import cn.daltevik.wentangdoctor.mvvm.page.prescription.issueprescription.adapter.SelectedDrugListAdapter
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PrescriptionRepository

import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData
import com.welvedex.router.addRouterParam

import java.lang.ref.WeakReference

/**
 * 处方模版详情
 */
class PrescriptionTemplateDetailViewModel(
    app: Application,
    stateHandle: SavedStateHandle
) : BaseViewModel(app, stateHandle) {

    /**
     * Request codes tell the results apart in onPageResult; REQUEST_CODE_EDIT_TEMPLATE is the only
     * one that is not private.
     */
    companion object {
        /**
         * Used both as the argument key in handleArguments and as the saved-state key behind
         * getTemplateDetailType.
         */
        private const val KEY_TYPE = "key_type"

        //编辑疾病诊断
        private const val REQUEST_CODE_EDIT_DISEASE_DIAGNOSIS = 16

        //添加药品
        private const val REQUEST_CODE_ADD_DRUG = 17

        //修改药品
        private const val REQUEST_CODE_MODIFY_DRUG_INFO = 18

        //编辑模板名时返回结果
        const val REQUEST_CODE_EDIT_TEMPLATE = 19
    }


    //处方模版id
    var mTemplatedId: Long = -1

    //处方模板信息
    val mPrescriptionInfo: MutableLiveData<PrescriptionTemplateBean> =
        MutableLiveData(
            PrescriptionTemplateBean()
        )

    //模板信息是否可编辑
    val mIsEditable: InitCheckLiveData<Boolean> = InitCheckLiveData(false)

    //已选药列表adapter
    val mSelectedDrugListAdapter: SelectedDrugListAdapter by lazy {
        SelectedDrugListAdapter()
    }

    //页面数据是否发生变化
    private val isDataChange: InitCheckLiveData<Boolean> = InitCheckLiveData(false)

    /**
     * Bundle.getInt returns 0 for a missing key, so a null bundle or an absent type both give type
     * 0, the create mode.
     */
    override fun handleArguments(intent: Bundle?) {
        val type = intent?.getInt(KEY_TYPE) ?: 0
        getTemplateDetailType().postValue(type)
        when (type) {
            0, 3 -> {
                // If "key_template_info" is absent, the empty PrescriptionTemplateBean from the
                // field initializer stays in place.
                intent?.getParcelable<PrescriptionTemplateBean>("key_template_info")
                    ?.let { mPrescriptionInfo.postValue(it) }

                //处方模板信息可编辑
                mIsEditable.postValue(true)
            }

            else -> {
                // For example, type 1 with templateId 42 sets mTemplatedId to 42 and makes the
                // page read-only; a missing id leaves -1, so nothing is loaded.
                mTemplatedId = intent?.getLong("templateId", -1) ?: -1
                mIsEditable.postValue(false)
            }
        }
    }

    override fun requestInitData() {
        // Types 0 and 3 leave mTemplatedId at -1 here, so only the other types fetch from the
        // repository.
        if (mTemplatedId != -1L) {
            PrescriptionRepository.getPrescriptionTemplateDetail(mTemplatedId)
                .doOnSubscribe { setShowLoading(true) }
                .doFinally { setShowLoading(false) }
                .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                .subscribe({
                    // An empty result keeps the bean already held instead of clearing it.
                    if (!it.isEmpty()) {
                        mPrescriptionInfo.value = it.get()
                    }
                }, {
                    // Load failures only show the exception message; the page keeps its current
                    // data.
                    ZernToast.showToast(
                        App.context,
                        it.message
                    )
                })
        }
    }

    //保存模板信息
    fun saveTemplateInfo() {
        //检查页面数据
        if (checkPageParams()) {
            // A null bean skips saving and shows the fallback toast attached after this let block.
            mPrescriptionInfo.value?.let { info ->
                when (getTemplateDetailType().value) {
                    // Only type 0 creates a template; type 3, any other type and a still-null type
                    // all take the update branch.
                    0 -> {
                        //创建模板
                        PrescriptionRepository.createPrescriptionTemplate(info)
                            .doOnSubscribe { setShowLoading(true) }
                            .doFinally { setShowLoading(false) }
                            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                            .subscribe({
                                // After a create, the caller gets RESULT_OK with an empty Intent,
                                // through finishDataChange.
                                finishDataChange()
                            }, {
                                ZernToast.showToast(
                                    App.context,
                                    it.message
                                )
                            })
                    }

                    else -> {
                        //编辑模板
                        PrescriptionRepository.updatePrescriptionTemplate(info)
                            .doOnSubscribe { setShowLoading(true) }
                            .doFinally { setShowLoading(false) }
                            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                            .subscribe({
                                // After an update, the saved bean is returned under
                                // "result_key_template_info", the same key onPageResult reads for
                                // REQUEST_CODE_EDIT_TEMPLATE.
                                setPageResult(
                                    Activity.RESULT_OK,
                                    Intent().also {
                                        it.putExtra(
                                            "result_key_template_info",
                                            mPrescriptionInfo.value
                                        )
                                    })
                                finish()
                            }, {
                                it.printStackTrace()
                                ZernToast.showToast(
                                    App.context,
                                    it.message ?: "\u4fdd\u5b58\u5931\u8d25"
                                )
                            })
                    }
                }
            } ?: ZernToast.showToast(
                App.context,
                "\u83b7\u53d6\u6a21\u677f\u4fe1\u606f\u51fa\u9519,\u8bf7\u91cd\u8bd5"
            )
        }
    }

    //跳转至疾病诊断
    fun gotoDiseaseDiagnosisPage(context: Context) {
        // When illness is null the bundle stays empty, and the diagnosis page opens with no prior
        // selection.
        Bundle().let { bundle ->
            mPrescriptionInfo.value?.illness?.let {
                bundle.addRouterParam(
                    RouterConstant.DiseaseDiagnosis.illnessList,
                    //诊断结果
                    IllnessDiagnosisResultBean(
                        illnessList = it
                    )
                )
            }
            val intent = Intent(context, DiseaseDiagnosisActivity::class.java).apply {
                putExtras(bundle)
            }
            startActivityForResult(intent, REQUEST_CODE_EDIT_DISEASE_DIAGNOSIS)
        }
    }

    //跳转至药品选择页面
    fun gotoAddDrugPage(context: Context, drugInfoList: MutableList<DrugInfo>) {
        // The drug list goes through the temp pool as a WeakReference, not as an intent extra, so
        // the caller must keep drugInfoList referenced while the selection page is open;
        // clearTempPool releases it.
        PrescriptionDrugListTempPool.setTemplateDrugListTemp(
            WeakReference<List<DrugInfo>>(drugInfoList)
        )
        startActivityForResult(
            Intent(
                context,
                SelectDrugForPrescriptionActivity::class.java
            ), REQUEST_CODE_ADD_DRUG
        )
    }

    //跳转至药品编辑页面
    fun gotoEditDrugPage(context: Context, drugInfo: DrugInfo, position: Int) {
        // The position is sent along so the edited drug can be put back in the same slot when
        // "SelectedDrugPos" returns.
        val bundle = Bundle().also {
            it.addRouterParam(RouterConstant.DrugUsageModify.drugInfo, drugInfo)
            it.addRouterParam(RouterConstant.DrugUsageModify.drugListPos, position)
        }
        val intent = Intent(context, DrugUsageActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, REQUEST_CODE_MODIFY_DRUG_INFO)
    }

    //处理页面返回数据
    override fun onPageResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onPageResult(requestCode, resultCode, intent)
        // Cancelled or failed results are ignored, so the template stays unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                //疾病诊断
                REQUEST_CODE_EDIT_DISEASE_DIAGNOSIS -> {
                    //获取疾病诊断
                    val data =
                        RouterConstant.DiseaseDiagnosis.illnessList.get(intent?.extras)
                    // A result without the illness extra sets illness to null, and the later save
                    // check then rejects the template.
                    mPrescriptionInfo.value?.illness = data?.illnessList
                    // Posting the same mutated instance is what makes observers redraw, because
                    // the change above does not notify them.
                    mPrescriptionInfo.postValue(mPrescriptionInfo.value)
                }

                //添加药品
                REQUEST_CODE_ADD_DRUG -> {
                    //获取所选药品信息
                    val drug: DrugInfo? = intent?.extras?.getParcelable("SingleDrugInfo")
                    drug?.let {
                        // When itemList is null a new list is created and assigned. For example, a
                        // list of 2 drugs grows to 3 with the selected drug at the end.
                        val data: ArrayList<DrugInfo> =
                            mPrescriptionInfo.value?.itemList ?: arrayListOf()
                        //添加药品信息
                        data.add(it)
                        mPrescriptionInfo.value?.itemList = data
                        mPrescriptionInfo.postValue(mPrescriptionInfo.value)
                    }
                }

                //修改药品信息
                REQUEST_CODE_MODIFY_DRUG_INFO -> {
                    intent?.extras?.let {
                        val drugInfo: DrugInfo? = it.getParcelable("SingleDrugInfo")
                        // -1 is the default for a missing "SelectedDrugPos", so the replacement is
                        // skipped when no position came back.
                        val pos: Int? = it.getInt("SelectedDrugPos", -1)
                        if (pos != null && pos != -1 && drugInfo != null) {
                            val data: ArrayList<DrugInfo>? = mPrescriptionInfo.value?.itemList
                            data?.let { list ->
                                if (pos < list.size) {
                                    // An out-of-range position, for example 5 in a list of 3,
                                    // replaces nothing, but the bean is still posted again below.
                                    list[pos] = drugInfo
                                }
                            }
                            mPrescriptionInfo.value?.itemList = data
                            mPrescriptionInfo.postValue(mPrescriptionInfo.value)
                        }

                    }
                }

                //模板名修改过
                REQUEST_CODE_EDIT_TEMPLATE -> {
                    // A returned template replaces the whole bean and raises isDataChange, so
                    // observers can tell that the name was edited.
                    intent?.extras?.getParcelable<PrescriptionTemplateBean>("result_key_template_info")
                        ?.let {
                            isDataChange().postValue(true)
                            mPrescriptionInfo.postValue(it)
                        }
                }
            }
        }
    }

    //清除临时数据池
    fun clearTempPool() {
        // Drops the reference set by gotoAddDrugPage so the pool no longer points at this page's
        // drug list.
        PrescriptionDrugListTempPool.setTemplateDrugListTemp(null)
    }

    //模板信息保存成功结束页面并携带页面数据改变信息
    fun finishDataChange() {
        // RESULT_OK with an empty Intent signals only that something changed; the caller has to
        // reload the data itself.
        setPageResult(Activity.RESULT_OK, Intent())
        finish()
    }

    //获取模板类型携带数据
    fun getTemplateDetailType(): MutableLiveData<Int?> {
        // Backed by saved state, so the type survives recreation; it stays null until
        // handleArguments posts a value.
        return getSavedLiveData<Int?>(KEY_TYPE, null)
    }

    //获取数据是否变更
    fun isDataChange(): InitCheckLiveData<Boolean> {
        return isDataChange
    }

    //检查页面数据
    private fun checkPageParams(): Boolean {
        // Checks run in order: name, then illness, then drug items. The first failure shows its
        // toast and returns false, and a null bean fails at the name check.
        if (mPrescriptionInfo.value?.name.isNullOrEmpty()) {
            ZernToast.showToast(
                App.context,
                "\u8bf7\u8f93\u5165\u5904\u65b9\u6a21\u677f\u6807\u9898"
            )
            return false
        }
        if (mPrescriptionInfo.value?.illness.isNullOrEmpty()) {
            ZernToast.showToast(
                App.context,
                "\u8bf7\u8f93\u5165\u75be\u75c5\u8bca\u65ad"
            )
            return false
        }
        if (mPrescriptionInfo.value?.itemList.isNullOrEmpty()) {
            ZernToast.showToast(
                App.context,
                "\u8bf7\u5b8c\u5584\u836f\u54c1\u4fe1\u606f"
            )
            return false
        }
        return true
    }
}
