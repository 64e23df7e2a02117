/*
 * Owns the list adapter and a page counter, and fetches to-be-credited score records from a
 * repository injected through Kodein. requestInitData loads the first page, and later pages come
 * from the page's load-more callback. On success, page 1 replaces the list, later pages append,
 * the load-more state is updated and the counter advances. On failure the counter stays put, so
 * the next load asks for the same page again. The subscription is tied to getAutoDisposeProvider.
 */
package cn.daltevik.wentangdoctor.credit.page.uncredited

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.credit.R
import cn.daltevik.wentangdoctor.credit.bean.MyCreditListType
import cn.daltevik.wentangdoctor.credit.bean.NewMyCreditListBean
import cn.daltevik.wentangdoctor.credit.page.home.adapter.MyCreditListAdapter
import cn.daltevik.wentangdoctor.credit.page.module.creditRepositoryModule
import cn.daltevik.wentangdoctor.credit.repo.ICreditRepository
import cn.daltevik.wentangdoctor.mvvm.base.BaseDIViewModel

import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose

import io.reactivex.functions.Consumer

import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class UncreditedViewmodel(app: Application, stateHandle: SavedStateHandle) :
    BaseDIViewModel(app, stateHandle) {

    val mAdapter = MyCreditListAdapter(R.layout.credit_recycle_item_my_credit)

    override val kodein = Kodein {
        extend(parentKodein)
        import(creditRepositoryModule)
    }

    /**
     * Holds the 1-based page to request next. It only advances after a non-null result.
     */
    private var mPage = 1

    private val repository: ICreditRepository by instance()

    override fun handleArguments(bundle: Bundle?) {

    }

    override fun requestInitData() {
        loadListData()
    }

    fun loadListData() {
        repository.getMyCreditList(
            null,
            mPage,
            MyCreditListType.TOBE_CREDITED
        ).`as`(AutoDispose.autoDisposable(getAutoDisposeProvider())).subscribe(Consumer<NullableData<NewMyCreditListBean>> {
            // A null wrapper or null payload counts as a failure. mPage is not advanced.
            if (it == null || it.get() == null) {
                mAdapter.loadMoreModule.loadMoreFail()
            } else {
                // With mPage 1 the list is replaced; with mPage 2 or higher it is appended. A null
                // list changes nothing, but the page still advances.
                it.get()?.scoreDetailList?.let { list ->
                    if (mPage == 1) mAdapter.setList(list) else mAdapter.addData(list)
                }
                //hasNext为0表示没有更多数据
                if (it.get()?.hasNext == 0) {
                    // Ends paging with the end footer left visible.
                    mAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    mAdapter.loadMoreModule.loadMoreComplete()
                }
                mPage++
            }
        }, Consumer {
            // Network or stream errors also leave mPage unchanged.
            mAdapter.loadMoreModule.loadMoreFail()
            ZernToast.showToast(it.message)
        })
    }
}
