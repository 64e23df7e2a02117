/*
 * Builds the drug-use history screen's views and wires them to DrugUsedHistoryViewModel.
 * onViewCreated sets up the static layout: a horizontal filter-tab list, a vertical order list
 * with spacing, and an empty-state panel. initObservables then attaches the view model's adapters
 * and routes pull-to-refresh and tab selection to requestDrugOrderList. It also mirrors the
 * loading and empty-state LiveData into the refresh spinner and into which of the list and panel
 * is visible. Back and search taps are forwarded to the view model.
 */
package cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.base.DefaultPageHelper
import cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.adapter.drugorder.DrugOrderItemDecoration
import cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.adapter.DrugOrderFilterTabAdapter
import cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.adapter.model.FilterTabModel
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener

import com.welvedex.doctor.uiframework.base.BaseView

class DrugUsedHistoryPage:BaseView<DrugUsedHistoryViewModel>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View {
      return  inflater.inflate(R.layout.drugusedhistory_page,container,false)

    }

    override fun onViewCreated(root: View) {
        super.onViewCreated(root)
        root.findViewById<RecyclerView>(R.id.rlv_filters).layoutManager = LinearLayoutManager(root.context,LinearLayoutManager.HORIZONTAL,false)
        root.findViewById<RecyclerView>(R.id.rlv_drug_order_list).run {
            this.layoutManager = LinearLayoutManager(root.context)
        }
        // These are item spacings in pixels: DrugOrderItemDecoration puts the 16dp value on each
        // side of an item and the 10dp value between rows.
        val verticalSpace = root.resources.getDimensionPixelSize(R.dimen.zy_dp_10)
        val horizontalSpace = root.resources.getDimensionPixelSize(R.dimen.zy_dp_16)
        root.findViewById<RecyclerView>(R.id.rlv_drug_order_list)
                .addItemDecoration(DrugOrderItemDecoration(verticalSpace, horizontalSpace))

        val defaultPageViewHelper = DefaultPageHelper(root.findViewById<FrameLayout>(R.id.fl_default_page))
        // This is the empty-state text for when the filtered order list comes back empty; the
        // getNeedShowDefaultPage observer below controls when it is visible.
        defaultPageViewHelper.initDefaultPage(null, "暂无用药记录", null, null)
    }

    override fun onBindView(root: View, viewModel: DrugUsedHistoryViewModel) {

    }

    override fun initObservables(root: View, viewModel: DrugUsedHistoryViewModel) {
        // Gives the order adapter this page's lifecycle before the adapter is set on the
        // RecyclerView.
        viewModel.drugOrderAdapter.injectViewLifecycle(lifecycle)
        root.findViewById<RecyclerView>(R.id.rlv_filters).adapter = viewModel.filterTabAdapter

        root.findViewById<RecyclerView>(R.id.rlv_drug_order_list).adapter =viewModel.drugOrderAdapter
        root.findViewById<SwipeRefreshLayout>(R.id.srl_refresh).setOnRefreshListener {
            viewModel.requestDrugOrderList()
        }
        // The tab's filterId is stored on the order adapter before reloading, so the request uses
        // the new status. The view model's requestInitData is empty, so loading starts only from
        // this listener or from a pull-to-refresh; this listener is set before selectItem(0)
        // below.
        viewModel.filterTabAdapter.onFilterSelectListener = (object :DrugOrderFilterTabAdapter.OnFilterTabSelectListener{
            override fun onFilterTabSelect(position: Int, tabModel: FilterTabModel) {
                  viewModel.drugOrderAdapter.filterOrderStatus = tabModel.filterId
                viewModel.requestDrugOrderList()
            }
        })
        viewModel.getLoadingStatus().observe(this, Observer {
            root.findViewById<SwipeRefreshLayout>(R.id.srl_refresh).isRefreshing = it!!
        })
        viewModel.filterTabAdapter.selectItem(0)
        // A true value shows the empty panel and hides the list, and false does the reverse, so
        // exactly one of the two is visible.
        viewModel.getNeedShowDefaultPage().observe(this, Observer {
            root.findViewById<FrameLayout>(R.id.fl_default_page).visibility = if(it!!) View.VISIBLE else View.GONE
            root.findViewById<RecyclerView>(R.id.rlv_drug_order_list).visibility = if(it) View.GONE else View.VISIBLE
        })
        root.findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                viewModel.onBackPressed()
            }
        })

        root.findViewById<LinearLayout>(R.id.ll_search).setOnClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                viewModel.gotoOrderSearch(v.context)
            }
        })
    }
}
