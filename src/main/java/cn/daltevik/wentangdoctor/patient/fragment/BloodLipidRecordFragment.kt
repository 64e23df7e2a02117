/*
 * Shows a paged list of one patient's blood lipid records inside the shared CommonListFragment.
 * newInstance stores the patient id in the arguments bundle, onCreate reads it back into mCid, and
 * getListData posts it with the current page number to the blood fat record endpoint. The reply is
 * unwrapped to a BloodLipidRecordBean, rewrapped as a BaseListResponse and handed to the base
 * class through onRequestCompleted, while failures go to onRequestFail.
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
import cn.daltevik.wentangdoctor.patient.adapter.BloodLipidRecordAdapter
import cn.daltevik.wentangdoctor.patient.bean.BloodLipidRecord
import cn.daltevik.wentangdoctor.patient.bean.BloodLipidRecordBean
import cn.daltevik.wentangdoctor.utils.ktextension.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.utils.ktextension.httpResultToBean
import com.welletix.model.BaseErrorBean
import com.welletix.model.BaseListResponse
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welvedex.doctor.uiframework.base.CommonListFragment
import com.welvedex.http.ZyHttp

/**
 * @Description: 显示血脂记录Fragment
 */
class BloodLipidRecordFragment :CommonListFragment<BloodLipidRecord, BloodLipidRecordAdapter> (){

    companion object {
        @JvmStatic
        fun newInstance(patientCid: Long): BloodLipidRecordFragment {
            val fragment = BloodLipidRecordFragment()
            val bundle = Bundle()
            bundle.putLong("PatientCid", patientCid)
            fragment.arguments = bundle
            return fragment
        }
    }
    private var mCid: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null){
            mCid = arguments!!.getLong("PatientCid")
        }

    }

    override fun setRvLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
    }

    override fun setRvAdapter(): BloodLipidRecordAdapter {
        return BloodLipidRecordAdapter(R.layout.item_patient_blood_lipid)
    }

    override fun initView(view: View) {
        super.initView(view)
        // Item animation is turned off, so rows loaded by each page appear without animating.
        mAdapter.animationEnable = false
        mIvTips.setImageResource(R.drawable.patient_empty_img)
        setmTvEmptyViewTips("还没有记录哦")
    }


    override fun getListData() {
        // Asks for 20 records per page; pageNum is read from the base fragment's mCurrentPage at
        // the moment of the call.
        val map = mapOf<String,Any>("patientId" to mCid,
            "pageSize" to 20,
            "pageNum" to mCurrentPage)
        ZyHttp.POST("api/health/1.0/user_blood_fat_record")
            .setJson(map.toJson())
            .toObservable()
            .httpResultToBean(object : ParameterizedTypeReference<BaseResponse<BloodLipidRecordBean>>() {})
            .`as` (AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : NetworkObserver<BloodLipidRecordBean>() {
                override fun onFail(fail: BaseErrorBean) {
                    onRequestFail()
                }

                override fun onSuccessful(t: BloodLipidRecordBean?) {
                    // The base list works with BaseListResponse, so the bean's dataList is wrapped
                    // in one marked ok before it is passed on.
                    val response = BaseListResponse<BloodLipidRecord>()
                    response.setOk(true)
                    response.setResult(t?.dataList)
                    onRequestCompleted(response)
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



}
