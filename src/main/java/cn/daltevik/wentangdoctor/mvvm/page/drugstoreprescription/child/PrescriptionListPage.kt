/*
 * Drives one prescription list tab: it binds the list ViewModel's adapter to a swipe-to-refresh
 * RecyclerView and reacts to its LiveData. Tapping an item opens the chat for its group directly
 * or, for type 0 items with advisoryType 2, first asks the ViewModel for an audit precheck. The
 * canAudit answer then either opens the chat for the tapped item or shows a three-second countdown
 * dialog that refreshes the list when it closes. Unread counts are forwarded to the
 * activity-scoped PrescriptionMainViewModel, and the list refreshes on every resume.
 */
package cn.daltevik.wentangdoctor.mvvm.page.drugstoreprescription.child

import android.app.AlertDialog
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.home.consultation.data.PrescriptionListBean
import cn.daltevik.wentangdoctor.mvvm.page.chat.prescription.PrescriptionChatActivity
import cn.daltevik.wentangdoctor.mvvm.page.drugstoreprescription.PrescriptionMainViewModel

import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseView

class PrescriptionListPage : BaseView<PrescriptionListViewModel>() {

    companion object {
        private val TAG = PrescriptionListPage::class.java.simpleName
    }

    /**
     * Last tapped item; the canAudit observer reads its groupId, so a click must set it before an
     * answer arrives.
     */
    private lateinit var prescriptionListBean: PrescriptionListBean.DataBean
    /**
     * Set in onBindView; while it is null, the resume and dialog callbacks skip refreshing.
     */
    private var viewModel: PrescriptionListViewModel? = null
    /**
     * Kept together with countdownPop so onDestroyCountdown can stop the timer and close the
     * dialog.
     */
    private var countdownTimer: CountDownTimer? = null
    private var countdownPop: AlertDialog? = null

    /**
     * Activity-scoped, so both list tabs share one instance; null when the provider is absent.
     */
    private fun getEventViewModel(): PrescriptionMainViewModel? {
        return activityViewModelProvider?.get(PrescriptionMainViewModel::class.java)
    }

    fun countdownDialog() {
        val builder = AlertDialog.Builder(context)
        val inflate = LayoutInflater.from(context).inflate(R.layout.countdown_dialog, null, false)
        builder.setView(inflate)
        // Not cancelable, so only the button or the timer can close it.
        builder.setCancelable(false)
        val tvCountdown = inflate.findViewById<View>(R.id.tvCountdown) as TextView
        val tvKnow = inflate.findViewById<View>(R.id.ll_know) as LinearLayout
        val pop = builder.show()
        // Three seconds in one-second steps; when it finishes it refreshes the list and dismisses
        // the dialog.
        val t = object : CountDownTimer(3 * 1000.toLong(), 1000) {
            override fun onFinish() {
                pop?.run {
                    viewModel?.refresh()
                    dismiss()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                activity?.runOnUiThread {
                    // Integer division truncates: 2999 ms left shows "(2s)".
                    tvCountdown?.let { tvCountdown.text = "(" + (millisUntilFinished / 1000) + "s)" }
                }
            }
        }
        tvKnow.setOnClickListener {
            viewModel?.refresh()
            // Cancelling keeps onFinish from refreshing and dismissing a second time.
            t.cancel()
            pop.dismiss()
        }
        countdownPop = pop
        countdownTimer = t
        t.start()
    }

    override fun onCreateView(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): View {
        return layoutInflater.inflate(R.layout.page_prescription_list, parent, attachToParent)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        viewModel?.refresh()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyCountdown() {
        countdownTimer?.cancel()
        countdownTimer = null
        countdownPop?.dismiss()
        countdownPop = null
    }

    override fun initObservables(contentView: View, viewModel: PrescriptionListViewModel) {
        viewModel.canAudit.observe(this, Observer {
            it?.run {
                if (this) {
                    activity?.run {
                        PrescriptionChatActivity.startActivity(this, prescriptionListBean.groupId)
                    }
                } else {
                    countdownDialog()
                }
            }
        })
        viewModel.isRefreshing.observe(this, Observer {
            it?.run { contentView.findViewById<SwipeRefreshLayout>(R.id.srl_refresh).isRefreshing = it }
        })
        viewModel.unReadMsgUpdate.observe(this, Observer {
            // Pushed into the shared main ViewModel so the host screen sees counts from both tabs.
            it?.run { getEventViewModel()?.unReadMsgUpdate?.postValue(it) }
        })
    }

    override fun onBindView(contentView: View, viewModel: PrescriptionListViewModel) {
        this.viewModel = viewModel
        contentView.findViewById<RecyclerView>(R.id.rv_list).adapter = viewModel.mAdapter
        LayoutInflater.from(contentView.context)
                .inflate(R.layout.recycle_item_list_empty, contentView.findViewById<RecyclerView>(R.id.rv_list), false)
                .apply {
                    // Type 0 gets the first empty-list text, and any other type gets the second.
                    this.findViewById<TextView>(R.id.tv_desc).text = if (viewModel.type.value == 0) "暂无待处理信息" else "暂无已处理信息"
                }
                .let { viewModel.mAdapter.setEmptyView(it) }
        contentView.findViewById<SwipeRefreshLayout>(R.id.srl_refresh).setOnRefreshListener {
            viewModel.refresh()
        }
        viewModel.mAdapter.setOnItemClickListener { _, _, position ->
            if (!MultiClickHandler.globalInstance.handle()) {
                // This branch runs only when MultiClickHandler's handle() returns false.
                TrackerController.pushCustomEvent("${TAG}-ItemClick", "position", position.toString())
                // Taps are ignored during a refresh or when position is not inside the current
                // data.
                if (contentView.findViewById<SwipeRefreshLayout>(R.id.srl_refresh).isRefreshing ||
                        viewModel.mAdapter.data.size <= position) return@setOnItemClickListener
                prescriptionListBean = viewModel.mAdapter.data.get(position) as PrescriptionListBean.DataBean

                TrackerController.pushCustomEvent(TAG, "groupID", prescriptionListBean.groupId.toString())

                // Only type 0 items with advisoryType 2 wait for the canAudit answer; all other
                // items open the chat at once.
                if (viewModel.type.value == 0 && prescriptionListBean.advisoryType==2){
                    viewModel.doctorAuditPreCheck(prescriptionListBean.id)
                }else{
                    activity?.run {
                        PrescriptionChatActivity.startActivity(this, prescriptionListBean.groupId)
                    }
                }
            }
        }
    }

}
