/*
 * Lists handled warning records, 20 per page, in a CommonListFragment whose rows use
 * TreatedWarningManageAdapter with pageType 1. getListData requests the page in mCurrentPage,
 * wraps the result in a BaseListResponse and hands it to onRequestCompleted, and failures or empty
 * bodies go to onRequestFail. A WarningManageDealSuccessEvent on EventBus only marks the list as
 * stale. The next onResume then reloads it, and a successful refresh clears the mark. Tapping a
 * row opens that patient's detail page.
 */
package cn.daltevik.wentangdoctor.home.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.bean.BaseResponse
import cn.daltevik.wentangdoctor.common.event.WarningManageDealSuccessEvent
import cn.daltevik.wentangdoctor.common.network.NetworkObserver
import cn.daltevik.wentangdoctor.flutter.PageRouter
import cn.daltevik.wentangdoctor.home.adapter.TreatedWarningManageAdapter
import cn.daltevik.wentangdoctor.home.bean.WarningManageBean
import cn.daltevik.wentangdoctor.home.bean.WarningManageBean.DataBean
import cn.daltevik.wentangdoctor.utils.ktextension.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.utils.ktextension.httpResultToBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welletix.model.BaseErrorBean
import com.welletix.model.BaseListResponse
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welvedex.doctor.uiframework.base.CommonListFragment
import com.welvedex.http.ZyHttp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TreatedWarningManageFragment : CommonListFragment<DataBean, TreatedWarningManageAdapter>() {

    companion object {
        @JvmStatic
        fun newInstance(): TreatedWarningManageFragment {
            return TreatedWarningManageFragment()
        }
    }

    /**
     * Set by the event and cleared only in onRefreshSuccessfull, so after a failed refresh it
     * stays true and the next onResume tries again.
     */
    private var mNeedRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate and unregistering in onDestroy keeps the subscription for the
        // fragment's whole life, so events sent while this page is paused or off screen still set
        // the flag.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, the same thread where onResume reads the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WarningManageDealSuccessEvent) {
        mNeedRefresh = true
    }

    override fun initView(rootView: View?) {
        super.initView(rootView)
        mTvEmptyViewTips.text = "暂无已处理记录"
        mIvTips.setImageResource(R.drawable.patient_empty_img)
    }

    override fun onRefreshSuccessfull() {
        super.onRefreshSuccessfull()
        mNeedRefresh = false
    }

    override fun onItemClickCallback(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClickCallback(adapter, view, position)
        if (adapter is TreatedWarningManageAdapter) {
            val mAdapter = adapter as TreatedWarningManageAdapter
            // position indexes the adapter's current data, and its patientId selects the detail
            // page to open.
            val dataBean = mAdapter.getItem(position)
            PageRouter.openPatientDetialPage(context, dataBean.patientId);
        }
    }

    override fun setRvLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mActivity)
    }

    override fun setRvAdapter(): TreatedWarningManageAdapter {
        // pageType 1 styles the warning value grey and leaves checkbox visibility alone.
        return TreatedWarningManageAdapter(R.layout.item_rv_warning_manage, 1)
    }

    override fun onResume() {
        super.onResume()
        // The reload is deferred to resume, so several events in a row lead to a single refresh.
        if (mNeedRefresh) {
            onRefresh()
        }
    }

    override fun getListData() {
        var params = HashMap<String, String>()
        // Status "1" requests handled records, and the page number comes from mCurrentPage as the
        // base list class keeps it.
        params.put("status", "1")
        params.put("pageSize", "20")
        params.put("page", mCurrentPage.toString())
        ZyHttp.GET("api/warn/1.0/glycemic_record")
                .addParams(params).toObservable().httpResultToBean(object : ParameterizedTypeReference<BaseResponse<WarningManageBean>>() {})
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : NetworkObserver<WarningManageBean>() {
                    override fun onFail(fail: BaseErrorBean) {
                        onRequestFail()
                    }

                    override fun onSuccessful(bean: WarningManageBean?) {
                        // A null body is reported through onRequestFail.
                        if (bean == null) {
                            onRequestFail()
                        } else {
                            // The response's data list is converted into the BaseListResponse
                            // shape that onRequestCompleted consumes, marked isOk so it is treated
                            // as a success.
                            val baseListData: BaseListResponse<DataBean> = BaseListResponse()
                            baseListData.result = bean.data
                            baseListData.isOk = true

                            onRequestCompleted(baseListData)
                        }
                    }
                })
    }

}
