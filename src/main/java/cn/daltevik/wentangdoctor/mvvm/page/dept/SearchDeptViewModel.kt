/*
 * Runs department name searches through SelectDeptRepository and shows the hits in a lazily
 * created SearchAdapter. Each searchData call tags its request with a sequence number, so only the
 * newest reply reaches the adapter. The first reply delivered also sets addEmptyView to true for
 * the page to observe.
 */
package cn.daltevik.wentangdoctor.mvvm.page.dept

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.mvvm.repo.impl.SelectDeptRepository
import com.welletix.jkysbase.JkysLog
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

class SearchDeptViewModel(app: Application, stateHandle: SavedStateHandle) : BaseViewModel(app, stateHandle) {
    val addEmptyView = InitCheckLiveData<Boolean>()
    private var searchSeq = 0
    val searchAdapter by lazy {
        SearchAdapter()
    }

    override fun requestInitData() {
    }

    override fun handleArguments(bundle: Bundle?) {
    }

    fun searchData(name: String) {
        // Pre-increment gives each call its own number. For example, typing "a" then "ab" issues 1
        // and 2. If the reply for "a" arrives last, its 1 no longer equals 2, so it is dropped.
        val seq = ++searchSeq
        SelectDeptRepository.queryDept(name)
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                if (seq != searchSeq) return@subscribe
                searchAdapter.keyboard = name
                // Null or empty results clear the adapter instead of leaving the previous hits
                // shown.
                if (it.get().isNullOrEmpty()) {
                    searchAdapter.setNewInstance(null)
                } else {
                    searchAdapter.setNewInstance(it.get()?.toMutableList())
                    JkysLog.d("==TAG==", "searchData: ${searchAdapter.data.size}")
                }
                // Only posts while the value is not yet true, so later searches do not emit again.
                if (addEmptyView.value != true) {
                    addEmptyView.postValue(true)
                }
            }, {
                // Failures are only logged, and the adapter keeps what it showed before.
                it.printStackTrace()
                JkysLog.e(TAG, it.message)
            })
    }

    companion object {
        private val TAG = SearchDeptViewModel::class.java.simpleName
    }
}
