/*
 * Bottom dialog that lists withdrawal bank accounts, lets one be picked or a new one added, and
 * submits a withdrawal for the picked account. The account list comes from the fragment arguments
 * packed by newInstance, or from the repository when none were passed. Both sources go through
 * processList, which marks a selection and fills the adapter. Confirm sends the adapter's selected
 * item to applyWithdrawRequest, which shows a success or failure dialog; success notifies the
 * registered listener and closes this dialog. Coming back from the add-account screen with
 * RESULT_OK reloads the list from the repository.
 */
package cn.daltevik.wentangdoctor.credit.page.withdraw.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daltevik.wentangdoctor.business.ext.clickWithTrigger
import cn.daltevik.wentangdoctor.business.widget.ZyDividerItemDecoration
import cn.daltevik.wentangdoctor.credit.R
import cn.daltevik.wentangdoctor.credit.bean.BankInfo
import cn.daltevik.wentangdoctor.credit.bean.WithdrawResponse
import cn.daltevik.wentangdoctor.credit.page.account.add.AddWithdrawAccountActivity
import cn.daltevik.wentangdoctor.credit.page.module.creditRepositoryModule
import cn.daltevik.wentangdoctor.credit.page.withdraw.adapter.WithdrawAccountAdapter
import cn.daltevik.wentangdoctor.credit.repo.ICreditRepository

import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog
import com.welvedex.doctor.uiframework.dialogmanager.api.OnDialogViewClickListener
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.avoidleakdialog.BaseBottomDialog
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * layoutViewRes is only handed back through getLayoutViewRes, so the base dialog inflates whatever
 * layout is passed here.
 */
class WithdrawAccountDialog(private val layoutViewRes: Int = R.layout.credit_dialog_withdraw_account_list) : BaseBottomDialog(), KodeinAware {
    companion object {
        const val KEY_WITHDRAW_ACCOUNT_LIST = "WithdrawAccountList"
        @JvmStatic
        fun newInstance(list: ArrayList<BankInfo>): WithdrawAccountDialog {
            val dialog = WithdrawAccountDialog(R.layout.credit_dialog_withdraw_account_list)
            val bundle = Bundle()
            bundle.putParcelableArrayList(KEY_WITHDRAW_ACCOUNT_LIST, list)
            dialog.arguments = bundle
            return dialog
        }
    }

    private var defaultList: List<BankInfo>? = null
    /**
     * Every item with defaultBank == 1 gets selected = true, so several items can end up selected.
     * For example, defaultBank values [0, 1, 1] select items 1 and 2. Only when no item is a
     * default does the first item get selected. An empty list reaches the adapter with nothing
     * selected.
     */
    private fun processList(list: List<BankInfo>) {
        var hasDefaultBank = false
        list.forEach {
            if (it.defaultBank == 1) {
                hasDefaultBank = true
                it.selected = true
            }
        }
        if(!hasDefaultBank && list.isNotEmpty()){
            //没默认的，则需要自己去标识选中
            list[0].selected = true
        }
        mAdapter.setList(list)
    }

    protected val parentKodein by closestKodein()
    /**
     * Kodein.lazy builds the container on first access, so the repository is only resolved when it
     * is first used. That container extends the closest parent container and adds
     * creditRepositoryModule.
     */
    override val kodein: Kodein = Kodein.lazy {
        extend(parentKodein)
        import(creditRepositoryModule)
    }
    private val repository: ICreditRepository by instance()
    private val mAdapter = WithdrawAccountAdapter(R.layout.credit_recycle_item_dialog_account)

    override fun getLayoutViewRes(): Int = layoutViewRes

    /**
     * defaultList stays null when there are no arguments or the key is absent, and that null is
     * what makes initPage fetch from the repository.
     */
    override fun initData() {
        arguments?.apply {
            defaultList = getParcelableArrayList(KEY_WITHDRAW_ACCOUNT_LIST)
        }
    }

