/*
 * Holds the account shown on the detail page, turns it into list rows, and sets it as default or
 * deletes it through the credit repository. handleArguments copies the BankInfo from the launch
 * bundle into saved live data, and setList rebuilds the adapter rows from it plus the switch
 * state. Each successful repository call sets isDataChange. finishPage reads that flag to decide
 * whether to return RESULT_OK before finishing.
 */
package cn.daltevik.wentangdoctor.credit.page.account.detail

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.credit.bean.AccountDetailTextBean
import cn.daltevik.wentangdoctor.credit.bean.AccountDetailToggleButtonBean
import cn.daltevik.wentangdoctor.credit.bean.BankInfo
import cn.daltevik.wentangdoctor.credit.page.account.detail.adapter.AccountDetailAdapter
import cn.daltevik.wentangdoctor.credit.page.module.creditRepositoryModule
import cn.daltevik.wentangdoctor.credit.repo.ICreditRepository
import cn.daltevik.wentangdoctor.mvvm.base.BaseDIViewModel
import com.welletix.jkysbase.ZernToast
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class AccountDetailViewModel(app: Application, stateHandle: SavedStateHandle) :
    BaseDIViewModel(app, stateHandle) {
    companion object {
        private const val KEY_INFO = "key_info"
    }

    private val repository by instance<ICreditRepository>()
    override val kodein: Kodein =
        Kodein.lazy {
            extend(parentKodein)
            import(creditRepositoryModule)
        }

    /**
     * Each access goes through getSavedLiveData with key KEY_INFO and a default of null.
     */
    val backInfo: MutableLiveData<BankInfo?>
        get() = getSavedLiveData<BankInfo?>(KEY_INFO, null)

    val mAdapter: AccountDetailAdapter = AccountDetailAdapter()

    //数据是否改变
    val isDataChange = InitCheckLiveData<Boolean>(false)

    private fun setList(isOpen: Boolean) {
        val value = backInfo.value
        val mList = mutableListOf<MultiItemEntity>()
        // This is false only for a non-null account that is not a bank card. A null account falls
        // to the bank card branch: the type is shown as 银行卡, the three fields are empty and a
        // switch follows.
        if (value?.isBankCard() == false) {
            mList.add(AccountDetailTextBean("账户类型", "支付宝"))
            // The value is non-null in this branch, so the row is always added; a null bankNumber
            // shows as an empty string.
            value?.let { mList.add(AccountDetailTextBean("支付宝", it.bankNumber ?: "")) }
            mList.add(AccountDetailToggleButtonBean("设为默认账户", isOpen))
        } else {
            mList.add(AccountDetailTextBean("账户类型", "银行卡"))
            mList.add(AccountDetailTextBean("持卡人", value?.accountName ?: ""))
            mList.add(AccountDetailTextBean("银行卡号", value?.bankNumber ?: ""))
            mList.add(AccountDetailTextBean("开户行", value?.bankName ?: ""))
            mList.add(AccountDetailToggleButtonBean("设为默认账户", isOpen))
        }
        mAdapter.setList(mList)
    }


    override fun handleArguments(bundle: Bundle?) {
        val backInfo = bundle?.getParcelable<BankInfo>(AccountDetailActivity.KEY_BANK_INFO)
        this.backInfo.value = backInfo
        // The switch starts from isDefaultBank. A missing bundle or extra leaves it off.
        setList(backInfo?.isDefaultBank() == true)
    }

    /*
    * 默认账户
    * */
    fun setDefaultAccount(isOpen: Boolean) {
        // A missing account sends id -1. The switch is sent as 1 for on and 0 for off.
        repository.setDefaultAccount(backInfo.value?.bankId ?: -1, if (isOpen) 1 else 0)
            .doOnSubscribe {
                setShowLoading(true)
            }
            .doFinally {
                // doFinally hides loading after either success or error, matching the show in
                // doOnSubscribe.
                setShowLoading(false)
            }
            .`as`<ObservableSubscribeProxy<NullableData<Any>>>(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                isDataChange.value = true
                // The rows are rebuilt with the new state so the switch matches what the server
                // accepted.
                setList(isOpen)

            }, {
                it.printStackTrace()
                // On failure the rows are rebuilt with the opposite value. This returns the switch
                // to where it was before the user flipped it.
                setList(!isOpen)
                ZernToast.showToast(it.message)
            })
    }

    /*
    * 删除银行卡或支付宝
    * */
    fun deleteBankAccount() {
        setShowLoading(true)
        repository.deleteBankAccount(backInfo.value?.bankId ?: -1)
            .`as`<ObservableSubscribeProxy<NullableData<Any>>>(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                // The flag is set before finishPage so the caller receives RESULT_OK even though
                // the page closes here.
                isDataChange.value = true
                setShowLoading(false)
                finishPage()
            }, {
                it.printStackTrace()
                setShowLoading(false)
                ZernToast.showToast(it.message)
            })
    }


    fun finishPage() {
        // For example, after a successful default change the flag is true, so closing returns
        // RESULT_OK. If no call succeeded, no result is set before finishing.
        if (isDataChange.value == true) setPageResult(Activity.RESULT_OK, null)
        finish()
    }

    override fun requestInitData() {

    }
}
