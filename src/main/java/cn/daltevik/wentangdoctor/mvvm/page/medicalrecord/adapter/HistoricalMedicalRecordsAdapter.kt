/*
 * Lists a patient's historical medical records page by page through the shared auto-load-more
 * adapter. This subclass supplies the request URL, the response type and the unwrapping of
 * records. It also merges the patient and group ids into every initial and load-more request, so
 * call setRequestParams before the first load. Item selection goes to an optional listener
 * registered from outside.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.adapter

import android.view.View

import androidx.lifecycle.MutableLiveData

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.merge
import cn.daltevik.wentangdoctor.business.widget.ZyDefaultEmptyLoadMoreView
import cn.daltevik.wentangdoctor.mvvm.base.AutoLoadMoreDataBindingAdapter
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordListResponse

import io.reactivex.functions.Consumer

class HistoricalMedicalRecordsAdapter : AutoLoadMoreDataBindingAdapter<MedicalRecordDataBean, MedicalRecordListResponse> {
    constructor() : super(R.layout.medical_record_recycle_item_history) {
        // Every constructor installs the same empty-state load-more view, whatever layout or data
        // is passed in.
        loadMoreModule.loadMoreView = ZyDefaultEmptyLoadMoreView.getInstance()
    }

    constructor(layoutResId: Int) : super(layoutResId) {
        loadMoreModule.loadMoreView = ZyDefaultEmptyLoadMoreView.getInstance()
    }

    constructor(layoutResId: Int, data: MutableList<MedicalRecordDataBean>) : super(layoutResId, data) {
        loadMoreModule.loadMoreView = ZyDefaultEmptyLoadMoreView.getInstance()
    }

    /**
     * The anonymous subclass gives the base adapter the full generic type
     * BaseHttpResult<MedicalRecordListResponse> for parsing.
     */
    override fun getTypeReference() = object : ParameterizedTypeReference<BaseHttpResult<MedicalRecordListResponse>>() {
    }

    /**
     * 获取是否用startActivityForReusult进行跳转
     */
    var isSelectForResult = false
        /**
         * The setter is private, so outside code changes this flag only through
         * setIsSelectForResult.
         */
        private set

    fun setIsSelectForResult(isSelectForResult: Boolean) {
        this.isSelectForResult = isSelectForResult
    }

    interface OnMedicalRecordSelectedListener {
        fun onMedicalRecordBeanSelected(view: View, recordDataBean: MedicalRecordDataBean)
    }


    private var onItemSelectedListener: OnMedicalRecordSelectedListener? = null

    /**
     * Stays null until setRequestParams is called. Each call replaces the whole map.
     */
    private var loadRequestMergeParams: Map<String, String>? = null

    fun setRequestParams(patientId: String, imGroupId: String) {
        loadRequestMergeParams = mapOf("patientId" to patientId, "groupId" to imGroupId)
    }


    override fun formatResponse(response: MedicalRecordListResponse?): List<MedicalRecordDataBean>? {
        // A null response yields a null list rather than an empty one.
        return response?.data
    }

    fun setMedicalRecordSelectedListener(listener: OnMedicalRecordSelectedListener?) {
        onItemSelectedListener = listener
    }

    /**
     * 选中病历项时通知监听器
     */
    fun onBindingItemSelected(v: View, recordDataBean: MedicalRecordDataBean) {
        // Does nothing when no listener has been registered.
        onItemSelectedListener?.onMedicalRecordBeanSelected(v, recordDataBean)
    }


    override fun getLoadMoreRequestUrl(): String {
        return "api/medical_history/1.0/medical_history_list"
    }

    override fun requestInitData(data: MutableLiveData<Boolean>?, params: Map<String, String>?, buildInAfter: Consumer<NullableData<MedicalRecordListResponse>>?, buildInError: Consumer<Throwable>?) {
        // The caller's params may be null; the merge extension accepts a nullable receiver and
        // adds the patientId and groupId entries.
        super.requestInitData(data, params.merge(loadRequestMergeParams), buildInAfter, buildInError)
    }

    override fun requestLoadMore(params: Map<String, String>?, buildInAfter: Consumer<NullableData<MedicalRecordListResponse>>?, buildInError: Consumer<Throwable>?) {
        super.requestLoadMore(params.merge(loadRequestMergeParams), buildInAfter, buildInError)
    }
}
