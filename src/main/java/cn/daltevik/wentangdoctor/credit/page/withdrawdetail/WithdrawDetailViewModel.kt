/*
 * Loads one withdrawal application from the credit repository, using the apply id taken from the
 * screen's arguments. It posts the result, or shows a toast on error, and signals completion
 * either way.
 */
package cn.daltevik.wentangdoctor.credit.page.withdrawdetail

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.credit.bean.WithdrawApplyInfo
import cn.daltevik.wentangdoctor.credit.page.module.creditRepositoryModule
import cn.daltevik.wentangdoctor.credit.repo.ICreditRepository
import cn.daltevik.wentangdoctor.mvvm.base.BaseDIViewModel

import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose

import io.reactivex.functions.Consumer

import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class WithdrawDetailViewModel(
    app: Application,
    stateHandle: SavedStateHandle
) : BaseDIViewModel(app, stateHandle) {

    private val repository by instance<ICreditRepository>()
    /**
     * Extends the parent container with the credit repository module, from which repository is
     * resolved.
     */
    override val kodein = Kodein {
        extend(parentKodein)
        import(creditRepositoryModule)
    }

    val withdrawApplyInfoLiveData: MutableLiveData<WithdrawApplyInfo> = MutableLiveData()

    val loadCompleteLiveData: MutableLiveData<Boolean> = MutableLiveData()

    private var applyId: String? = ""

    override fun handleArguments(arguments: Bundle?) {
        // A missing Bundle or key leaves applyId null, replacing its empty default.
        applyId = arguments?.getString(WithdrawDetailActivity.EXTRA_APPLY_ID)
    }

    override fun requestInitData() {
        // Requires a non-null applyId, or the !! throws before any request is made. postValue lets
        // results arrive on any thread, and AutoDispose ends the subscription with the provider's
        // scope.
        repository
            .queryWithdrawApplyDetail(applyId!!)
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe(Consumer {
                withdrawApplyInfoLiveData.postValue(it.get())
                loadCompleteLiveData.postValue(true)
            }, Consumer {
                ZernToast.showToast(it.message)
                loadCompleteLiveData.postValue(true)
            })
    }


}
