/*
 * Sends a new withdrawal account to the credit repository and closes the page once it is saved.
 * The repository comes from a Kodein container that extends the parent container with the credit
 * repository module. addAccount shows a loading state and ties its subscription to the view
 * model's AutoDispose provider. On success it refreshes accounts, returns RESULT_OK and finishes;
 * on failure it hides loading and shows the error message.
 */
package cn.daltevik.wentangdoctor.credit.page.account.add

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.credit.bean.AddAccountParamBean
import cn.daltevik.wentangdoctor.credit.page.module.creditRepositoryModule
import cn.daltevik.wentangdoctor.credit.repo.ICreditRepository
import cn.daltevik.wentangdoctor.mvvm.base.BaseDIViewModel
import com.welletix.arouter.ARouterUtil
import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class AddWithdrawAccountViewModel(app: Application, stateHandle: SavedStateHandle) :
    BaseDIViewModel(app, stateHandle) {

    /**
     * Resolved by the Kodein delegate from the container below on first use, not when the view
     * model is built.
     */
    private val repository by instance<ICreditRepository>()
    override val kodein: Kodein =
        Kodein.lazy {
            extend(parentKodein)
            import(creditRepositoryModule)
        }

    val isContentChange = InitCheckLiveData<Boolean>(false)

    /*
    * 添加银行卡或支付宝
    * */
    fun addAccount(bean: AddAccountParamBean) {
        setShowLoading(true)
        repository.addAccount(bean)
            .`as`<ObservableSubscribeProxy<NullableData<Any>>>(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                setShowLoading(false)
                ARouterUtil.refreshAccount()
                // The result is set before finish() so it is attached when the activity closes and
                // the caller sees RESULT_OK.
                setPageResult(Activity.RESULT_OK, null)
                finish()
            }, {
                it.printStackTrace()
                setShowLoading(false)
                ZernToast.showToast(it.message)
            })
    }


    override fun handleArguments(bundle: Bundle?) {

    }

    override fun requestInitData() {

    }
}
