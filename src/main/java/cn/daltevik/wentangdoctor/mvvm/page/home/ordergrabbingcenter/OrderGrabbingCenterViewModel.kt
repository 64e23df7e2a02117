/*
 * Drives the order-grabbing list screen. It loads the doctor's grabbable orders into an adapter,
 * counts each item's remaining time down once a second and drops items that have run out, and
 * sends a grab request when an item's button is tapped. handleArguments starts the countdown,
 * loads the list, and reloads it whenever the IM observable emits; requestInitData wires the
 * button. The adapter is the shared state: each load replaces its data, the countdown changes and
 * prunes it, and every parsed grab result triggers another load.
 */
package cn.daltevik.wentangdoctor.mvvm.page.home.ordergrabbingcenter

import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mvvm.bean.home.GrabbingOrderBean
import cn.daltevik.wentangdoctor.mvvm.bean.home.GrabbingOrderItem
import cn.daltevik.wentangdoctor.mvvm.bean.home.GrabbingOrderResult
import cn.daltevik.wentangdoctor.mvvm.bean.prescription.GrabbingOrderStates
import cn.daltevik.wentangdoctor.mvvm.page.home.ordergrabbingcenter.adapter.OrderGrabbingCenterAdapter
import cn.daltevik.wentangdoctor.mvvm.repo.impl.HomePageRepository
import com.welletix.doctor.im.sdk.IM
import com.welletix.jkysbase.JkysLog
import com.welletix.jkysbase.ZernToast
import com.welletix.utils.TrackerController
import com.uber.autodispose.autoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData
import java.util.concurrent.TimeUnit

class OrderGrabbingCenterViewModel(app: Application, stateHandle: SavedStateHandle) : BaseViewModel(app, stateHandle) {
    /**
     * Posted only for the two GRABBING_ERROR codes, so the view decides how to present those
     * outcomes.
     */
    val grabbingOrderResponse = InitCheckLiveData<GrabbingOrderResult>()
    val grabbingOrderSuccessful = InitCheckLiveData<GrabbingOrderResult>()
    /**
     * Adapter item count, posted after each load and after the countdown removes items; a null
     * list counts as 0.
     */
    val orderListCount: InitCheckLiveData<Int> = InitCheckLiveData<Int>()
    /**
     * Assigned in countDown, where it re-posts itself, so countDown must run before anything reads
     * it.
     */
    lateinit var runnable: Runnable
    /**
     * Nullable so that setting it to null ends the one-second loop, since every post uses a safe
     * call.
     */
    var handler: Handler? = Handler()
    /**
     * Elapsed-realtime stamp of the last grab sent, used to drop taps less than 1000 ms apart.
     */
    private var lastGrabTime = 0L
    val orderGrabbingAdapter: OrderGrabbingCenterAdapter = OrderGrabbingCenterAdapter(R.layout.home_recycle_item_ordergrabbing)

    /**
     * 获取抢单列表
     */
    fun getList() {
        // A uid of -1000 skips the request entirely.
        val list = LoginInfoUtil.getDoctorUid()
        list.takeUnless { it == -1000L }?.let { doctorUid ->
            HomePageRepository.getGrabbingOrderList(doctorUid)
                .autoDispose(getAutoDisposeProvider())
                .subscribe({
                    it?.get()?.let { data ->
                        val bean = data as GrabbingOrderBean
                        // Replaces the whole list, so local countdown values are overwritten by
                        // the server's values.
                        orderGrabbingAdapter.setList(bean.list)
                        orderListCount.postValue(bean.list?.size ?: 0)
                    }
                }, {
                    ZernToast.showToast("拉取订单数据错误")
                })
        }
    }

