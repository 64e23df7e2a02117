/*
 * Builds the screen for adding a withdrawal account, either a bank card or an Alipay account,
 * chosen with a radio group that shows one of two input panels. On save, isCanCommit checks only
 * the visible panel, showing inline warnings and a toast. When the check passes, the screen builds
 * an AddAccountParamBean and hands it to viewModel.addAccount. Every text edit or switch toggle
 * sets viewModel.isContentChange to true. onBack reads that flag to decide whether to ask for
 * confirmation before finishing, and both the hardware back key and the toolbar back menu go
 * through onBack.
 */
package cn.daltevik.wentangdoctor.credit.page.account.add

import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged

import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener
import cn.daltevik.wentangdoctor.business.utils.inputfilter.ChineseInputFilter
import cn.daltevik.wentangdoctor.business.utils.inputfilter.EmojiInputFilter
import cn.daltevik.wentangdoctor.business.widget.ClearableEditText
import cn.daltevik.wentangdoctor.business.widget.SwitchView
import cn.daltevik.wentangdoctor.credit.R
import cn.daltevik.wentangdoctor.credit.bean.AddAccountParamBean

import com.welletix.BaseApplication
import com.welletix.jkysbase.RegexUtils
import com.welletix.jkysbase.ZernToast
import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseToolBarView
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper

class AddWithdrawAccountPage : BaseToolBarView<AddWithdrawAccountViewModel>() {

    /**
     * Kept from onBindView so that onBack can reach the view model; before binding it is null, and
     * onBack then finishes nothing.
     */
    private var viewModel: AddWithdrawAccountViewModel? = null

    override fun onCreateContentView(layoutInflater: LayoutInflater, group: ViewGroup?, attachToRoot: Boolean): View {
        return layoutInflater.inflate(R.layout.credit_activity_add_withdraw_account, group, attachToRoot)
    }

    override fun initObservables(contentView: View, viewModel: AddWithdrawAccountViewModel) {
    }

