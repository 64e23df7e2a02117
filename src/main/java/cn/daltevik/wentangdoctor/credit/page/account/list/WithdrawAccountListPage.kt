/*
 * Builds the withdraw-account list UI on top of the view model's adapter. onBindView wires the
 * toolbar back button, the layout manager and divider, and a footer that opens the add-account
 * screen unless ten accounts are already listed. Tapping a row opens that account's detail screen.
 * Both screens are started with the view model's request codes, so their results reach its
 * onPageResult and trigger a reload. The page keeps its own view-model reference because the
 * footer click runs later, after binding.
 */
package cn.daltevik.wentangdoctor.credit.page.account.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daltevik.wentangdoctor.business.ext.clickWithTrigger
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.business.widget.DialogBaseView
import cn.daltevik.wentangdoctor.credit.R
import cn.daltevik.wentangdoctor.credit.bean.BankInfo
import cn.daltevik.wentangdoctor.credit.page.account.add.AddWithdrawAccountActivity
import cn.daltevik.wentangdoctor.credit.page.account.detail.AccountDetailActivity
import cn.daltevik.wentangdoctor.credit.widget.SpaceDividerIDecoration

import com.welletix.jkysbase.ZernToast
import com.welletix.jkyswidget.CustomToolbar
import com.welletix.utils.TrackerController

class WithdrawAccountListPage : DialogBaseView<WithdrawAccountListViewmodel>() {
    private var mViewModel: WithdrawAccountListViewmodel? = null

    /**
     * Inflates the shared empty-list layout against the RecyclerView's parent without attaching
     * it, then sets a no-records message.
     */
    private fun getEmptyView(recycler: RecyclerView): View {
        val emptyview = LayoutInflater.from(activity).inflate(
            R.layout.page_list_empty,
            recycler.parent as ViewGroup,
            false
        )
        (emptyview.findViewById<TextView>(R.id.list_empty_msg)).text = "暂无记录"
        return emptyview
    }

    /**
     * Returns null when the page has no activity yet, and the caller then adds no footer.
     */
    private fun getFootView(recycler: RecyclerView): View? {
        val footview: View = activity?.layoutInflater?.inflate(
            R.layout.credit_recycle_item_withdraw_account_footview,
            recycler.parent as ViewGroup,
            false
        ) ?: return null
        footview.clickWithTrigger {
            mViewModel?.apply {
                // The limit counts the rows already loaded into the adapter. For example, with 10
                // accounts shown the tap only shows a toast; with 9 it opens the add screen.
                if (mAdapter.data.size >= 10) {
                    ZernToast.showToast("最多只能添加10个提现账户")
                } else {
                    this@WithdrawAccountListPage.activity?.let {
                        TrackerController.pushEvent("zyys-click-mycenter-myintegral-cash-add")
                        AddWithdrawAccountActivity.startActivity(
                            it,
                            WithdrawAccountListViewmodel.REQEUSTCODE_ADD_ACCOUNT
                        )
                    }
                }
            }

        }
        return footview
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): View {
        return layoutInflater.inflate(
            R.layout.credit_activity_withdraw_accountlist,
            container,
            attachToParent
        )
    }

    override fun onBindView(contentView: View, mViewModel: WithdrawAccountListViewmodel) {
        // Stored for the footer click handler, which reads the adapter size at tap time rather
        // than at bind time.
        this.mViewModel = mViewModel
        contentView.findViewById<CustomToolbar>(R.id.toolbar_withdraw_account)
            .setLeftFirstAreaClickListener {
                activity?.apply {
                    finish()
                }
            }
        contentView.findViewById<RecyclerView>(R.id.rv_withdraw_accountlist)
            .layoutManager = LinearLayoutManager(activity)
        contentView.findViewById<RecyclerView>(R.id.rv_withdraw_accountlist)
            .addItemDecoration(SpaceDividerIDecoration())
        mViewModel.mAdapter.onAttachedToRecyclerView(contentView.findViewById(R.id.rv_withdraw_accountlist))
        val footview = getFootView(contentView.findViewById(R.id.rv_withdraw_accountlist))
        mFootview = footview
        footview?.apply {
            mViewModel.mAdapter.addFooterView(footview)
        }
        // Keeps the footer shown when the list is empty, so the add entry is still reachable with
        // zero accounts.
        mViewModel.mAdapter.footerWithEmptyEnable = true
        contentView.findViewById<RecyclerView>(R.id.rv_withdraw_accountlist).adapter =
            mViewModel.mAdapter
        mViewModel.mAdapter.setOnItemClickListener { adapter, view, position ->
            if (!MultiClickHandler.globalInstance.handle()) {
                activity?.apply {
                    TrackerController.pushEvent("zyys-click-mycenter-myintegral-cash-detail")
                    // The cast expects every adapter row to be a BankInfo. An OK result from the
                    // detail screen makes the view model reload the list.
                    AccountDetailActivity.startActivity(
                        this,
                        adapter.data[position] as BankInfo,
                        WithdrawAccountListViewmodel.REQEUSTCODE_ACCOUNT_DETAIL
                    )
                }
            }

        }
    }

    override fun initObservables(contentView: View, mViewModel: WithdrawAccountListViewmodel) {

    }

    private var mEmptyview: View? = null

    private var mFootview: View? = null

}
