/*
 * Builds the withdraw screen's view layer by inflating its layout and wiring the toolbar, buttons
 * and record list to WithdrawViewmodel. onBindView sets up the click handlers and the adapter's
 * empty view, header and load-more, while initObservables updates the score text, button
 * background, description popup and account dialogs as LiveData values arrive. Tapping withdraw
 * while it is allowed disables the button and asks the view model for accounts. The
 * mShowAddWithdrawAccountDialog observer then re-enables the button and shows either the
 * account-picking dialog or an add-account prompt. The description popup opens by itself only
 * while the count kept by LoginInfoUtil is below one, and each display raises that count.
 */
package cn.daltevik.wentangdoctor.credit.page.withdraw

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daltevik.wentangdoctor.business.ext.clickWithTrigger
import cn.daltevik.wentangdoctor.business.ext.num2thousand
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.business.widget.ZyDividerItemDecoration
import cn.daltevik.wentangdoctor.credit.R
import cn.daltevik.wentangdoctor.credit.bean.Apply
import cn.daltevik.wentangdoctor.credit.page.account.add.AddWithdrawAccountActivity
import cn.daltevik.wentangdoctor.credit.page.account.list.WithdrawAccountListActivity
import cn.daltevik.wentangdoctor.credit.page.withdraw.view.WithdrawAccountDialog
import cn.daltevik.wentangdoctor.credit.page.withdrawdetail.WithdrawDetailActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseToolBarView
import com.welvedex.doctor.uiframework.dialogmanager.api.OnDialogViewClickListener
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper
import com.welvedex.doctor.uiframework.utils.StatusBarUtils
import com.welvedex.doctor.uiframework.widget.CommonSingleTextPopup

import android.widget.Button

import razerdp.basepopup.BasePopupWindow

class WithdrawPage : BaseToolBarView<WithdrawViewmodel>() {
    /**
     * Inflates credit_activity_withdraw into group, and useinclude decides whether it is attached.
     */
    override fun onCreateContentView(layoutInflater: LayoutInflater, group: ViewGroup?, useinclude: Boolean): View {
        return layoutInflater!!.inflate(R.layout.credit_activity_withdraw, group, useinclude)
    }

    /**
     * Set in onBindView so that unableWithdrawDialog can read mUnSubmitMessage; it stays null
     * before that call.
     */
    private var mViewModel: WithdrawViewmodel? = null
    override fun initObservables(contentView: View, viewModel: WithdrawViewmodel) {
        // A score is shown through num2thousand, and a null score clears the text instead of
        // leaving the old number.
        viewModel?.mScores?.observe(this, Observer {
            it?.let {
                // 更新Ui
                contentView!!.tv_withdraw_num.text = it.toString().num2thousand(it.toString())
            } ?: let {
                contentView!!.tv_withdraw_num.text = ""
            }
        })

        // Only the background follows mWithdrawEnable and the button stays clickable; its click
        // handler checks the same value to choose between requesting accounts and showing the
        // reason dialog.
        viewModel?.mWithdrawEnable?.observe(this, Observer { canWithdraw ->
            if (canWithdraw != null && canWithdraw) {
                contentView!!.btn_withdraw.setBackgroundResource(R.drawable.zy_button_blue_background_enable)
            } else {
                contentView!!.btn_withdraw.setBackgroundResource(R.drawable.zy_button_blue_background_unable)
            }
        })

        // 观察数据变化
        viewModel?.mWithdrawMessage?.observe(this, Observer {
            // 已显示的次数
            val showCount= LoginInfoUtil.getWithdrawDescriptionShowCount()
            // The count is read from LoginInfoUtil and raised whenever
            // showWithdrawDescriptionPopup displays, so after one display, automatic or tapped,
            // later messages no longer open the popup here.
            if (showCount < 1) {
                // 显示提示
                showWithdrawDescriptionPopup(viewModel, contentView)
            }
        })

        // A non-empty list opens the account dialog, an empty list prompts to add an account, and
        // null does neither; in all three cases the button is enabled again, undoing the disable
        // done on click.
        viewModel?.mShowAddWithdrawAccountDialog?.observe(this, Observer { bankInfoList ->
            if (bankInfoList != null) {
                if (bankInfoList.isNotEmpty()) {
                    activity?.let {
                        // A new dialog is built on each emission and replaces the one held in
                        // withdrawDialog.
                        withdrawDialog = WithdrawAccountDialog.newInstance(bankInfoList)
                        withdrawDialog!!.setWithdrawListener(object : WithdrawAccountDialog.IWithdrawAccountCallback {
                            override fun withdrawSuccessfulCallback() {
                                // After a successful withdrawal the page data is requested again.
                                viewModel.reqeustPageData()
                            }

                        })
                        // The tag lookup stops a second dialog from opening while one under the
                        // same tag is still in the fragment manager.
                        if (it.supportFragmentManager.findFragmentByTag("WithdrawAccountDialog") ==null
                                && !withdrawDialog!!.isAdded) {
                            withdrawDialog!!.show(it.supportFragmentManager, "WithdrawAccountDialog")
                        }
                    }
                } else {
                    addAccountDialog()
                }
            }
            contentView!!.btn_withdraw.isEnabled = true
        })

    }

