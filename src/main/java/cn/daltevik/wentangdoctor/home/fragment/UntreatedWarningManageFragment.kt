/*
 * Shows the doctor's list of unhandled glycemic warnings, twenty per page, and lets each warning
 * be handled one at a time or in batches. A single tap on a row finds or creates the
 * doctor–patient chat group, marks that warning handled on the server, removes the row and opens
 * the chat. A batch edit mode lets the user tick up to 50 rows and send their patient and warning
 * ids to UntreatedWarningSendMsgActivity. The edit-mode flag, the selected count and each row's
 * isSelected field are shared by the click handlers, onBackPressed and the EventBus subscriber,
 * and each of them must keep the three in step.
 */
package cn.daltevik.wentangdoctor.home.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.bean.BaseResponse
import cn.daltevik.wentangdoctor.business.ext.hide
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.business.utils.toJson
import cn.daltevik.wentangdoctor.common.data.SimpleResponseBean
import cn.daltevik.wentangdoctor.common.event.WarningManageDealSuccessEvent
import cn.daltevik.wentangdoctor.common.network.NetworkObserver
import cn.daltevik.wentangdoctor.common.network.exception.RxNetWorkException
import cn.daltevik.wentangdoctor.home.adapter.TreatedWarningManageAdapter
import cn.daltevik.wentangdoctor.home.bean.WarningManageBean
import cn.daltevik.wentangdoctor.mvvm.page.chat.normal.NormalChatActivity
import cn.daltevik.wentangdoctor.patient.activity.UntreatedWarningSendMsgActivity
import cn.daltevik.wentangdoctor.utils.backpress.FragmentBackHandler
import cn.daltevik.wentangdoctor.utils.ktextension.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.utils.ktextension.httpResultToBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welletix.doctor.im.sdk.IM
import com.welletix.doctor.im.sdk.bean.ServerGroupInfo
import com.welletix.doctor.im.sdk.client.GroupType
import com.welletix.jkysbase.ZernToast
import com.welletix.model.BaseErrorBean
import com.welletix.model.BaseListResponse
import com.welletix.utils.TrackerController
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welvedex.doctor.uiframework.base.CommonListFragment
import com.welvedex.http.ZyHttp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

class UntreatedWarningManageFragment : CommonListFragment<WarningManageBean.DataBean, TreatedWarningManageAdapter>(), FragmentBackHandler {


    /**
     * 1:非编辑状态 2:编辑状态
     */
    private var mCurrentStatus = 1

    /**
     * Number of rows whose isSelected is true. It is updated by hand on every toggle rather than
     * counted, so every path that leaves edit mode resets it to zero. The send button label shows
     * it.
     */
    private var mCurrentSelectedItemCount = 0

    /**
     * These views are bound in initView, so onBackPressed and the event handler, which also touch
     * them, must only run after the view exists.
     */
    private lateinit var mRlSelectedAll: RelativeLayout
    private lateinit var mIvSelectedAll: ImageView
    private lateinit var mTvSendOrStatus: TextView

