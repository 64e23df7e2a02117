/*
 * Builds the account detail screen and forwards user actions to AccountDetailViewModel. onBindView
 * keeps the view model and sets the title. It adds a red delete menu that asks for confirmation
 * before deleting and a back icon. It also attaches the view model's adapter to the RecyclerView
 * and routes switch changes to setDefaultAccount. The back key and the back icon both end in
 * finishPage, so a change made here reaches the caller as a result.
 */
package cn.daltevik.wentangdoctor.credit.page.account.detail

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener
import cn.daltevik.wentangdoctor.credit.R
import cn.daltevik.wentangdoctor.credit.page.account.detail.adapter.AccountDetailAdapter
import com.welletix.utils.TrackerController
import com.welvedex.databinding.utils.ResourceHelper
import com.welvedex.doctor.uiframework.base.BaseToolBarView
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper

/**
 *  账户详情
 */
class AccountDetailPage : BaseToolBarView<AccountDetailViewModel>() {

    /**
     * Set only in onBindView. Until then onKeyDown still consumes back but calls nothing.
     */
    var viewModel: AccountDetailViewModel? = null
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is handled here instead of by the default close, so finishPage can set RESULT_OK
        // when the account changed.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.viewModel?.finishPage()
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onCreateContentView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        return layoutInflater.inflate(
            R.layout.credit_activity_account_detail, container, attachToRoot
        )
    }

    override fun onBindView(contentView: View, viewModel: AccountDetailViewModel) {
        this.viewModel = viewModel
        setToolbarTitle("账户详情")
        setRightMenu(
            "删除",
            object : OnSafelyClickListener() {
                override fun onSafelyClick(v: View) {
                    TrackerController.pushEvent("zyys-click-mycenter-myintegral-cash-detail-delete")
                    ZyDialogHelper.createSimpleDialogBuilder()
                        .apply {
                            title("删除确认")
                            content("是否确认删除该账户")
                            addButton("取消", TextStyle.TEXT_CANCEL)
                            // Deletion runs only from this confirm button, after the dialog is
                            // dismissed. The cancel button just closes the dialog.
                            addButton("确认", TextStyle.TEXT_OK) { dlg_id, dlg ->
                                dlg.dismiss()
                                viewModel.deleteBankAccount()
                            }
                            showIn(dialogQueue)
                        }
                }
            },
            ResourceHelper.getColor(contentView.context, R.color.zy_function_error_color_FF4E47)
        )

        setLeftMenu(
            ContextCompat.getDrawable(contentView.context, R.drawable.back_icon),
            object : OnSafelyClickListener() {
                override fun onSafelyClick(v: View) = viewModel.finishPage()
            }
        )


        contentView.findViewById<RecyclerView>(R.id.rv_list).adapter = viewModel.mAdapter

        viewModel.mAdapter.listener = object : AccountDetailAdapter.SwitchChangeListener {
            // The position is not used because setList always builds exactly one toggle row, so
            // the switch state alone decides the request.
            override fun change(isOpen: Boolean, position: Int) {
                viewModel.setDefaultAccount(isOpen)
            }
        }
    }

    override fun initObservables(contentView: View, viewModel: AccountDetailViewModel) {
    }
}
