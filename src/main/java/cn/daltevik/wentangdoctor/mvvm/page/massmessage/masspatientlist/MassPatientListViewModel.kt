/*
 * Shows the recipients of one mass message a page at a time. Arguments supply the message id and
 * the target user ids. requestInitData starts a refresh, and each call fetches page mPage of 50
 * from PatientModuleRepository. Results either replace or extend listAdapter and drive its
 * load-more state. The LiveData flags tell the page when a refresh has ended and when the sender
 * screen reported success.
 */
package cn.daltevik.wentangdoctor.mvvm.page.massmessage.masspatientlist

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.mvvm.repo.impl.PatientModuleRepository

import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

class MassPatientListViewModel(app: Application, savedStateHandle: SavedStateHandle) :
    BaseViewModel(app, savedStateHandle) {

    companion object {

        /**
         * Bundle key for the target user ids, read in handleArguments.
         */
        const val KEY_SEND_UIDS = "sendUids"
        const val KEY_CHATMSG_ID = "chatMsgId"


        //每页获取的数量
        const val SINGLE_PAGE_NUM = 50

        //跳转到群发消息的requestCode
        const val REQUEST_CODE_MASS_MESSAGE_PAGE = 1002

    }

    /**
     * The first load always counts as a refresh, so it begins at page 1.
     */
    override fun requestInitData() {
        reqeustListData(true)
    }

    /**
     * Holds the next page to request. It only advances after a response whose wrapper holds a
     * value.
     */
    private var mPage = 1

    var sendUids: LongArray? = null


    override fun handleArguments(bundle: Bundle?){
        sendUids = bundle?.getLongArray(KEY_SEND_UIDS)
        // A missing key yields the default -1, and a null bundle yields null. Either way
        // reqeustListData requests nothing.
        chatMsgId = bundle?.getLong(KEY_CHATMSG_ID, -1)
    }

    val listAdapter = MassPatientListAdapter()

    var chatMsgId: Long? = -1

    var mRefreshEndFlag = InitCheckLiveData<Boolean>()


    val sendMsgFlag = InitCheckLiveData<Boolean>()

    override fun onPageResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onPageResult(requestCode, resultCode, data)

        when(resultCode){

            Activity.RESULT_OK -> {

                when(requestCode){
                    REQUEST_CODE_MASS_MESSAGE_PAGE -> {
                        // Posted only for a RESULT_OK result that answers
                        // REQUEST_CODE_MASS_MESSAGE_PAGE.
                        sendMsgFlag.postValue(true)
                    }
                }
            }
        }
    }

    /**
     * A refresh resets mPage to 1 before the id check, so the page resets even when nothing is
     * fetched.
     */
    fun reqeustListData(isRefresh: Boolean) {

        if (isRefresh){
            mPage = 1
        }
        if (chatMsgId == null || chatMsgId == -1L){
            return
        }
        PatientModuleRepository
            .getGroupMsgUsersList(chatMsgId!!, mPage, SINGLE_PAGE_NUM)
            .doOnSubscribe {
                setShowLoading(true)
            }.doFinally {
                setShowLoading(false)
            }.`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe(
                {
                    if (it != null && it.get() != null) {

                        val list = it.get()?.list
                        if (list != null) {
                            // Page 1 replaces the adapter contents, and later pages append to
                            // them.
                            if (mPage == 1) {
                                listAdapter.setList(list)
                            } else {
                                listAdapter.addData(list)
                            }
                        }


                        // A short page ends paging. For example, 30 items on page 2 call
                        // loadMoreEnd, while exactly 50 call loadMoreComplete and the next request
                        // asks for page 3. A null list is also treated as complete.
                        if (null != list && list!!.size < SINGLE_PAGE_NUM) {
                            listAdapter.loadMoreModule.loadMoreEnd(false)
                        } else {
                            listAdapter.loadMoreModule.loadMoreComplete()
                        }
                        mPage++

                    } else {
                        // An empty wrapper marks load-more as failed and leaves mPage unchanged,
                        // so a retry asks for the same page.
                        listAdapter.loadMoreModule.loadMoreFail()
                    }

                    // Posted on both success and error so the page can always stop its refresh
                    // indicator.
                    mRefreshEndFlag.postValue(true)

                },
                {
                    mRefreshEndFlag.postValue(true)
                    ZernToast.showToast(it.message)

                })
    }


}