    override fun initView(view: View?) {
        super.initView(view)
        mTvEmptyViewTips.text = "暂无未处理记录"
        mIvTips.setImageResource(R.drawable.patient_empty_img)
        view?.run {
            mRlSelectedAll = findViewById(R.id.rl_select_all)
            mIvSelectedAll = findViewById(R.id.iv_select_all)
            mTvSendOrStatus = findViewById(R.id.tv_send_or_status)
            mRlSelectedAll.setOnClickListener {
                // Three cases. If every row is selected, all are cleared. Otherwise, if the list
                // has at most 50 rows, all are selected. Otherwise only the limit toast is shown.
                // Example: with 30 rows and 30 selected, all are cleared; with 10 of 30 selected,
                // all 30 become selected; with 60 rows, nothing changes.
                if (mCurrentSelectedItemCount == mAdapter?.data?.size) {
                    mCurrentSelectedItemCount = 0
                    mIvSelectedAll.setImageResource(R.drawable.morenanniu)
                    mAdapter?.data?.forEach { item ->
                        item.isSelected = false
                    }
                    mTvSendOrStatus.text = "发送 ($mCurrentSelectedItemCount)"
                } else if (mAdapter?.data?.size?.let { it <= 50 } == true) {
                    mIvSelectedAll.setImageResource(R.drawable.xuanzhonganniu)
                    mAdapter?.data?.forEach { item ->
                        item.isSelected = true
                        // The count becomes the list size, the same value on each pass of the
                        // loop.
                        mCurrentSelectedItemCount = mAdapter?.data?.size ?: 0
                    }
                    mTvSendOrStatus.text = "发送 ($mCurrentSelectedItemCount)"
                } else {
                    ZernToast.showToast(App.context, "最多选择 50 位患者")
                }
                // A full refresh is used because any number of rows may have changed.
                mAdapter.notifyDataSetChanged()
            }
            // The same button has two roles. In normal mode a tap enters edit mode; in edit mode a
            // tap sends the selected rows.
            mTvSendOrStatus.setOnClickListener {
                //批量
                if (mCurrentStatus == 1) {
                    TrackerController.trackEvent("zyys-click-index-warn-batch")
                    //批量干预指导
                    mAdapter.setEditMode(true)
                    mCurrentStatus = 2
                    // Pull-to-refresh and load-more are turned off while editing, so the list and
                    // the selected count cannot change under the user. onBackPressed and the event
                    // handler turn them back on.
                    mSrlRefresh.isEnabled = false
                    mAdapter.loadMoreModule.isEnableLoadMore = false
                    mRlSelectedAll.show()
                    mAdapter.notifyDataSetChanged()
                    mTvSendOrStatus.text = "发送 ($mCurrentSelectedItemCount)"
                } else {

                    //批量发送消息
                    val sendUids = mutableListOf<Long>()
                    // Both lists are filled in the same pass, so index i in each refers to the
                    // same row.
                    val warningValueList = mutableListOf<Long>()
                    mAdapter?.data?.forEach { item ->
                        if (item.isSelected) {
                            sendUids.add(item.patientId)
                            warningValueList.add(item.id)
                        }
                    }
                    // With nothing selected, a toast is shown instead of opening the send screen.
                    if (sendUids.size > 0) {
                        val params = listOf<Pair<String, Any>>(
                                "PageType" to 100,
                                "sendUids" to sendUids.toLongArray(),
                                "warningValueIds" to warningValueList.toLongArray())
                        activity?.let { act ->
                            val intent = Intent(act, UntreatedWarningSendMsgActivity::class.java)
                            // Each value goes to the first branch whose type matches, so the order
                            // of the branches decides which putExtra overload is used. For
                            // example, String is caught before CharSequence, and Array and
                            // ArrayList are caught before Serializable. A value matching no branch
                            // is skipped without error.
                            params.forEach { (name, value) ->
                                when (value) {
                                    is Int -> intent.putExtra(name, value)
                                    is Byte -> intent.putExtra(name, value)
                                    is Char -> intent.putExtra(name, value)
                                    is Short -> intent.putExtra(name, value)
                                    is Boolean -> intent.putExtra(name, value)
                                    is Long -> intent.putExtra(name, value)
                                    is Float -> intent.putExtra(name, value)
                                    is Double -> intent.putExtra(name, value)
                                    is String -> intent.putExtra(name, value)
                                    is CharSequence -> intent.putExtra(name, value)
                                    is Parcelable -> intent.putExtra(name, value)
                                    is Array<*> -> intent.putExtra(name, value as Serializable)
                                    is ArrayList<*> -> intent.putExtra(name, value as Serializable)
                                    is Serializable -> intent.putExtra(name, value)
                                    is BooleanArray -> intent.putExtra(name, value)
                                    is ByteArray -> intent.putExtra(name, value)
                                    is ShortArray -> intent.putExtra(name, value)
                                    is CharArray -> intent.putExtra(name, value)
                                    is IntArray -> intent.putExtra(name, value)
                                    is LongArray -> intent.putExtra(name, value)
                                    is FloatArray -> intent.putExtra(name, value)
                                    is DoubleArray -> intent.putExtra(name, value)
                                    is Bundle -> intent.putExtra(name, value)
                                    is Intent -> intent.putExtra(name, value as Parcelable)
                                    else -> Unit
                                }
                            }
                            // Starting the send screen does not leave edit mode. Edit mode ends
                            // only through back press or through a WarningManageDealSuccessEvent
                            // with handlerType 2.
                            startActivity(intent)
                        }
                    } else {
                        ZernToast.showToast(App.context, "请至少选择一个患者")
                    }
                }
            }
        }
    }

