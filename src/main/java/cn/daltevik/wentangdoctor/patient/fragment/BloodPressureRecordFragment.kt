/*
 * Shows a paged list of one patient's blood pressure records, with a
 * PatientHealthInfoItemDecoration fed one date string per row. The patient id travels through the
 * arguments bundle from newInstance to onCreate, and getListData posts it with the page number to
 * the blood pressure endpoint. On success each record's recordAt is formatted as yyyy-MM-dd into
 * mDecorationList, which keeps the same order as the listed rows. That list goes to the decoration
 * before the rows reach onRequestCompleted.
 */
package cn.daltevik.wentangdoctor.patient.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.bean.BaseResponse
import cn.daltevik.wentangdoctor.business.utils.toJson
import cn.daltevik.wentangdoctor.common.network.NetworkObserver
import cn.daltevik.wentangdoctor.customview.PatientHealthInfoItemDecoration
import cn.daltevik.wentangdoctor.patient.adapter.BloodPressureRecordAdapter
import cn.daltevik.wentangdoctor.patient.bean.BloodPressureRecord
import cn.daltevik.wentangdoctor.patient.bean.BloodPressureRecordBean
import cn.daltevik.wentangdoctor.utils.TimeUtil
import cn.daltevik.wentangdoctor.utils.ktextension.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.utils.ktextension.httpResultToBean
import com.welletix.model.BaseErrorBean
import com.welletix.model.BaseListResponse
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welvedex.doctor.uiframework.base.CommonListFragment
import com.welvedex.http.ZyHttp

/**
 * @Description: 显示血压记录Fragment
 */
class BloodPressureRecordFragment : CommonListFragment<BloodPressureRecord, BloodPressureRecordAdapter>(){

    companion object {
        @JvmStatic
        fun newInstance(patientCid: Long): BloodPressureRecordFragment {
            val fragment = BloodPressureRecordFragment()
            val bundle = Bundle()
            bundle.putLong("PatientCid", patientCid)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mCid: Long = 0

    /**
     * Holds one formatted date per loaded record, in row order; the same list instance is handed
     * to itemDecoration.
     */
    private var mDecorationList = mutableListOf<String>()


    /**
     * Lazy, so the decoration is built with mActivity on first access in initView rather than when
     * the fragment object is constructed.
     */
    private val itemDecoration  by lazy {
        PatientHealthInfoItemDecoration(mActivity)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null){
            mCid = arguments!!.getLong("PatientCid")
        }

    }

    override fun getListData() {
        val map = mapOf<String,Any>("patientId" to mCid,
            "pageSize" to 20,
            "pageNum" to mCurrentPage)
        ZyHttp.POST("api/health/1.0/user_blood_pressure_record")
            .setJson(map.toJson())
            .toObservable()
            .httpResultToBean(object : ParameterizedTypeReference<BaseResponse<BloodPressureRecordBean>>() {})
            .`as` (AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : NetworkObserver<BloodPressureRecordBean>() {
                override fun onFail(fail: BaseErrorBean) {
                    onRequestFail()
                }

                override fun onSuccessful(t: BloodPressureRecordBean?) {
                    // Only a non-null body updates the dates and the list.
                    if (t != null) {
                        val response = BaseListResponse<BloodPressureRecord>()
                        response.setOk(true)
                        response.setResult(t!!.dataList)
                        // Page 1 means a fresh load, so earlier dates are dropped; later pages
                        // append. Example: 20 records on page 1 then 5 on page 2 gives 25 dates
                        // for 25 rows.
                        if (mCurrentPage == 1) {
                            mDecorationList.clear()
                        }
                        for (record in t.dataList) {
                            // A record with recordAt on a given day yields a string such as
                            // "2000-01-31" by the yyyy-MM-dd pattern.
                            val formatTime = TimeUtil.getFormatTime(record.recordAt, "yyyy-MM-dd")
                            mDecorationList.add(formatTime)
                        }
                        // Dates are pushed before onRequestCompleted, so the decoration already
                        // has an entry for each new row when the rows are added.
                        itemDecoration.setCategoryList(mDecorationList)
                        onRequestCompleted(response)
                    }
                }
            })
    }

    override fun setRvLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
    }

    override fun initView(view: View) {
        super.initView(view)
        mIvTips.setImageResource(R.drawable.patient_empty_img)
        setmTvEmptyViewTips("还没有记录哦")
        // Item animation is turned off, so rows loaded by each page appear without animating.
        mAdapter.animationEnable = false
        // Attached once per created view; the list passed next is the same instance that
        // getListData later clears and fills.
        mRvList.addItemDecoration(itemDecoration)
        itemDecoration.setCategoryList(mDecorationList)
    }

    override fun setRvAdapter(): BloodPressureRecordAdapter {
        return BloodPressureRecordAdapter(R.layout.item_patient_blood_pressure)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
