/*
 * Owns the withdraw-account list data. It resolves the credit repository through a Kodein
 * container that extends the parent one, and loads accounts into the single adapter that the page
 * attaches. requestInitData runs the first load, and every later load replaces the adapter's whole
 * list. A reload also happens when the add or detail screen returns RESULT_OK.
 */
package cn.daltevik.wentangdoctor.credit.page.account.list

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.credit.R
import cn.daltevik.wentangdoctor.credit.bean.WithdrawAccountListModel
import cn.daltevik.wentangdoctor.credit.page.account.list.adapter.WithdrawAccountListAdapter
import cn.daltevik.wentangdoctor.credit.page.module.creditRepositoryModule
import cn.daltevik.wentangdoctor.credit.repo.ICreditRepository
import cn.daltevik.wentangdoctor.mvvm.base.BaseDIViewModel

import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose

import io.reactivex.functions.Consumer

import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class WithdrawAccountListViewmodel(app: Application, stateHandle: SavedStateHandle) :
    BaseDIViewModel(app, stateHandle) {
    private val repository by instance<ICreditRepository>()
    override fun handleArguments(bundle: Bundle?) {

    }

    override val kodein: Kodein = Kodein.lazy {
        extend(parentKodein)
        import(creditRepositoryModule, allowOverride = false)
    }
    /**
     * Held here rather than in the page, so the loaded rows live as long as the view model does.
     */
    val mAdapter: WithdrawAccountListAdapter =
        WithdrawAccountListAdapter(R.layout.credit_recycle_item_withdraw_account)

    fun getAccountList() {
        // The subscription is tied to the scope from getAutoDisposeProvider(). An empty
        // NullableData leaves the current rows unchanged, and an error only shows its message as a
        // toast.
        repository.getWithdrawAccountList().`as`(
            AutoDispose.autoDisposable<NullableData<WithdrawAccountListModel>>(getAutoDisposeProvider())
        ).subscribe(Consumer {
            if (it?.get() != null) {
                val data = it.get() as WithdrawAccountListModel
                mAdapter.setList(data.data)
            }
        }, Consumer {
            ZernToast.showToast(it.message)
        })
    }

    override fun requestInitData() {
        getAccountList()
    }

    /**
     * Any non-OK result, and any other request code, is ignored after the base handling.
     */
    override fun onPageResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onPageResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQEUSTCODE_ACCOUNT_DETAIL,
                REQEUSTCODE_ADD_ACCOUNT
                -> {
                    //账户有变动，刷新列表
                    getAccountList()
                }
            }
        }

    }

    companion object {
        /**
         * The page starts the add and detail screens with these codes, and onPageResult matches
         * them to decide whether to reload.
         */
        const val REQEUSTCODE_ACCOUNT_DETAIL = 4097
        const val REQEUSTCODE_ADD_ACCOUNT = 4098

    }

}
