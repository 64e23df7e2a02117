/*
 * Holds the list screen's launch arguments and the adapter that does its own paged loading, plus
 * LiveData for the empty state, the title bar and the loading spinner. A selected record leaves
 * the page through finishWithSelectResult. That call comes either straight from the list's confirm
 * dialog or from onPageResult, when the details page opened by tryGotoDetailsPage returns
 * SELECT_OK.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.history

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant.HistoricalMedicalRecords
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant.HistoryMedicalRecordDetails
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.adapter.HistoricalMedicalRecordsAdapter
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.details.HistoricalMedicalRecordDetailsActivity
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.details.HistoricalMedicalRecordDetailsResultCode
import com.welletix.jkysbase.JkysLog
import com.welletix.jkysbase.ZernToast
import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData
import com.welvedex.router.addRouterParam
import com.welvedex.router.getRouterParam
import io.reactivex.functions.Consumer

/**
 * 历史病历
 */
class HistoricalMedicalRecordsViewModel(app: Application, stateHandle: SavedStateHandle) : BaseViewModel(app, stateHandle) {

    /**
     * Both ids are lateinit and assigned only in handleArguments, so reading them earlier throws.
     */
    lateinit var patientId: String
    lateinit var imGroupId: String
    var isSelectForResult = false

    val historyAdapter = HistoricalMedicalRecordsAdapter()

    val isDataEmpty = MutableLiveData(false)
    /**
     * Starts as true and is overwritten only when the bundle contains hasTitle.
     */
    val hasTitleLiveData = InitCheckLiveData<Boolean>(true)

    val initLoadingLiveData = MutableLiveData(false)

    override fun handleArguments(bundle: Bundle?) {

        // If the key is missing, the cast of null to String throws, which means the page cannot
        // start without both ids.
        patientId = HistoricalMedicalRecords.patientId.get(bundle) as String
        imGroupId = HistoricalMedicalRecords.imGroupId.get(bundle) as String
        // A missing flag defaults to browse mode (false).
        isSelectForResult = HistoricalMedicalRecords.isSelectForResult.get(bundle) ?: false
        //将是否为选择任务传递给适配器
        historyAdapter.setIsSelectForResult(isSelectForResult)

        HistoricalMedicalRecords.hasTitle.get(bundle)?.also {
            hasTitleLiveData.postValue(it)
        }

        //传递请求参数给请求适配器
        historyAdapter.setRequestParams(patientId, imGroupId)
        //传递请求后的生命周期管理
        historyAdapter.setAutoDisposeScopeProvider(getAutoDisposeProvider())
    }

    /**
     * Puts the record under the selectResultDataBean key, sets SELECT_OK as the page result and
     * closes the page.
     */
    fun finishWithSelectResult(recordDataBean: MedicalRecordDataBean) {
        val bundle = Bundle()
        bundle.addRouterParam(HistoricalMedicalRecords.selectResultDataBean, recordDataBean)
        //处理intent中的数据，返回给上级界面
        setPageResult(HistoricalMedicalRecordsResultCode.SELECT_OK,
                Intent().putExtras(bundle)
        )
        finish()
    }

    override fun onPageResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only a details page opened from tryGotoDetailsPage that returned SELECT_OK is handled;
        // every other result is ignored.
        if (requestCode != HistoricalMedicalRecordsRequestCode.GO_DETAILS_FOR_RESULT || resultCode != HistoricalMedicalRecordDetailsResultCode.SELECT_OK) {
            return
        }
        // Stays false if the intent, its extras or the bean is missing, and in that case the error
        // is logged instead of finishing.
        var anyRouterParamFound = false
        intent?.extras?.also {
            getRouterParam(it, HistoryMedicalRecordDetails.selectResultDataBean)?.also {
                // Passes the record picked on the details page back to this page's caller as this
                // page's own result.
                finishWithSelectResult(it)
                anyRouterParamFound = true
            }
        }
        if (!anyRouterParamFound) {
            JkysLog.e("HistoricalMedicalRecordsViewModel.onPageResult", "data is null. requestCode = $requestCode")
        }
    }

    override fun requestInitData() {
        historyAdapter.requestInitData(initLoadingLiveData, buildInAfter = Consumer {
            // Runs after each initial load. For example, a load returning 0 items posts true, and
            // the page then shows the default view.
            isDataEmpty.postValue(historyAdapter.data.size == 0)
        }, buildInError = Consumer<Throwable> {
            // Shows the error message, or falls back to "网络异常" when the message is null.
            showToast(it.message ?: "网络异常")
        })
    }

    fun tryGotoDetailsPage(context: Context, recordDataBean: MedicalRecordDataBean) {
        // A record without an id cannot be opened, so the user sees a toast and nothing else
        // happens.
        if (recordDataBean.recordsId == null) {
            ZernToast.showToast(context, "数据ID异常: null")
            return
        }
        if (isSelectForResult) TrackerController.pushEvent("zyys-click-index-im-case-read")
        else TrackerController.pushEvent("zyys-click-patients-list-details-case-xq")

        val intentBundle = HistoricalMedicalRecordDetailsActivity.getIntentBundle(recordDataBean, isSelectForResult)
        val intent = Intent(context, HistoricalMedicalRecordDetailsActivity::class.java)
                .putExtras(intentBundle)
        // This request code is the one onPageResult checks before accepting a selection returned
        // from the details page.
        startActivityForResult(intent, HistoricalMedicalRecordsRequestCode.GO_DETAILS_FOR_RESULT)
    }
}
