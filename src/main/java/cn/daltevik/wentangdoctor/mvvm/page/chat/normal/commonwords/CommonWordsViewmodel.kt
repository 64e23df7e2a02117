/*
 * Holds the state for one common-words group. handleArguments fills the group id and name from the
 * fragment arguments. queryList then loads that group's phrases into the adapter, which
 * CommonWordsPage attaches to its RecyclerView. Because the adapter lives here and not in the
 * page, its rows belong to the view model's scope.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.normal.commonwords

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.mvvm.page.chat.normal.commonwords.adapter.CommonWordsListAdapter
import cn.daltevik.wentangdoctor.mvvm.repo.impl.IMModuleRepository
import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel

class CommonWordsViewmodel(
    app: Application,
    stateHandle: SavedStateHandle
) : BaseViewModel(app, stateHandle) {

    /**
     * -1 marks that no group was supplied; queryList then clears the list instead of sending a
     * request.
     */
    var commonWordGroupId: Long = -1L

    var commonWordGroupName: String = ""

    val commonWordsListAdapter = CommonWordsListAdapter()

    override fun handleArguments(bundle: Bundle?) {
        // A missing bundle and a missing key both fall back to -1 and an empty name.
        commonWordGroupId = bundle?.getLong(CommonWordsFragment.KEY_COMMON_WORD_GROUP_ID, -1L) ?: -1L
        commonWordGroupName = bundle?.getString(CommonWordsFragment.KEY_COMMON_WORD_GROUP_NAME, "") ?: ""
    }

    override fun requestInitData() {
    }

    fun queryList(){
        if (commonWordGroupId == -1L){
            commonWordsListAdapter.setList(null)
            return
        }
        // The subscription is bound to the view model's auto-dispose provider, so it is disposed
        // when that scope ends.
        IMModuleRepository.queryPhraseList(commonWordGroupId)
            .`as`(AutoDispose.autoDisposable(this.getAutoDisposeProvider()))
            .subscribe({
                // A null response and a NullableData holding null both clear the list. A failure
                // only shows a toast and leaves the current rows in place.
                if(it != null && it.get() != null){
                    commonWordsListAdapter.setList(it.get())
                }else{
                    commonWordsListAdapter.setList(null)
                }
            }, {
                ZernToast.showToast(App.context, it.message ?: "加载失败")
            })


    }
}
