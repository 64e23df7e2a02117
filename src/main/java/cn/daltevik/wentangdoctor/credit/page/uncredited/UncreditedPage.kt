/*
 * Builds the uncredited-points screen around the list adapter that the view model owns. onBindView
 * keeps the view model and makes the toolbar's left area close the activity. It then gives the
 * RecyclerView the adapter, an empty view and load-more settings. When the list scrolls to its
 * end, the adapter's load-more module calls onLoadMore, which asks the view model for the next
 * page. The view model then fills the same adapter instance.
 */
package cn.daltevik.wentangdoctor.credit.page.uncredited

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daltevik.wentangdoctor.business.widget.ZyDefaultEmptyLoadMoreView
import cn.daltevik.wentangdoctor.business.widget.ZyDividerItemDecoration
import cn.daltevik.wentangdoctor.credit.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.util.getItemView
import com.welletix.jkyswidget.CustomToolbar
import com.welvedex.doctor.uiframework.base.BaseView

class UncreditedPage : BaseView<UncreditedViewmodel>(), OnLoadMoreListener {
    /**
     * Stays null until onBindView runs. Because onLoadMore uses a safe call, a load-more before
     * binding does nothing.
     */
    private var mViewModel: UncreditedViewmodel? = null
    private var mEmptyview: View? = null

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        group: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        return layoutInflater.inflate(R.layout.credit_activity_uncredited, group, attachToRoot)
    }

    override fun onLoadMore() {
        mViewModel?.loadListData()
    }

    override fun onBindView(contentView: View, viewModel: UncreditedViewmodel) {
        mViewModel = viewModel
        contentView.findViewById<CustomToolbar>(R.id.toolbar_uncredited)
            .setLeftFirstAreaClickListener {
                activity?.finish()
            }
        contentView.findViewById<RecyclerView>(R.id.rv_uncredited).run {
            layoutManager = LinearLayoutManager(activity)
            adapter = viewModel.mAdapter
            addItemDecoration(ZyDividerItemDecoration())
        }
        viewModel.mAdapter.run {
            onAttachedToRecyclerView(contentView.findViewById(R.id.rv_uncredited))
            mEmptyview = getEmptyView(contentView.findViewById<RecyclerView>(R.id.rv_uncredited))
            mEmptyview?.let { setEmptyView(it) }
            // Lets headers stay visible while the empty view is shown.
            headerWithEmptyEnable = true
            setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
            loadMoreModule.setOnLoadMoreListener(this@UncreditedPage)
            // Allows load-more even when the first page does not fill the screen, so a short first
            // page still triggers the next request.
            loadMoreModule.isEnableLoadMoreIfNotFullPage = true
            loadMoreModule.isAutoLoadMore = true
            // Replaces the default footer with the module's own layout.
            loadMoreModule.loadMoreView = CustomLoadmoreView()
        }
    }

    override fun initObservables(contentView: View, viewModel: UncreditedViewmodel) {
    }

    /**
     * Inflates against the RecyclerView's parent only for layout params. attachToRoot is false,
     * because setEmptyView adds the view to the adapter instead.
     */
    private fun getEmptyView(view: RecyclerView): View {
        return LayoutInflater.from(activity)
            .inflate(R.layout.page_list_empty, view.parent as ViewGroup, false).also {
                it.findViewById<TextView>(R.id.list_empty_msg).text = "暂无待入账积分"
            }
    }

    class CustomLoadmoreView : ZyDefaultEmptyLoadMoreView() {
        override fun getRootView(parent: ViewGroup): View {
            return parent.getItemView(R.layout.credit_recycle_item_empty_or_load_more_view)
        }
    }
}