    /**
     * Ticks once a second: decrements every positive remainingTime, removes items already at zero,
     * then refreshes the rows.
     */
    private fun countDown() {
        runnable = Runnable {
            var removeList: ArrayList<GrabbingOrderItem>? = null
            var i = 0
            // Items are only collected during the scan and removed afterwards, so the indexes stay
            // valid.
            val size = orderGrabbingAdapter.data.size
            while (i < size) {
                val item = orderGrabbingAdapter.getItem(i++)
                // Example: an item at 2 reads 1 after one tick and 0 after the next, and is
                // removed on the third.
                if (item.remainingTime > 0) {
                    item.remainingTime -= 1
                } else {
                    // Created lazily, so a tick with nothing expired allocates nothing and posts
                    // no count.
                    if (removeList == null) {
                        removeList = ArrayList()
                    }
                    removeList.add(item)
                }
            }
            removeList?.let {
                for (j in 0 until it.size) {
                    orderGrabbingAdapter.remove(it[j])
                }
                orderListCount.postValue(orderGrabbingAdapter.data.size)
            }
            // Passes the button id as a payload so the adapter can do a partial update of every
            // row.
            orderGrabbingAdapter.notifyItemRangeChanged(0, orderGrabbingAdapter.itemCount, R.id.btn_order_grabbing)
            handler?.postDelayed(runnable, 1000)
        }
        handler?.postDelayed(runnable, 1000)

    }

    /**
     * The countdown starts before the first load and simply finds an empty adapter until data
     * arrives.
     */
    override fun handleArguments(bundle: Bundle?) {
        countDown()
        getList()
        // A burst of IM events within 3 seconds of each other results in only one reload.
        IM.getGrabbingOrderListObservable()
            .debounce(3000, TimeUnit.MILLISECONDS)
            .autoDispose(getAutoDisposeProvider())
            .subscribe({
                JkysLog.e("doctor_im:", "IM getDrugstoreRefreshObservable " + it + " ====================================")
                getList()
            }, {
                // An error ends this subscription, so later IM events no longer trigger reloads.
                it.printStackTrace()
            })
    }

    override fun requestInitData() {
        orderGrabbingAdapter.headerWithEmptyEnable = true
        orderGrabbingAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.btn_order_grabbing -> {
                    val data = adapter.getItem(position) as GrabbingOrderItem
                    grabbingOrder(data)
                }
            }
        }
    }

    private fun grabbingOrder(data: GrabbingOrderItem) {
        val doctorUid = LoginInfoUtil.getDoctorUid()
        doctorUid.takeUnless { it == -1000L }?.let { doctor ->
            data.inquiryId?.let {
            val now = SystemClock.elapsedRealtime()
            // Leaves the inner let. Example: taps at 5000 ms and 5600 ms are 600 ms apart, so the
            // second is ignored and lastGrabTime stays 5000.
            if (now - lastGrabTime < 1000) return@let
            lastGrabTime = now
            TrackerController.pushEvent("zyys-click-index-order-grab")
            HomePageRepository.quickConsultGrabbingOrder(doctor, it)
                .throttleFirst(1, TimeUnit.SECONDS)
                .doOnSubscribe { setShowLoading(true) }
                .doFinally { setShowLoading(false) }
                .autoDispose(getAutoDisposeProvider())
                .subscribe({
                    it?.get()?.let {nullableData ->
                        val grabbingOrderResult = nullableData as GrabbingOrderResult
                        when (grabbingOrderResult.code) {
                            GrabbingOrderStates.GRABBING_ORDER_SUCCESSFUL.states -> {
                                grabbingOrderSuccessful.postValue(grabbingOrderResult)
                            }
                            GrabbingOrderStates.GRAB_ORDER_ERROR_OUT.states -> {
                                ZernToast.showToast("其他医生已经接诊")
                            }
                            GrabbingOrderStates.GRAB_ORDER_ERROR_LIMIT.states -> {
                                ZernToast.showToast(grabbingOrderResult.message)
                            }
                            // These two codes go to the view through LiveData instead of a toast.
                            GrabbingOrderStates.GRABBING_ERROR.states, GrabbingOrderStates.GRABBING_ERROR_1.states -> {
                                grabbingOrderResponse.postValue(grabbingOrderResult)
                            }
                            else -> {
                                ZernToast.showToast(grabbingOrderResult.message)
                            }
                        }
                        // Reloads after every parsed result, success or not, so the list follows
                        // the server's state.
                        getList()
                    }

                }, {
                    // A failed request shows a toast and does not reload the list.
                    ZernToast.showToast(App.context.getString(R.string.common_network_error_please_retry))
                })
            }
        }
    }
}