    override fun initPage(view: View) {
        requireView().findViewById<View>(R.id.ll_add_account).clickWithTrigger {
            //添加账号//判断提现账户数量不能超过10个
            if (mAdapter.data.size >= 10) {
                ZernToast.showToast("最多只能添加10个提现账户")
            }else{
                val intent = Intent(context, AddWithdrawAccountActivity::class.java)
                // Request code 4098 is one of the codes onActivityResult reloads on.
                startActivityForResult(intent, 4098)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_cancel).clickWithTrigger {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_confirm).clickWithTrigger(1000) {
            val model = mAdapter.findSelectedItem()

            // Nothing happens when no item is selected or the selected item has a null bankId.
            model?.bankId?.let {
                applyWithdrawRequest(it)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_account_list).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rv_account_list).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_account_list).addItemDecoration(ZyDividerItemDecoration())
        mAdapter.onAttachedToRecyclerView(requireView().findViewById(R.id.rv_account_list))
        // Tapping the item that is already selected is ignored. Any other tap clears every flag
        // and selects only the tapped row, so after the first tap exactly one item is selected,
        // even if processList marked several.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val models = adapter.data as MutableList<BankInfo>
            val curItem = adapter.data[position] as BankInfo
            // 如果选中的是自己，不能执行
            if(curItem.selected){
                return@setOnItemClickListener
            }
            models.forEach {
                it.selected = false
            }
            models[position].selected = true
            mAdapter.notifyDataSetChanged()
        }
        // A passed list, even an empty one, is non-null and skips the network fetch.
        defaultList?.run {
            processList(this)
        } ?: run {
            getAccountList()
        }

    }

    interface IWithdrawAccountCallback {
        fun withdrawSuccessfulCallback()
    }

    private var mListener: IWithdrawAccountCallback? = null
    fun setWithdrawListener(listener: IWithdrawAccountCallback) {
        mListener = listener
    }

    /**
     * The button fires the listener, closes the message dialog and then closes this bottom dialog
     * as well.
     */
    private fun showWithdrawSuccessDialog(info: WithdrawResponse) {
        activity?.run {
            val builder = ZyDialogHelper.createSimpleDialogBuilder()
                    .title("提现申请成功")
                    .content(info.message ?: "")

            builder.addButton("我知道了", TextStyle.TEXT_OK, object : OnDialogViewClickListener {
                override fun onClick(view: View, dialog: IDialog) {
                    mListener?.withdrawSuccessfulCallback()
                    dialog.dismiss()
                    dismiss()
                }
            })
                    .showIn(ZyDialogHelper.getCommonDialogQueue(activity))
        }
    }

    /**
     * Only the message dialog is closed, so this dialog stays open for another attempt.
     */
    private fun showWithdrawFailDialog(info: WithdrawResponse) {
        activity?.run {
            val builder = ZyDialogHelper.createSimpleDialogBuilder()
                    .content(info.message ?: "")

            builder.addButton("我知道了", TextStyle.TEXT_OK, object : OnDialogViewClickListener {
                override fun onClick(view: View, dialog: IDialog) {
                    dialog.dismiss()
                }
            })
                    .showIn(ZyDialogHelper.getCommonDialogQueue(activity))
        }
    }

    /**
     * The loading dialog appears on subscribe and is hidden in doFinally, which covers success,
     * error and disposal. The subscription is disposed at ON_DESTROY. Only a value of true counts
     * as success; a null or false value shows the failure dialog. A null wrapper or payload shows
     * nothing.
     */
    fun applyWithdrawRequest(id: Long) {
        repository.applyWithdrawRequest(id)
                .doOnSubscribe {
                    showLoadingDialog()
                }
                .doFinally() {
                    hideLoadingDialog()
                }
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe({ data ->
                    if (data != null && data.get() != null) {
                        val response = data.get()!!
                        if (response.value != null && response.value!!) {
                            showWithdrawSuccessDialog(response) // 展示结果
                        } else {
                            showWithdrawFailDialog(response)
                        }
                    }
                }, {
                    ZernToast.showToast(it.message)
                })
    }

    fun getAccountList() {
        // With no explicit event, AutoDispose disposes at the lifecycle event that matches the
        // current state. A response with null data leaves the adapter unchanged; otherwise
        // processList replaces the list.
        repository.getWithdrawAccountList().`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe({ model ->
                    if (model != null && model.get() != null) {
                        (model.get()!!).data?.run {
                            processList(this)
                        }

                    }
                }, {
                    ZernToast.showToast(it.message)
                })
    }

    // 添加成功
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list reloads for RESULT_OK under request code 4097 or 4098; this class itself only
        // starts 4098.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4097
                    || requestCode == 4098) {
                getAccountList()
            }
        }
    }
}
