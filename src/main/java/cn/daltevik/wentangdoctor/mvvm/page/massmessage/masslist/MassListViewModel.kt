/*
 * Pages through mass-sent messages from IMModuleRepository with a continuation token and keeps
 * them in a lazily built MassListAdapter, sorted oldest first. requestInitData starts the first
 * load, and each later loadData call sends the nextToken saved from the last response. pageNo only
 * decides whether a response replaces the list or is inserted above it. A RESULT_OK for request
 * code 1001 resets the token and pageNo, so the list reloads from the start. Load-more state goes
 * through loadMoreModule, and those calls are skipped while it is null.
 */
package cn.daltevik.wentangdoctor.mvvm.page.massmessage.masslist

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.mvvm.repo.impl.IMModuleRepository
import cn.daltevik.wentangdoctor.mvvm.utils.LoadMoreModule

import com.welletix.doctor.im.sdk.bean.ServerMassSenderMessage
import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel

import io.reactivex.functions.Consumer

class MassListViewModel(app: Application, stateHandle: SavedStateHandle) : BaseViewModel(app, stateHandle) {
    /**
     * Set from outside; every call on it is null-safe, so loads still fill the list when it is
     * unset.
     */
    var loadMoreModule: LoadMoreModule? = null

    /**
     * Rises by one after each response that reaches the success callback, even an empty one; it
     * picks replace versus prepend and is never sent to the server.
     */
    var pageNo = 1
    /**
     * A response of exactly 20 items leaves load-more open, while fewer marks the end.
     */
    val pageSize = 20
    /**
     * Null asks for the first page; it is replaced only by a non-empty response.
     */
    var nextToken: String? = null

    val listAdapter: MassListAdapter by lazy { MassListAdapter() }

    companion object {
        const val REQUEST_CODE_SEND_MASS_MESSAGE = 1001
    }

    override fun handleArguments(bundle: Bundle?) {

    }

    override fun onPageResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onPageResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SEND_MASS_MESSAGE) {
                // 群发消息成功后需要刷新列表
                pageNo = 1
                nextToken = null
                loadData()
            }
        }
    }

    fun loadData() {
        // Bound to the view model's auto-dispose provider, so the subscription is disposed along
        // with it.
        IMModuleRepository.getGroupMessages(nextToken, pageSize).`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe(Consumer {
                // Safe calls let a null at any level of the payload fall into the empty branch
                // below.
                val data = it.get()?.data?.data
                // An empty, failed or null response ends load-more; on the first page it also
                // clears the list, while older pages already shown stay.
                if (it.isEmpty() || !it.get()!!.isSuccess || data == null || data.isEmpty()) {
                    if (pageNo == 1) {
                        listAdapter.data.clear()
                        listAdapter.notifyDataSetChanged()
                    }
                    loadMoreModule?.loadMoreEnd()
                    pageNo++
                    return@Consumer
                }
                // Stored before the list changes, so the next loadData continues from this
                // response.
                nextToken = it.get()?.data?.nextToken
                if (pageNo == 1) {
                    setNewData(data)
                } else {
                    addData(data)
                }
                // Example: 20 items give loadMoreComplete and pageNo 1→2, while 7 items give
                // loadMoreEnd.
                if (data.size == pageSize) {
                    loadMoreModule?.loadMoreComplete()
                    pageNo++
                } else {
                    loadMoreModule?.loadMoreEnd()
                    pageNo++
                }
            }, Consumer {
                // On error pageNo and nextToken stay unchanged, so a retry through load-more
                // repeats the same request.
                it.printStackTrace()
                ZernToast.showToast(App.context, it.message)
                loadMoreModule?.loadMoreFail()
            })
    }

    private fun addData(list: List<ServerMassSenderMessage>) {
        // Each page is sorted by createTime ascending and put at index 0, so older pages sit above
        // the rows already shown; only the inserted range is notified.
        val sortedList = list.sortedBy { it.createTime }
        listAdapter.data.addAll(0, sortedList)
        listAdapter.notifyItemRangeInserted(0, sortedList.size)
    }

    private fun setNewData(list: List<ServerMassSenderMessage>) {
        val sortedList = list.sortedBy { it.createTime }
        listAdapter.setList(sortedList)
        // Jumps to the newest item at the bottom; relies on the adapter already being attached to
        // a RecyclerView.
        listAdapter.recyclerView.scrollToPosition(listAdapter.itemCount - 1)
    }

    override fun requestInitData() {
        loadData()
    }
}
