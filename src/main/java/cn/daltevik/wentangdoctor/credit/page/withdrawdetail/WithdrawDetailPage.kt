/*
 * Shows one withdrawal application on screen and drives pull-to-refresh. Each value posted to the
 * view model's info LiveData fills in the account section, the times and the formatted amount.
 * refreshStatus then sets the status text, the description and their shared color. The completion
 * LiveData only stops the refresh spinner. Swiping down asks the view model to reload, which posts
 * to both LiveDatas again. Views are found through the id extension properties at the end of the
 * file.
 */
package cn.daltevik.wentangdoctor.credit.page.withdrawdetail

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import cn.daltevik.wentangdoctor.credit.R
import cn.daltevik.wentangdoctor.credit.bean.WithdrawApplyInfo

import com.welvedex.doctor.uiframework.base.BaseToolBarView

import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import java.text.DecimalFormat

class WithdrawDetailPage : BaseToolBarView<WithdrawDetailViewModel>() {

    /**
     * Groups digits by three and shows no fraction digits, e.g. 1234567 becomes 1,234,567.
     */
    private val format = DecimalFormat(",###,###")

    override fun onCreateContentView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        return layoutInflater.inflate(R.layout.credit_activity_withdraw_detial, container, attachToRoot)
    }

    override fun initObservables(contentView: View, viewModel: WithdrawDetailViewModel) {
        viewModel.withdrawApplyInfoLiveData.observe(this, Observer {
            // A null value is ignored, so the details already on screen stay in place.
            it ?: return@Observer

            // Inside apply, this is the bank-card flag and it is still the whole application info.
            // True labels the account a bank card and shows the name and bank rows. False labels
            // it Alipay and hides those rows, though their text is set either way.
            it.bankInfo.isBankCard().apply {
                contentView.tv_account_type.text = if (this) "银行卡" else "支付宝"

                contentView.ll_name_prompt.visibility = if (this) View.VISIBLE else View.GONE
                contentView.tv_name_prompt.text = it.bankInfo.accountName

                contentView.tv_title_card_number.text = if (this) "银行卡号" else "账号"
                contentView.tv_card_number.text = it.bankInfo.bankNumber

                contentView.ll_back_name.visibility = if (this) View.VISIBLE else View.GONE
                contentView.tv_back_name.text = it.bankInfo.bankName

                contentView.tv_withdraw_time.text = it.applyInfo.withdrawTime
                contentView.tv_audit_time.text = it.applyInfo.auditTime
                contentView.tv_withdraw_num.text = format.format(it.applyInfo.scores)
            }
            refreshStatus(contentView, it)
        })
        // This fires after both success and failure, so the spinner stops whatever the value.
        viewModel.loadCompleteLiveData.observe(this, Observer {
            contentView.refresh_layout.isRefreshing = false
        })
    }

    private fun refreshStatus(contentView: View, it: WithdrawApplyInfo) {
        // An unlisted status keeps this default color and leaves the status text, description and
        // row visibility as the previous binding set them.
        var color = Color.parseColor("#262626")
        // Status 1 hides the audit-time row and the description. Status 2 shows a fixed payout
        // note, and status 3 shows the reject remark, or empty text when it is null; both show the
        // rows.
        when (it.applyInfo.withdrawStatus) {
            1 -> {
                contentView.tv_withdraw_status.text = "提现中"
                contentView.ll_audit_time.visibility = View.GONE
                contentView.tv_withdraw_des.visibility = View.GONE
                color = Color.parseColor("#262626") // 黑色
            }
            2 -> {
                contentView.tv_withdraw_status.text = "已提现"
                contentView.tv_withdraw_des.text = "将在3个工作日内完成打款"
                contentView.ll_audit_time.visibility = View.VISIBLE
                contentView.tv_withdraw_des.visibility = View.VISIBLE
                color = Color.parseColor("#8C8C8C") // 灰色
            }
            3 -> {
                contentView.tv_withdraw_status.text = "提现驳回"
                contentView.tv_withdraw_des.text = it.applyInfo.rejectRemark ?: ""
                contentView.ll_audit_time.visibility = View.VISIBLE
                contentView.tv_withdraw_des.visibility = View.VISIBLE
                color = Color.parseColor("#FF4E47") // 红色
            }
        }
        // Status and description always share one color.
        contentView.tv_withdraw_status.setTextColor(color)
        contentView.tv_withdraw_des.setTextColor(color)
    }

    override fun onBindView(contentView: View, viewModel: WithdrawDetailViewModel) {
        setToolbarTitle("提现详情")
        // Pull-to-refresh reloads through the view model, and the spinner stops when
        // loadCompleteLiveData posts.
        contentView.refresh_layout.setOnRefreshListener {
            viewModel.requestInitData()
        }
    }
}

// The views of credit_activity_withdraw_detial, looked up by their ids.
private val View.refresh_layout get() = findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
/**
 * Each read calls findViewById again, so these views are looked up on every access rather than
 * cached.
 */
private val View.tv_withdraw_status get() = findViewById<TextView>(R.id.tv_withdraw_status)
private val View.tv_withdraw_des get() = findViewById<TextView>(R.id.tv_withdraw_des)
private val View.tv_withdraw_num get() = findViewById<TextView>(R.id.tv_withdraw_num)
private val View.tv_withdraw_time get() = findViewById<TextView>(R.id.tv_withdraw_time)
private val View.tv_audit_time get() = findViewById<TextView>(R.id.tv_audit_time)
private val View.ll_audit_time get() = findViewById<LinearLayout>(R.id.ll_audit_time)
private val View.tv_account_type get() = findViewById<TextView>(R.id.tv_account_type)
private val View.tv_title_card_number get() = findViewById<TextView>(R.id.tv_title_card_number)
private val View.tv_card_number get() = findViewById<TextView>(R.id.tv_card_number)
private val View.tv_name_prompt get() = findViewById<TextView>(R.id.tv_name_prompt)
private val View.ll_name_prompt get() = findViewById<LinearLayout>(R.id.ll_name_prompt)
private val View.tv_back_name get() = findViewById<TextView>(R.id.tv_back_name)
private val View.ll_back_name get() = findViewById<LinearLayout>(R.id.ll_back_name)
