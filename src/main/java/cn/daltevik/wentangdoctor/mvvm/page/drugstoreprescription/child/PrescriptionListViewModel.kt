/*
 * Loads a paged list of prescriptions of one type into a list adapter and reports whether any
 * loaded prescription has unread messages. handleArguments must run first: it stores the type,
 * picks the page size and subscribes to drugstore refresh events from IM. Each load goes through
 * loadData, which either replaces or appends adapter data and rebuilds listMap. loadData then
 * advances pageNo, and the adapter's load-more listener reads pageNo to request the next page.
 * Results go out through isRefreshing, unReadMsgUpdate and canAudit, and every request
 * subscription is bound to the view model's auto-dispose provider.
 */
package cn.daltevik.wentangdoctor.mvvm.page.drugstoreprescription.child

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.home.consultation.adapter.PrescriptionListAdapter
import cn.daltevik.wentangdoctor.home.consultation.data.PrescriptionListBean
import cn.daltevik.wentangdoctor.mvvm.bean.PrescriptionUnReadMsgBean
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PrescriptionRepository
import com.welletix.doctor.im.sdk.IM
import com.welletix.jkysbase.JkysLog
import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class PrescriptionListViewModel(app: Application, stateHandle: SavedStateHandle) : BaseViewModel(app, stateHandle) {
    companion object {
        private const val KEY_DATA_TYPE = "key_data_type"
        private val TAG = "doctor_im:" + PrescriptionListViewModel::class.java.simpleName
    }

    /**
     * Kept in the saved state so it survives process recreation; it stays null until
     * handleArguments sets it, and requests fall back to 0 meanwhile.
     */
    val type: MutableLiveData<Int?> get() = getSavedLiveData(KEY_DATA_TYPE, null)
    /**
     * Created on first use; the load-more listener reads pageNo when it fires, so it always asks
     * for the page after the last one that loaded successfully.
     */
    val mAdapter: PrescriptionListAdapter by lazy {
        PrescriptionListAdapter(R.layout.item_rv_prescription).apply {
            loadMoreModule.setOnLoadMoreListener { loadData(pageNo) }
        }
    }
    var pageNo = 1
    var pageSize = 20
    /**
     * Keyed by groupId, so an item repeated across pages counts once and the later copy replaces
     * the earlier; it is cleared whenever page 1 loads.
     */
    private val listMap = HashMap<Long, PrescriptionListBean.DataBean>()

    override fun requestInitData() {

    }

    val isRefreshing = InitCheckLiveData<Boolean>()

    fun refresh() {
        pageNo = 1
        loadData(pageNo)
    }

    private fun loadData(page: Int) {
        PrescriptionRepository.getPrescriptionList(type.value ?: 0, page, pageSize)
                .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                .subscribe(Consumer {
                    // A null body is treated as an empty page, which ends load-more below.
                    val list = it.get()?.data ?: arrayListOf()
                    // Page 1 replaces both the adapter data and the map, so a refresh drops items
                    // from earlier pages.
                    if (page == 1) {
                        mAdapter.setList(list)
                        listMap.clear()
                    } else {
                        mAdapter.addData(list)
                    }
                    list.forEach { data ->
                        listMap[data.groupId] = data
                    }
                    unReadMsgCompute()
                    // pageNo only advances on success; after an error it keeps its value, so the
                    // next load-more retries the same page.
                    pageNo = page + 1
                    // A full page means more may follow: with pageSize 20, 20 items keeps
                    // load-more open, while 12 items ends it. An exactly full last page costs one
                    // extra request that comes back short.
                    if (list.size == pageSize) {
                        mAdapter.loadMoreModule.loadMoreComplete()
                    } else {
                        mAdapter.loadMoreModule.loadMoreEnd()
                    }
                    isRefreshing.postValue(false)
                }, Consumer {
                    it.printStackTrace()
                    ZernToast.showToast(it.message)
                    isRefreshing.postValue(false)
                })
    }

    val unReadMsgUpdate = InitCheckLiveData<PrescriptionUnReadMsgBean>()
    val canAudit = InitCheckLiveData<Boolean>()

    // Reports whether any loaded prescription has unread messages
    private fun unReadMsgCompute() {
        var hasUnreadMsg = false
        listMap.values.forEach { bean ->
            if (bean.isHasUnreadMsg) {
                hasUnreadMsg = true
            }
        }
        // The current type is posted with the flag so an observer can tell which list it belongs
        // to.
        unReadMsgUpdate.postValue(PrescriptionUnReadMsgBean(type.value ?: 0, hasUnreadMsg))
    }

    override fun handleArguments(bundle: Bundle?) {
        // A null bundle gives 1, but a bundle without the key gives 0, since Bundle.getInt
        // defaults to 0.
        val type = bundle?.getInt("key_type") ?: 1
        this.type.value = type
        // Type 0 loads 15 per page; every other type keeps 20.
        if (type == 0) {
            pageSize = 15
        }
        // With the debounce, a burst of IM events causes a single refresh 3 seconds after the last
        // event.
        val observable = IM.getDrugstoreRefreshObservable().debounce(3000, TimeUnit.MILLISECONDS)
        observable
                .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                .subscribe(Consumer {
                    JkysLog.e(TAG, "IM getDrugstoreRefreshObservable $it ====================================")
                    refresh()
                }, Consumer {
                    it.printStackTrace()
                })
    }

    fun doctorAuditPreCheck(id: Long) {
        PrescriptionRepository.doctorAuditPreCheck(id)
                .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                .subscribe(Consumer {
                    // A null result and a failed request both post true, so the audit is allowed
                    // unless the server explicitly says otherwise.
                    if (it.get() != null) {
                        canAudit.postValue(it.get()!!.canAudit)
                    } else {
                        canAudit.postValue(true)
                    }
                }, Consumer {
                    it.printStackTrace()
                    ZernToast.showToast(it.message)
                    canAudit.postValue(true)
                    isRefreshing.postValue(false)
                })
    }

    override fun onCleared() {
        // mAdapter is lazy, so if it was never used, this line creates it just to cancel its
        // timers.
        mAdapter.cancelAllTimers()
        super.onCleared()
    }

}
