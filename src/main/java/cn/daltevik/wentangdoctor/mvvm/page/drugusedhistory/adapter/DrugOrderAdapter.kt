/*
 * Displays the doctor's drug order history with automatic load-more, with the requests themselves
 * handled by the base adapter against the fixed list endpoint. The filter fields are merged into
 * the parameters of both the first-page and load-more requests, so changing them affects the next
 * request. Each response is reduced to its data list. Each row binds a nested horizontal picture
 * list, and tapping the row's click mask opens the order details page.
 */
package cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.adapter

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.merge
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.business.widget.ZyDefaultEmptyLoadMoreView
import cn.daltevik.wentangdoctor.common.constant.H5Api
import cn.daltevik.wentangdoctor.mvvm.base.AutoLoadMoreDataBindingAdapter
import cn.daltevik.wentangdoctor.mvvm.bean.DrugOrderBean
import cn.daltevik.wentangdoctor.mvvm.bean.DrugOrderListResponse
import cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.adapter.drugorder.DrugPictureAdapter
import cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.orderdetails.DrugOrderDetailsActivity
import com.welletix.utils.TrackerController
import io.reactivex.functions.Consumer

class DrugOrderAdapter(list: MutableList<DrugOrderBean>? = null) :
        AutoLoadMoreDataBindingAdapter<DrugOrderBean, DrugOrderListResponse>(R.layout.drugusedhistory_recycle_item_order, list) {
    init {
        loadMoreModule.loadMoreView = ZyDefaultEmptyLoadMoreView.getInstance()
        addChildClickViewIds(R.id.v_click_mask)
        // When MultiClickHandler.handle() returns true, the tap is dropped and no page opens.
        setOnItemChildClickListener { _, view, position ->
            if (MultiClickHandler.globalInstance.handle()) {
                return@setOnItemChildClickListener
            }
            if (view.id == R.id.v_click_mask) {//点击item
                gotoOrderDetails(view.context, getItem(position))
            }
        }
    }

    // 按条件筛选
    var searchKeyPatientName: String? = null
    /**
     * A null filter is left out of the request entirely rather than being sent empty.
     */
    var filterOrderStatus: Int? = null

    /**
     * A new map is built on every call from the current filters; for example, name "Li" with
     * status 2 gives {patientName=Li, orderStatus=2}.
     */
    private fun getFilterParams(): Map<String, String> = HashMap<String, String>().also {
        searchKeyPatientName?.let { key -> it["patientName"] = key }
        filterOrderStatus?.let { key -> it["orderStatus"] = key.toString() }
    }

    private fun gotoOrderDetails(context: Context, orderItem: DrugOrderBean) {
        TrackerController.trackEvent("zyys-click-mypharmacy-record-details")
        // The details URL is the order-details page with the orderId appended as a path segment;
        // the prescriptionId is passed separately as a string.
        val url = H5Api.DRUG_ORDER_DETAILS + "/${orderItem.orderId}"
        DrugOrderDetailsActivity.show(context, url, orderItem.prescriptionId.toString())
    }

    override fun getTypeReference() = object : ParameterizedTypeReference<BaseHttpResult<DrugOrderListResponse>>() {}
    override fun requestInitData(data: MutableLiveData<Boolean>?, map: Map<String, String>?, buildInAfter: Consumer<NullableData<DrugOrderListResponse>>?, buildInError: Consumer<Throwable>?) {
        // The caller's parameters are merged with the filter parameters before the base request is
        // made.
        super.requestInitData(data, map.merge(getFilterParams()), buildInAfter, buildInError)
    }

    override fun requestLoadMore(map: Map<String, String>?, buildInAfter: Consumer<NullableData<DrugOrderListResponse>>?, buildInError: Consumer<Throwable>?) {
        super.requestLoadMore(map.merge(getFilterParams()), buildInAfter, buildInError)
    }

    /**
     * A null response gives a null list.
     */
    override fun formatResponse(response: DrugOrderListResponse?): List<DrugOrderBean>? = response?.data

    override fun onBindView(binding: ViewDataBinding, data: DrugOrderBean) {
        super.onBindView(binding, data)
        val rv = binding.root.findViewById<RecyclerView>(R.id.rlv_pictures)
        // A recycled row keeps its nested adapter and layout manager, so they are created only
        // once and only the picture data is replaced on each bind.
        if (rv.adapter == null) {
            rv.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            rv.adapter = DrugPictureAdapter()
        }
        (rv.adapter as DrugPictureAdapter).setData(data.orderItemList)
    }

    override fun getLoadMoreRequestUrl() = "api/pharmacy/1.0/buy_drug_list"

}