    /**
     * Consumes the back press while in edit mode and restores normal mode: it clears every
     * selection, resets the count and icon, hides the select-all row and turns paging back on.
     * Returning false lets the host handle back as usual.
     */
    override fun onBackPressed(): Boolean {
        if (mCurrentStatus == 2) {
            //用户点击返回后退出编辑状态
            mCurrentStatus = 1
            mTvSendOrStatus.text = "批量干预指导"
            mAdapter?.data?.forEach { item ->
                item.isSelected = false
            }
            mAdapter.setEditMode(false)
            mCurrentSelectedItemCount = 0
            mIvSelectedAll.setImageResource(R.drawable.morenanniu)
            mRlSelectedAll.hide()
            mSrlRefresh.isEnabled = true
            mAdapter.loadMoreModule.isEnableLoadMore = true
            mAdapter.notifyDataSetChanged()
            return true
        }
        return false
    }


    companion object {
        @JvmStatic
        fun newInstance(): UntreatedWarningManageFragment {
            return UntreatedWarningManageFragment()
        }
    }

    /**
     * Requests page mCurrentPage of status-0 warnings, 20 per page. The subscription is disposed
     * at ON_DESTROY so no callback reaches a destroyed fragment. Both the failure path and the
     * null-body path end in onRequestFail.
     */
    override fun getListData() {
        val getRequest = ZyHttp.GET("api/warn/1.0/glycemic_record")
                .addParams(mapOf("status" to "0", "pageSize" to "20", "page" to mCurrentPage.toString()))


        getRequest.toObservable()
                .httpResultToBean(object : ParameterizedTypeReference<BaseResponse<WarningManageBean>>() {})
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : NetworkObserver<WarningManageBean>() {
                    override fun onFail(fail: BaseErrorBean) {
                        onRequestFail()
                    }

                    // A null body is reported through onRequestFail.
                    override fun onSuccessful(bean: WarningManageBean?) {
                        if (bean == null) {
                            onRequestFail()
                        }
                        bean?.let {
                            // The response is repackaged as a BaseListResponse marked ok, which is
                            // the shape onRequestCompleted in the base list fragment consumes.
                            val baseListResponse = BaseListResponse<WarningManageBean.DataBean>()
                            baseListResponse.result = it.data
                            baseListResponse.ok = true
                            onRequestCompleted(baseListResponse)
                        }
                    }
                })
    }

    override fun setRvAdapter(): TreatedWarningManageAdapter {
        // The base list fragment calls this to build mAdapter, which every handler in this class
        // then uses.
        return TreatedWarningManageAdapter(R.layout.item_rv_warning_manage, 0)
    }

    override fun setRvLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mActivity)
    }


    /**
     * mLayoutId is set here, before the base class inflates the view. Registering in onCreate
     * pairs with unregistering in onDestroy, so the subscriber stays live for the whole fragment
     * lifetime, even while its view is gone.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutId = R.layout.fragment_untreated_warning_manange
        EventBus.getDefault().register(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Only handlerType 2 has an effect. The type-1 event this fragment posts after handling a
     * single warning is ignored here. The success toast appears even when the fragment is not in
     * edit mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WarningManageDealSuccessEvent) {
        if (event.handlerType == 2) {
            if (mCurrentStatus == 2) {
                // Removing through the iterator drops every selected row from the adapter's data
                // in one pass, without the concurrent-modification error that removing inside a
                // for-each loop would raise. The steps that follow match onBackPressed's reset.
                mAdapter?.data?.iterator()?.apply {
                    while (hasNext()) {
                        if (next().isSelected) {
                            remove()
                        }
                    }
                }
                mCurrentStatus = 1
                mAdapter.setEditMode(false)
                mCurrentSelectedItemCount = 0
                mIvSelectedAll.setImageResource(R.drawable.morenanniu)
                mRlSelectedAll.hide()
                mSrlRefresh.isEnabled = true
                mAdapter.loadMoreModule.isEnableLoadMore = true
                mAdapter.notifyDataSetChanged()
                mTvSendOrStatus.text = "批量干预指导"
            }
            ZernToast.showToast(App.context, "批量处理成功")
        }

    }

    /**
     * In edit mode a tap toggles the row's selection. A new selection is refused once 50 rows are
     * selected, while clearing a row is always allowed. Outside edit mode the tap handles that one
     * warning.
     */
    override fun onItemClickCallback(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClickCallback(adapter, view, position)
        if (adapter is TreatedWarningManageAdapter) {
            val item = adapter.getItem(position)
            if (mCurrentStatus == 2) {
                if (item.isSelected) {
                    item.isSelected = false
                    mCurrentSelectedItemCount--
                } else {
                    if (mCurrentSelectedItemCount < 50) {
                        item.isSelected = true
                        mCurrentSelectedItemCount++
                    } else {
                        ZernToast.showToast(App.context, "最多选择 50 位患者")
                    }
                }
                // The select-all icon shows checked only when the count equals the item count.
                // Example: with 5 rows, ticking the fifth switches the icon, and unticking any row
                // switches it back.
                if (mCurrentSelectedItemCount == adapter.itemCount) {
                    mIvSelectedAll.setImageResource(R.drawable.xuanzhonganniu)
                } else {
                    mIvSelectedAll.setImageResource(R.drawable.morenanniu)
                }
                // Only the tapped row is redrawn, since no other row changed.
                adapter.notifyItemChanged(position)
                mTvSendOrStatus.text = "发送 ($mCurrentSelectedItemCount)"

            } else {
                handlerWarning(arrayOf<Any>(item.id), item)
            }
        }

    }

    /**
     * Runs two requests in sequence. First the doctor–patient group for the row's patient is
     * queried or created. Then the ids are posted as JSON to mark the warning handled. chatGroup
     * is a captured var, so the success callback can open the group found in the first step. The
     * loading dialog is shown on subscribe and hidden in doFinally, whether the chain succeeds or
     * fails.
     */
    private fun handlerWarning(ids: Array<Any>, dataBean: WarningManageBean.DataBean) {
        var chatGroup: ServerGroupInfo? = null
        IM.queryOrCreateGroup(GroupType.DOCTOR_PATIENT, dataBean.patientId)
                .doOnSubscribe { showLoadDialog() }
                .doFinally { hideLoadDialog() }
                .flatMap { serverGroupInfo ->
                    chatGroup = serverGroupInfo.get()
                    if (chatGroup == null) {
                        // A missing group aborts the chain before the POST. The -999 error reaches
                        // onFail, which shows its message.
                        throw RxNetWorkException(BaseErrorBean("-999", "网络异常,请重试"))
                    }
                    ZyHttp.POST("api/warn/1.0/glycemic_record_set")
                            .addParam("ids", ids.toJson())
                            .toObservable()
                            .httpResultToBean(object : ParameterizedTypeReference<BaseResponse<SimpleResponseBean>>() {})
                }
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : NetworkObserver<SimpleResponseBean>() {
                    override fun onFail(fail: BaseErrorBean) {
                        ZernToast.showToast(App.context, fail.message)
                    }

                    override fun onSuccessful(bean: SimpleResponseBean?) {
                        bean?.run {
                            // A false value leaves the row in place and shows a generic retry
                            // toast.
                            if (bean.value) {
                                mAdapter?.remove(dataBean)
                                // The activity is checked because the fragment may have been
                                // detached while the requests were running. The event is posted
                                // only when both the group and the activity are present.
                                if (chatGroup != null && activity != null) {
                                    chatGroup?.groupId?.let {
                                        NormalChatActivity.startActivity(activity!!, it.toLong())
                                    }
                                    EventBus.getDefault().post(WarningManageDealSuccessEvent(1))

                                }
                            } else {
                                ZernToast.showToast(App.context, "未知错误,请重试")
                            }
                        }
                    }
                })
    }

}
