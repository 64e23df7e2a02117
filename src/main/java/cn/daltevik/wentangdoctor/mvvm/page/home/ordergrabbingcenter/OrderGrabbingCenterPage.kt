/*
 * Shows the order-grabbing list from a shared OrderGrabbingCenterViewModel. onBindView stores the
 * view model and gives the RecyclerView the view model's adapter, an item decoration and an empty
 * view. initObservables reacts to three LiveData streams. A grab response opens a blocking dialog,
 * a successful grab opens the chat with a quick prescription, and the list count switches the list
 * background. The lifecycle callbacks use the stored view model, so they do nothing until
 * onBindView has run. After that, each resume logs an event and reloads the list, and destroy
 * clears the view model's handler.
 */
package cn.daltevik.wentangdoctor.mvvm.page.home.ordergrabbingcenter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.page.chat.normal.NormalChatActivity
import cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.adapter.drugorder.DrugOrderItemDecoration

import com.welletix.jkysbase.ZernToast
import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseView
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper

class OrderGrabbingCenterPage : BaseView<OrderGrabbingCenterViewModel>() {

    /**
     * Set in onBindView and null before then, so the lifecycle callbacks do nothing until the view
     * is bound.
     */
    private var mViewmodel: OrderGrabbingCenterViewModel? = null

    companion object {
        private val TAG = OrderGrabbingCenterPage::class.java.simpleName
        private const val PAGE_SIZE = 50
    }

    /**
     * Inflates the layout against the recycler without attaching it. If the page has no context
     * the result is null, and no empty view is set. The tip reads "no quick consultation orders
     * yet".
     */
    private fun getEmptyView(recycler: RecyclerView): View? {
        val emptyLayout = context?.layoutInflater?.inflate(R.layout.common_empty_and_error_view, recycler, false)
        emptyLayout?.findViewById<ImageView>(R.id.ivEmpty)?.setImageResource(R.drawable.patient_empty_img)
        emptyLayout?.findViewById<TextView>(R.id.mTvTips)?.text = "暂无快速问诊单"
        return emptyLayout
    }

    override fun isViewModelShared(): Boolean {
        return true
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, b: Boolean): View {
        return layoutInflater.inflate(R.layout.home_fragment_order_grabbing_center, viewGroup, b)
    }

    override fun onBindView(contentView: View, viewModel: OrderGrabbingCenterViewModel) {
        this.mViewmodel = viewModel

        contentView.findViewById<RecyclerView>(R.id.rv_order_list).layoutManager = LinearLayoutManager(activity)
        contentView.findViewById<RecyclerView>(R.id.rv_order_list).addItemDecoration(
                DrugOrderItemDecoration(
                        contentView.context.resources.getDimensionPixelSize(R.dimen.zy_dp_12),
                        contentView.context.resources.getDimensionPixelSize(R.dimen.zy_dp_16)
                )
        )

        viewModel.orderGrabbingAdapter.onAttachedToRecyclerView(contentView.findViewById<RecyclerView>(R.id.rv_order_list))
        getEmptyView(contentView.findViewById<RecyclerView>(R.id.rv_order_list))?.let { view ->
            viewModel.orderGrabbingAdapter.setEmptyView(view)
        }

        contentView.findViewById<RecyclerView>(R.id.rv_order_list).adapter = viewModel.orderGrabbingAdapter
    }

    override fun initObservables(contentView: View, viewModel: OrderGrabbingCenterViewModel) {
        viewModel.grabbingOrderResponse.observe(this) { imGroupData ->
            imGroupData?.let {
                // A missing title falls back to the default unanswered-consultation prompt, and a
                // missing message becomes an empty string. The group id is passed on even when it
                // is null, and the dialog handles that case.
                showInReceptionDialog(it.title ?: "有未回复的问诊", it.message ?: "", it.imGroupId)
            }
        }

        viewModel.grabbingOrderSuccessful.observe(this) {
            it?.let {
                activity?.let { activity ->
                    if (it.imGroupId != null) {
                        // The chat opens only when the group id is non-null; otherwise a toast
                        // reports a query error.
                        NormalChatActivity.startPageWithQuickPrescription(activity, it.imGroupId, it.message)
                    } else {
                        ZernToast.showToast("查询信息错误")
                    }
                }
            }
        }

        viewModel.orderListCount.observe(this){
            // A null or zero count, such as an empty list, gives a transparent background; a
            // positive count, such as 3, makes it white.
            if (it!=null&&it>0){
                contentView.findViewById<RecyclerView>(R.id.rv_order_list).setBackgroundColor(Color.WHITE)
            }
                 else contentView.findViewById<RecyclerView>(R.id.rv_order_list).setBackgroundColor(Color.TRANSPARENT)
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory() {
        mViewmodel?.let {
            // Removes the pending runnable, then every other callback and message, and then drops
            // the handler. Any later safe call on the handler does nothing.
            it.handler?.removeCallbacks(it.runnable)
            it.handler?.removeCallbacksAndMessages(null)
            it.handler = null
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Runs on every resume, so each return to the page logs the event and fetches the list
        // again.
        TrackerController.pushEvent("zyys-click-index-order")
        mViewmodel?.let {
            it.getList()
        }
    }

    /**
     * "Later" only dismisses the dialog. "Reply" opens the chat for imGroupId, or shows a toast
     * when the id is null, and then dismisses the dialog.
     */
    fun showInReceptionDialog(title: String, content: String, imGroupId: Long?) {
        val dialog = ZyDialogHelper.createSimpleDialogBuilder()
                .title(title)
                .content(content)
                .addButton("稍后再说", TextStyle.TEXT_CANCEL) { _, dialog ->
                    dialog.dismiss()
                }
                .addButton("去回复", TextStyle.TEXT_OK) { _, dialog ->
                    activity?.let { activity ->
                        if (imGroupId != null) {
                            NormalChatActivity.startActivity(activity, imGroupId)
                        } else {
                            ZernToast.showToast("查询信息错误")
                        }
                    }
                    dialog.dismiss()
                }.build(activity)
        // Neither an outside tap nor the back key closes the dialog, so the user must pick one of
        // the two buttons.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.showIn(dialogQueue)
    }

}