    override fun onBindView(contentView: View, viewModel: WithdrawViewmodel) {
        mViewModel = viewModel
        StatusBarUtils.setImmerseStatusBarSystemUiVisibility(activity)
        StatusBarUtils.setStatusBarColor(activity, Color.TRANSPARENT)
        switchMode(true)
        setToolbarTitle("可提现积分")
        setRightMenu("提现账户", View.OnClickListener {
            // When handle() returns true the tap is ignored; item clicks below use the same guard.
            if (MultiClickHandler.globalInstance.handle()) {
                return@OnClickListener
            }
            TrackerController.pushEvent("zyys-click-mycenter-myintegral-withdraw-cash")
            activity?.let {
                WithdrawAccountListActivity.startActivity(it)
            }
        })

        contentView?.tv_withdraw_des?.clickWithTrigger {
            TrackerController.pushEvent("zyys-click-mycenter-myintegral-withdraw-explain")
            // A null or empty message makes the tap do nothing, and showWithdrawDescriptionPopup
            // checks this again.
            val mWithdrawMsg = viewModel?.mWithdrawMessage?.value ?: ""
            if (TextUtils.isEmpty(mWithdrawMsg)) {
                return@clickWithTrigger
            }
            showWithdrawDescriptionPopup(viewModel, contentView)
        }

        contentView?.btn_withdraw?.clickWithTrigger(1000) {
            TrackerController.pushEvent("zyys-click-mycenter-myintegral-withdraw-cashout")
            if (viewModel?.mWithdrawEnable?.value == true) {
                // Disabling the button blocks repeat requests until the
                // mShowAddWithdrawAccountDialog observer enables it again.
                it.isEnabled = false
                viewModel.getAccountList()
            } else {
                // A false or null mWithdrawEnable shows the mUnSubmitMessage dialog instead.
                unableWithdrawDialog()
            }
        }

        contentView!!.rv_withdraw.layoutManager = LinearLayoutManager(activity)
        contentView.rv_withdraw.adapter = viewModel!!.mAdapter
        contentView.rv_withdraw.addItemDecoration(ZyDividerItemDecoration())
        viewModel.mAdapter.onAttachedToRecyclerView(contentView.rv_withdraw)
        // 设置空页面
        mEmptyview = getEmptyView(contentView.rv_withdraw)
        mEmptyview?.let {
            viewModel.mAdapter.setEmptyView(it)
        }

        // 设置头部数据
        mHeadview = getHeadview(contentView.rv_withdraw)
        mHeadview?.let {
            viewModel.mAdapter.addHeaderView(it)
        }

        // Keeps the header shown together with the empty view when there are no records.
        viewModel.mAdapter.headerWithEmptyEnable = true
        viewModel.mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
        // Allows load-more even when the first page does not fill the list.
        viewModel.mAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
        // 开启自动加载功能
        viewModel.mAdapter.loadMoreModule.isAutoLoadMore = true
        viewModel.mAdapter.setOnItemClickListener { adapter, view, position ->
            if (MultiClickHandler.globalInstance.handle()) {
                return@setOnItemClickListener
            }
            // The position indexes adapter.data directly, and the Apply id is passed to the detail
            // screen as a string.
            val dataItem = adapter.data[position] as Apply
            activity?.let {
                WithdrawDetailActivity.startActivity(it,dataItem.id.toString())
            }
        }


    }


