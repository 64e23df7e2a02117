/*
 * Lists a patient's heart-rate records page by page on top of CommonListFragment, with 20 records
 * per request. getListData posts the patient id and mCurrentPage, wraps the returned records in a
 * BaseListResponse and hands it to onRequestCompleted for the base class to show. Alongside this
 * it keeps mDecorationList, one formatted date per loaded record, and passes it to the item
 * decoration, which groups entries under date headers.
 */
package cn.daltevik.wentangdoctor.patient.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.toJson
import cn.daltevik.wentangdoctor.common.network.NetworkObserver
import cn.daltevik.wentangdoctor.customview.PatientHealthInfoItemDecoration
import cn.daltevik.wentangdoctor.patient.adapter.HeartRateRecordAdapter
import cn.daltevik.wentangdoctor.patient.bean.HeartRateRecord
import cn.daltevik.wentangdoctor.patient.bean.HeartRateRecordBean
import cn.daltevik.wentangdoctor.utils.TimeUtil
import cn.daltevik.wentangdoctor.business.bean.BaseResponse
import cn.daltevik.wentangdoctor.utils.ktextension.httpResultToBean
import cn.daltevik.wentangdoctor.utils.ktextension.typeRef
import com.welletix.model.BaseErrorBean
import com.welletix.model.BaseListResponse
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welvedex.doctor.uiframework.base.CommonListFragment
import com.welvedex.http.ZyHttp

/**
 * 患者健康信息 － 数据  —心跳记录
 */
class HeartRateRecordFragment : CommonListFragment<HeartRateRecord, HeartRateRecordAdapter>() {
    /**
     * Stores the patient id under "PatientCid", the key onCreate reads.
     */
    companion object {
        @JvmStatic
        fun newInstance(cid: Long): HeartRateRecordFragment {
            val fragment = HeartRateRecordFragment()
            val bundle = Bundle()
            bundle.putLong("PatientCid", cid)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mCid = 0L
    /**
     * Holds one yyyy-MM-dd string per record in load order, so index i lines up with adapter
     * position i while pages append in order. For example, two full pages give 40 entries.
     */
    private var mDecorationList: MutableList<String> = mutableListOf()
    /**
     * Built lazily from mActivity the first time initView or a response touches it.
     */
    private val itemDecoration by lazy { PatientHealthInfoItemDecoration(mActivity) }

    override fun getListData() {
        ZyHttp.POST("api/health/1.0/user_heart_rate_record")
                .setJson(mapOf("patientId" to mCid, "pageSize" to 20, "pageNum" to mCurrentPage).toJson())
                .toObservable()
                .httpResultToBean(typeRef<BaseResponse<HeartRateRecordBean>>())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : NetworkObserver<HeartRateRecordBean>() {
                    override fun onFail(fail: BaseErrorBean) {
                        // Lets the base class handle the failed page.
                        onRequestFail()
                    }

                    override fun onSuccessful(bean: HeartRateRecordBean?) {
                        // A null bean calls neither onRequestCompleted nor onRequestFail.
                        bean?.let {
                            val baseListResponse = BaseListResponse<HeartRateRecord>()
                            baseListResponse.result = it.dataList
                            baseListResponse.ok = true
                            // Page 1 means a fresh load or a refresh, so dates from earlier pages
                            // are dropped before this page's dates are added.
                            if(mCurrentPage == 1) {
                                mDecorationList.clear()
                            }
                            it.dataList.forEach { data ->
                                val dataCategory = TimeUtil.getFormatTime(data.recordAt,"yyyy-MM-dd")//日期
                                mDecorationList.add(dataCategory)
                            }
                            // The whole accumulated list is passed again after every page.
                            itemDecoration.setCategoryList(mDecorationList)

                            onRequestCompleted(baseListResponse)
                        }
                    }
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            mCid = getLong("PatientCid")
        }
    }

    override fun setRvLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(mActivity,RecyclerView.VERTICAL,false)

    override fun setRvAdapter(): HeartRateRecordAdapter {
        return HeartRateRecordAdapter(R.layout.item_patient_heartrate_record)
    }

    override fun initView(view: View) {
        super.initView(view)

        // The empty state shows the patient image and the no-records text.
        mIvTips.setImageResource(R.drawable.patient_empty_img)
        setmTvEmptyViewTips("还没有记录哦")
        mAdapter.animationEnable = false
        mRvList.addItemDecoration(itemDecoration)
        // Gives the decoration the current list, which is empty until the first page arrives.
        itemDecoration.setCategoryList(mDecorationList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