    /**
     * Consumes the back key so that it takes the same path as the toolbar back button, including
     * the discard confirmation; other keys go to the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onBindView(contentView: View, viewModel: AddWithdrawAccountViewModel) {

        this.viewModel = viewModel

        setToolbarTitle("添加提现账户")

        // Switching tabs only toggles which panel is visible, so text typed on the hidden panel
        // stays. Save reads the checked id again to pick the matching fields.
        contentView.findViewById<RadioGroup>(R.id.rg_type).setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rb_bank) {
                TrackerController.trackEvent("zyys-click-mycenter-myintegral-cash-add-banktab")
                contentView.findViewById<LinearLayout>(R.id.ll_back).visibility = View.VISIBLE
                contentView.findViewById<LinearLayout>(R.id.ll_alipay).visibility = View.GONE
            } else {
                TrackerController.trackEvent("zyys-click-mycenter-myintegral-cash-add-alipaytab")
                contentView.findViewById<LinearLayout>(R.id.ll_back).visibility = View.GONE
                contentView.findViewById<LinearLayout>(R.id.ll_alipay).visibility = View.VISIBLE
            }
        }

        setLeftMenu(ContextCompat.getDrawable(contentView.context, R.drawable.back_icon), object : OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                onBack()
            }
        })

        // Falls back to an empty string when there is no login info. This TextView's text becomes
        // the first bean argument on both paths.
        contentView.findViewById<TextView>(R.id.tv_name).text = LoginInfoUtil.getLoginInfo()?.name ?: ""

        contentView.findViewById<TextView>(R.id.tv_save).setOnClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                TrackerController.trackEvent("zyys-click-mycenter-myintegral-cash-add-save")
                // Nothing is sent unless validation passes; isCanCommit has already shown the
                // warnings when it returns false.
                if (isCanCommit(contentView)) {
                    val param: AddAccountParamBean
                    if (contentView.findViewById<RadioGroup>(R.id.rg_type).checkedRadioButtonId == R.id.rb_bank) {
                        // Bank path: the fourth argument is 10, and the last is 1 when sv_bank is
                        // on, otherwise 0.
                        param = AddAccountParamBean(
                                contentView.findViewById<TextView>(R.id.tv_name).text.toString(), //姓名
                                contentView.findViewById<ClearableEditText>(R.id.et_back_name).text.toString(), //银行背称
                                contentView.findViewById<ClearableEditText>(R.id.et_card_number).text.toString(), //银行卡号
                                10,
                                if (contentView.findViewById<SwitchView>(R.id.sv_bank).isOpened) 1 else 0
                        )
                    } else {
                        // Alipay path: the bank-name slot is null, the account text goes where the
                        // card number goes on the bank path, the fourth argument is 20, and
                        // sv_alipay gives 1 or 0.
                        param = AddAccountParamBean(
                                contentView.findViewById<TextView>(R.id.tv_name).text.toString(), //姓名
                                null, //银行背称
                                contentView.findViewById<ClearableEditText>(R.id.et_alipay).text.toString(), //支付宝账号
                                20,
                                if (contentView.findViewById<SwitchView>(R.id.sv_alipay).isOpened) 1 else 0
                        )
                    }
                    // Uses the viewModel parameter captured from onBindView, not the nullable
                    // field.
                    viewModel.addAccount(param)
                }
            }
        })

        // The 30-character cap here matches the upper bound that isCanCommit checks for the bank
        // name.
        contentView.findViewById<ClearableEditText>(R.id.et_back_name).filters = arrayOf(
                EmojiInputFilter(),
                ChineseInputFilter(),
                InputFilter.LengthFilter(30))

        // Each of the three text watchers marks the form as changed and hides that field's warning
        // once the field is non-empty. Clearing the field again does not bring the warning back;
        // warnings appear only when save is pressed.
        contentView.findViewById<ClearableEditText>(R.id.et_card_number).doAfterTextChanged { text ->
            viewModel.isContentChange.value = true
            if (!text.isNullOrEmpty()) {
                if (contentView.findViewById<TextView>(R.id.tv_card_number_warn).visibility == View.VISIBLE) {
                    contentView.findViewById<TextView>(R.id.tv_card_number_warn).visibility = View.GONE
                }
            }
        }

        contentView.findViewById<ClearableEditText>(R.id.et_back_name).doAfterTextChanged { text ->
            viewModel.isContentChange.value = true
            if (!text.isNullOrEmpty()) {
                if (contentView.findViewById<TextView>(R.id.tv_back_name_warn).visibility == View.VISIBLE) {
                    contentView.findViewById<TextView>(R.id.tv_back_name_warn).visibility = View.GONE
                }
            }
        }

        contentView.findViewById<ClearableEditText>(R.id.et_alipay).doAfterTextChanged { text ->
            viewModel.isContentChange.value = true
            if (!text.isNullOrEmpty()) {
                if (contentView.findViewById<TextView>(R.id.tv_alipay_warn).visibility == View.VISIBLE) {
                    contentView.findViewById<TextView>(R.id.tv_alipay_warn).visibility = View.GONE
                }
            }
        }

        // The listener applies the new state itself through toggleSwitch and marks the form as
        // changed, so that flipping the switch also triggers the exit confirmation.
        contentView.findViewById<SwitchView>(R.id.sv_bank).setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOff(view: SwitchView) {
                viewModel.isContentChange.value = true
                view.toggleSwitch(false)
            }

            override fun toggleToOn(view: SwitchView) {
                viewModel.isContentChange.value = true
                view.toggleSwitch(true)
            }
        })

        contentView.findViewById<SwitchView>(R.id.sv_alipay).setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOff(view: SwitchView) {
                viewModel.isContentChange.value = true
                view.toggleSwitch(false)
            }

            override fun toggleToOn(view: SwitchView) {
                viewModel.isContentChange.value = true
                view.toggleSwitch(true)
            }
        })

    }

    /**
     * Runs every check for the selected type without returning early, so each invalid field gets
     * its own inline warning. It returns false if any check failed.
     */
    private fun isCanCommit(view: View): Boolean {
        var isTrue = true
        val type = view.findViewById<RadioGroup>(R.id.rg_type).checkedRadioButtonId
        if (type == R.id.rb_bank) {
            val cardNumber = view.findViewById<ClearableEditText>(R.id.et_card_number).text
            // Tracks a card-number failure so that a second failure on the bank-name field does
            // not stack another toast; only the first problem is toasted, while both warnings are
            // still shown.
            var hasCardNumberError = false
            if (cardNumber.isNullOrEmpty()) {
                val title = view.context.getString(R.string.add_withdraw_account_card_num_empty)
                view.findViewById<TextView>(R.id.tv_card_number_warn).text = title
                view.findViewById<TextView>(R.id.tv_card_number_warn).visibility = View.VISIBLE
                hasCardNumberError = true
                isTrue = false
                ZernToast.showToast(BaseApplication.INSTANCE, title)
            } else if (cardNumber.length < 16 || cardNumber.length > 23) {
                val title = view.context.getString(R.string.add_withdraw_account_card_num_err)
                view.findViewById<TextView>(R.id.tv_card_number_warn).text = title
                view.findViewById<TextView>(R.id.tv_card_number_warn).visibility = View.VISIBLE
                hasCardNumberError = true
                isTrue = false
                ZernToast.showToast(BaseApplication.INSTANCE, title)
            }

            val backName = view.findViewById<ClearableEditText>(R.id.et_back_name).text
            // Worked case: an empty card number and an empty bank name show both warnings but only
            // the card-number toast, because hasCardNumberError is true.
            if (backName.isNullOrEmpty()) {
                val title = view.context.getString(R.string.add_withdraw_account_back_name_empty)
                view.findViewById<TextView>(R.id.tv_back_name_warn).text = title
                view.findViewById<TextView>(R.id.tv_back_name_warn).visibility = View.VISIBLE
                isTrue = false
                if (!hasCardNumberError) {
                    ZernToast.showToast(BaseApplication.INSTANCE, title)
                }
            } else if (backName.length < 4 || backName.length > 30) {
                val title = view.context.getString(R.string.add_withdraw_account_back_name_err)
                view.findViewById<TextView>(R.id.tv_back_name_warn).text = title
                view.findViewById<TextView>(R.id.tv_back_name_warn).visibility = View.VISIBLE
                isTrue = false
                if (!hasCardNumberError) {
                    ZernToast.showToast(BaseApplication.INSTANCE, title)
                }
            }
        } else {
            // The Alipay branch is taken whenever rb_bank is not checked, including when no button
            // is checked at all.
            val alipay = view.findViewById<ClearableEditText>(R.id.et_alipay).text?.toString()
            if (alipay.isNullOrEmpty()) {
                val title = view.context.getString(R.string.add_withdraw_account_alipay_empty)
                isTrue = false
                view.findViewById<TextView>(R.id.tv_alipay_warn).text = title
                view.findViewById<TextView>(R.id.tv_alipay_warn).visibility = View.VISIBLE
                ZernToast.showToast(BaseApplication.INSTANCE, title)
            } else if (alipay != null && !RegexUtils.isEmail(alipay) && !RegexUtils.isMobile(alipay)) {
                val title = view.context.getString(R.string.add_withdraw_account_alipay_err)
                isTrue = false
                view.findViewById<TextView>(R.id.tv_alipay_warn).text = title
                view.findViewById<TextView>(R.id.tv_alipay_warn).visibility = View.VISIBLE
                ZernToast.showToast(BaseApplication.INSTANCE, title)
            }
        }
        return isTrue
    }

    /**
     * With no view model the flag stays false and the safe-call finish does nothing. An unset
     * isContentChange counts as unchanged.
     */
    private fun onBack() {
        var isChange = false
        viewModel?.let {
            isChange = it.isContentChange.value ?: false
        }
        if (isChange) {
            // The dialog goes through dialogQueue. Only the confirm button dismisses it and
            // finishes the screen; the cancel button has no action of its own here.
            ZyDialogHelper.createSimpleDialogBuilder()
                    .title("退出确认")
                    .content("退出后已填写的信息无法保存")
                    .addButton("取消", TextStyle.TEXT_CANCEL)
                    .addButton("确认", TextStyle.TEXT_OK) { _, dialog ->
                        dialog.dismiss()
                        viewModel?.finish()
                    }
                    .showIn(dialogQueue)
        } else {
            viewModel?.finish()
        }
    }
}