    private var mEmptyview: View? = null
    private var mHeadview: View? = null
    private var withdrawDescPopup: BasePopupWindow? = null

    /**
     * Holds the latest account dialog built by the observer.
     */
    internal var withdrawDialog: WithdrawAccountDialog? = null

    /**
     * "取消" has no listener, while "立即添加" opens AddWithdrawAccountActivity and then dismisses the
     * dialog; the dialog is queued through dialogQueue.
     */
    internal fun addAccountDialog() {
        activity?.let {
            ZyDialogHelper.createSimpleDialogBuilder()
                    .title("添加提现账户")
                    .content("您还未添加提现账户，是否添加？")
                    .addButton("取消", TextStyle.TEXT_CANCEL)
                    .addButton("立即添加", TextStyle.TEXT_OK, OnDialogViewClickListener { v, dialog ->
                        TrackerController.pushEvent("zyys-click-mycenter-myintegral-withdraw-cashout-add")
                        AddWithdrawAccountActivity.startActivity(it)
                        dialog.dismiss()
                    })
                    .showIn(dialogQueue)
        }
    }

    /**
     * The list's parent is passed only for layout params with attach false, because the adapter
     * places the view.
     */
    private fun getEmptyView(view: RecyclerView): View {
        val emptyView = LayoutInflater.from(activity).inflate(R.layout.page_list_empty, (view.parent as ViewGroup), false)
        val message = emptyView.findViewById<TextView>(R.id.list_empty_msg) // 提示语
        message.text = "暂无提现记录"
        return emptyView
    }

    /**
     * Returns null when the page has no activity, and onBindView then adds no header.
     */
    private fun getHeadview(rv: RecyclerView): View? {
        var headView: View? = null
        activity?.layoutInflater?.let {
            headView = it.inflate(R.layout.credit_recycle_item_withdraw_headview, (rv.parent as ViewGroup), false)

        }
        headView?.let {
            val headMessage = it.findViewById<TextView>(R.id.tv_head_des) // 头部消息
            headMessage.text = "提现记录"
        }

        return headView
    }

    override fun isOverlap(): Boolean = true

    override fun hasStatusBarPadding(): Boolean = true

    private fun showWithdrawDescriptionPopup(viewmodel: WithdrawViewmodel?, contentView: View?) {
        val value = viewmodel?.mWithdrawMessage?.value ?: ""
        if (TextUtils.isEmpty(value)) {
            return
        }

        // The popup is built once, so its content is the message current at that moment; later
        // changes to mWithdrawMessage do not reach an existing popup.
        if (withdrawDescPopup == null) {
            withdrawDescPopup = CommonSingleTextPopup(activity!!)
                    .setContent(viewmodel?.mWithdrawMessage!!.value!!)
                    .setBackground(0)
                    .setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.END)
        }

        // Anchored to tv_withdraw_des and aligned to its end side.
        withdrawDescPopup?.showPopupWindow(contentView!!.tv_withdraw_des)

        // 记录一下显示了几次。
        LoginInfoUtil.setWithdrawDescriptionShowCount(LoginInfoUtil.getWithdrawDescriptionShowCount() + 1)
    }

    /**
     * With no view model or no message the dialog shows empty content, and its only button
     * dismisses it.
     */
    private fun unableWithdrawDialog() {
        activity?.let {
            ZyDialogHelper.createSimpleDialogBuilder()
                    .content(mViewModel?.mUnSubmitMessage ?: "")
                    .addButton("我知道了", TextStyle.TEXT_OK, OnDialogViewClickListener { _, dialog ->
                        dialog.dismiss()
                    })
                    .showIn(dialogQueue)
        }
    }

}

// The views of credit_activity_withdraw, looked up by their ids.
private val View.tv_withdraw_num get() = findViewById<TextView>(R.id.tv_withdraw_num)
/**
 * Each read calls findViewById again on the receiver, and nothing is cached between reads.
 */
private val View.tv_withdraw_des get() = findViewById<TextView>(R.id.tv_withdraw_des)
private val View.btn_withdraw get() = findViewById<Button>(R.id.btn_withdraw)
private val View.rv_withdraw get() = findViewById<RecyclerView>(R.id.rv_withdraw)
