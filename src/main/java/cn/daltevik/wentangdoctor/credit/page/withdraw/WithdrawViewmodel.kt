/*
 * Backs the withdraw page. requestInitData loads the page data, which posts the message, score
 * count and enable flag to observable fields, stores the unsubmitted text and fills mAdapter with
 * records. getAccountList is a separate request that posts accounts to
 * mShowAddWithdrawAccountDialog. Both requests go through repository, which is taken from the
 * kodein container, and both are bound to getAutoDisposeProvider.
 */
package cn.daltevik.wentangdoctor.credit.page.withdraw

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.credit.R
import cn.daltevik.wentangdoctor.credit.bean.BankInfo
import cn.daltevik.wentangdoctor.credit.page.module.creditRepositoryModule
import cn.daltevik.wentangdoctor.credit.page.withdraw.adapter.WithdrawAdapter
import cn.daltevik.wentangdoctor.credit.repo.ICreditRepository
import cn.daltevik.wentangdoctor.mvvm.base.BaseDIViewModel

import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose.autoDisposable
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class WithdrawViewmodel(
        app: Application,
        stateHandle: SavedStateHandle
) : BaseDIViewModel(app, stateHandle) {

    /**
     * Resolved from the kodein container below on first access, not when the view model is built.
     */
    private val repository: ICreditRepository by instance()

    override fun handleArguments(bundle: Bundle?) {

    }

    /**
     * The parent's bindings are extended and the credit repository module is imported; both false
     * arguments forbid overriding, so a binding repeated between them is rejected instead of
     * replacing the other.
     */
    override val kodein: Kodein = Kodein {
        extend(parentKodein, false)
        import(creditRepositoryModule, false)
    }

    override fun requestInitData() {
        reqeustPageData()
    }

    /**
     * 提现文案
     */
    val mWithdrawMessage = InitCheckLiveData<String?>(null)
    /**
     * A plain property rather than observable data: it stays empty until page data arrives, and a
     * null value from the server also becomes empty.
     */
    var mUnSubmitMessage: String = ""
    /**
     * 积分数量
     */
    val mScores = InitCheckLiveData<Long?>(null)
    /**
     * 积分提现按钮是否可以点击
     */
    val mWithdrawEnable = InitCheckLiveData<Boolean?>(false)

    /**
     * 是否显示添加提项账号
     */
    val mShowAddWithdrawAccountDialog = InitCheckLiveData<ArrayList<BankInfo>?>()
    /**
     * The loading flag covers the whole request, and doFinally clears it on both success and
     * error. A null data field posts an empty list, so observers still receive a list. A null
     * result posts null. A failure posts null and shows the error message.
     */
    fun getAccountList() {
        repository.getWithdrawAccountList()
                .doOnSubscribe {
                    setShowLoading(true)
                }
                .doFinally {
                    setShowLoading(false)
                }
                .`as`(autoDisposable(getAutoDisposeProvider()))
                .subscribe({
                    // A null wrapper posts nothing, so observers keep whatever value they last
                    // had.
                    if (it != null) {
                        it.get()?.let { bean ->
                            bean.data?.let { list ->
                                mShowAddWithdrawAccountDialog.postValue(ArrayList(list))
                            } ?: mShowAddWithdrawAccountDialog.postValue(arrayListOf())
                        } ?: mShowAddWithdrawAccountDialog.postValue(null)
                    }
                }, {
                    mShowAddWithdrawAccountDialog.postValue(null)
                    ZernToast.showToast(it.message)
                })
    }

    val mAdapter = WithdrawAdapter(R.layout.credit_recycle_item_my_credit)
    /**
     * Unlike getAccountList, it shows no loading state. A null wrapper or payload shows only a
     * fixed retry toast and a failure shows the error text; in both cases earlier values stay in
     * place.
     */
    fun reqeustPageData() {
        repository.getWithdrawPageData()
                .`as`(autoDisposable(getAutoDisposeProvider()))
                .subscribe({
                    if (it != null && it.get() != null) {
                        val withdrawPageBean = it.get()
                        withdrawPageBean?.run {
                            mWithdrawMessage.postValue(withdrawMessage)
                            mUnSubmitMessage = unSubmitMessage ?: ""
                            mScores.postValue(scores)
                            mWithdrawEnable.postValue(ableWithdraw)
                            // setList replaces the whole list, so repeating the request does not
                            // append records.
                            mAdapter.setList(applyList)
                        }

                    } else {
                        ZernToast.showToast("获取页面数据出错,请重试")
                    }
                }, {
                    ZernToast.showToast(it.message)
                })
    }
}
