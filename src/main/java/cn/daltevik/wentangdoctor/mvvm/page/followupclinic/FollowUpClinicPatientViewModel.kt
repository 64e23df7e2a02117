/*
 * Drives a paged list of follow-up clinic patients, a running count of them and an optional popup
 * prompt, all fetched through PatientModuleRepository. requestInitData starts refresh and
 * getPopInfo; refresh resets pageNo, loads the first page and reloads the count. Later pages come
 * from the adapter's load-more callback, which passes the last row's sendTime along with pageNo.
 * cancel removes a row and lowers the count. Every request is bound to the AutoDispose provider,
 * and results reach the UI through postValue on LiveData or directly through the adapter.
 */
package cn.daltevik.wentangdoctor.mvvm.page.followupclinic

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.business.bean.BaseDataBean
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PatientModuleRepository

import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

/**
 * The Rx subscribe results are not kept because AutoDispose handles their disposal.
 */
@SuppressLint("CheckResult")
class FollowUpClinicPatientViewModel(app: Application, stateHandle: SavedStateHandle) : BaseViewModel(app, stateHandle) {

    /**
     * Only advances after a full page arrives, so a short or failed page keeps the same number for
     * the next request.
     */
    var pageNo = 1
    val pageSize = 10
    var popContent: String? = null
    val mAdapter: FollowUpClinicPatientAdapter by lazy {
        FollowUpClinicPatientAdapter().apply {
            loadMoreModule.setOnLoadMoreListener {
                // Uses the last row's sendTime as the cursor. When the adapter is empty it passes
                // null, which is the same cursor a refresh uses.
                loadData(if (data.isNotEmpty()) data.last().sendTime else null)
            }
        }
    }

    val isRefreshing = InitCheckLiveData<Boolean>()

    val isShowPopPrompt = InitCheckLiveData<Boolean>()

    /**
     * Backed by getSavedLiveData under KEY_COUNT, starting at 0L. This is the single source read
     * and written by cancel, handleArguments and getFollowUpClinicCount.
     */
    fun followUpClinicCount(): MutableLiveData<Long> = getSavedLiveData(KEY_COUNT, 0L)

    companion object {
        const val KEY_COUNT = "key_count"
    }

    fun cancel(position: Int, targetId: Long) {
        PatientModuleRepository.cancelFollowUpClinic(targetId)
            .doOnSubscribe { setShowLoading(true) }
            .doFinally { setShowLoading(false) }
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                // Clamps at zero, so cancelling when the count is already 0 posts 0 rather than
                // -1.
                var count = followUpClinicCount().value ?: 0L
                if (count > 0) {
                    --count
                }
                followUpClinicCount().postValue(count)
                // The row is removed only after the server confirms the cancel, so a failure
                // leaves the list unchanged.
                mAdapter.removeAt(position)
            }, { t ->
                t.printStackTrace()
                ZernToast.showToast(App.context, t.message ?: "取消失败")
            })
    }

    override fun handleArguments(bundle: Bundle?) {
        // A null bundle gives 0. A bundle without the key also yields 0 through getLong's default.
        val count = bundle?.getLong(KEY_COUNT) ?: 0L
        followUpClinicCount().postValue(count)
    }

    private fun getFollowUpClinicCount() {
        PatientModuleRepository.getFollowUpClinicCount()
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({ response ->
                if (!response.isEmpty()) {
                    // An empty response leaves the current count untouched.
                    followUpClinicCount().postValue(response.get()!!.count)
                }
            }, { t ->
                t.printStackTrace()
                ZernToast.showToast(App.context, t.message ?: "加载失败")
            })
    }

    private fun getPopInfo() {
        PatientModuleRepository.getFollowUpClinicPopInfo()
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({ response ->
                if (!response.isEmpty()) {
                    val data = response.get()
                    // Resets to an empty string when the message is null, so the content is
                    // non-null after any non-empty response.
                    popContent = data?.message ?: ""
                    if (data?.popupFirst == true) {
                        isShowPopPrompt.postValue(true)
                    }
                }
            }, { t ->
                t.printStackTrace()
                ZernToast.showToast(App.context, t.message)
            })
    }

    private fun loadData(followTime: Long?) {
        PatientModuleRepository.getFollowUpClinicList(pageNo, pageSize, followTime)
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({ response ->
                val data = response.get()?.data
                // Only a full page means more data may follow
                if (data.isNullOrEmpty() || data.size != pageSize) {
                    // With pageSize 10, a first page of 7 replaces the list, ends load-more, and
                    // leaves pageNo at 1.
                    if (pageNo == 1) {
                        mAdapter.setNewInstance(data?.toMutableList())
                    } else {
                        data?.toMutableList()?.let {
                            mAdapter.addData(it)
                        }
                    }
                    mAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    // A full page of 10 on page 1 replaces the list, marks load-more complete and
                    // moves pageNo to 2.
                    if (pageNo == 1) {
                        mAdapter.setNewInstance(data.toMutableList())
                    } else {
                        mAdapter.addData(data.toMutableList())
                    }
                    mAdapter.loadMoreModule.loadMoreComplete()
                    pageNo++
                }
                isRefreshing.postValue(false)
            }, { t ->
                t.printStackTrace()
                ZernToast.showToast(App.context, t.message ?: "加载失败")
                // Only load-more requests are marked failed, and a first-page failure just stops
                // the refresh indicator.
                if (pageNo > 1) {
                    mAdapter.loadMoreModule.loadMoreFail()
                }
                isRefreshing.postValue(false)
            })
    }

    /**
     * Setting pageNo to 1 makes the next response replace the adapter contents instead of
     * appending to them.
     */
    fun refresh() {
        pageNo = 1
        loadData(null)
        getFollowUpClinicCount()
    }

    override fun requestInitData() {
        refresh()
        getPopInfo()
    }
}
