/*
 * Shows the patient list for a mass message through the view model's adapter, with
 * swipe-to-refresh and automatic load-more. Refresh calls reqeustListData with true and load-more
 * calls it with false. onCreateView inflates the layout, and onBindView wires the RecyclerView,
 * adapter, item clicks, the send button and refresh. initObservables reacts to two view model
 * flags: mRefreshEndFlag stops the refresh spinner, and sendMsgFlag returns RESULT_OK and closes
 * the activity. The send button opens the mass message page with the view model's sendUids.
 */
package cn.daltevik.wentangdoctor.mvvm.page.massmessage.masspatientlist

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.clickWithTrigger
import cn.daltevik.wentangdoctor.business.widget.ZyDividerItemDecoration
import cn.daltevik.wentangdoctor.flutter.PageRouter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.welvedex.doctor.uiframework.base.BaseView

import cn.daltevik.wentangdoctor.mvvm.page.massmessage.bean.MassPatientListBean
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welletix.jkyswidget.CustomToolbar


class MassPatientListPage : BaseView<MassPatientListViewModel>() {

    /**
     * Builds the empty state with the patient placeholder image and blank tip text; when context
     * is null it returns null and no empty view is set.
     */
    private fun getEmptyView(view: RecyclerView): View? {
        val emptyView = context?.layoutInflater?.inflate(R.layout.common_empty_and_error_view, view, false)
        emptyView?.findViewById<ImageView>(R.id.ivEmpty)?.setImageResource(R.drawable.patient_empty_img)
        emptyView?.findViewById<TextView>(R.id.mTvTips)?.text = ""
        return emptyView
    }

    override fun initObservables(contentView: View, viewModel: MassPatientListViewModel) {
        // Only true acts; false or null leaves the spinner as it is.
        viewModel.mRefreshEndFlag.observe(this, Observer {
            if (it != null && it) contentView.srl_refresh.isRefreshing = false
        })
        viewModel.sendMsgFlag.observe(this, Observer {
            // setResult comes before finish so the result reaches the activity that started this
            // one.
            if (it != null && it && activity != null) {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
        })
    }

    override fun onBindView(contentView: View, viewModel: MassPatientListViewModel) {
        contentView.toolbar.setLeftFirstAreaClickListener {
            activity?.finish()
        }
        contentView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        contentView.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(ZyDividerItemDecoration())
        viewModel.listAdapter.onAttachedToRecyclerView(contentView.findViewById(R.id.recyclerView))
        getEmptyView(contentView.findViewById<RecyclerView>(R.id.recyclerView))?.let {
            viewModel.listAdapter.setEmptyView(it)
        }
        // Keeps headers visible together with the empty view.
        viewModel.listAdapter.headerWithEmptyEnable = true
        viewModel.listAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
        viewModel.listAdapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.reqeustListData(false)
        }
        // Load-more runs even when the first page doesn't fill the screen, and it starts by itself
        // when the list end is reached.
        viewModel.listAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
        viewModel.listAdapter.loadMoreModule.isAutoLoadMore = true
        contentView.findViewById<RecyclerView>(R.id.recyclerView).adapter = viewModel.listAdapter
        // Taps on items with a null patientId do nothing; other taps open the patient detail page.
        viewModel.listAdapter.setOnItemClickListener { adapter, view, position ->
            val massPatientBean = adapter.getItem(position) as MassPatientListBean?
            if (massPatientBean != null && massPatientBean.patientId != null) {
                PageRouter.openPatientDetialPage(contentView.context, massPatientBean.patientId)
            }
        }
        contentView.findViewById<TextView>(R.id.tv_mass_send).clickWithTrigger {
            activity?.let {
                // 1002 is passed as the request code for the mass message page.
                PageRouter.openMassMsgPage(it, viewModel.sendUids, 1002)
            }
        }

        // The spinner is cleared only when mRefreshEndFlag turns true, not here.
        contentView.srl_refresh.setOnRefreshListener {
            viewModel.reqeustListData(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View? {
        return inflater.inflate(R.layout.activity_patient_list, container, attachToRoot)
    }
}

/**
 * Both properties look up the view by id each time they are read; nothing is cached.
 */
private val View.toolbar: CustomToolbar get() = findViewById(R.id.toolbar)
private val View.srl_refresh: SwipeRefreshLayout get() = findViewById(R.id.srl_refresh)
