/*
 * Health manager team variant of ChatViewModel. It limits the bottom tools to camera and album,
 * names the image upload token endpoint, and applies each batch of new messages after the base
 * handling. On request, it loads the patient's service packs for the group. Results reach
 * HealthManagerTeamChatPage through showBottomChatView and servicePackResult.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.healthmanagerteam

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.mvvm.bean.ChatBottomToolsItemEnum
import cn.daltevik.wentangdoctor.mvvm.bean.im.HealthServicePackBean
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.ChatViewModel
import cn.daltevik.wentangdoctor.mvvm.repo.impl.IMModuleRepository
import com.welletix.doctor.im.sdk.client.MessageData
import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

/**
 * 健康管家团队IM
 */
class HealthManagerTeamChatViewModel(
    app: Application,
    stateHandle: SavedStateHandle
) : ChatViewModel(app, stateHandle) {
    val showBottomChatView = InitCheckLiveData<Boolean>() //是否显示底部的聊天

    val servicePackResult = InitCheckLiveData<ArrayList<HealthServicePackBean>>()

    override fun initBottomToolsData() {
        bottomToolsAdapter.setList(
            arrayListOf(
                ChatBottomToolsItemEnum.TAKE_A_PICTURE,
                ChatBottomToolsItemEnum.PHOTO
            )
        )
        // Posting true here is what makes the page show the bottom chat area.
        showBottomChatView.postValue(true)
    }

    override fun uploadTokenUrl(): String {
        return "/api/share-im-center/1.0/get_image_up_token"
    }

    override fun onNewlyDatasArrived(messages: List<MessageData>) {
        super.onNewlyDatasArrived(messages)
        // Passes the same batch to updateMessageDatas once the base class has handled it.
        updateMessageDatas(messages)
    }

    /**
     * 查询患者服务包列表
     */
    fun queryServicePackList() {
        // Does nothing when groupId is null.
        groupId?.let {
            IMModuleRepository
                .queryHealthServicePackList(it.toLong())
                .doOnSubscribe {
                    // The loading indicator is shown on subscribe and cleared in doFinally, so it
                    // ends after both success and error. The subscription is disposed through the
                    // view model's AutoDispose provider.
                    setShowLoading(true)
                }
                .doFinally {
                    setShowLoading(false)
                }
                .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                .subscribe({ result ->
                    if (result != null && result.get() != null) {
                        // A null response or null payload gives a network error toast instead of a
                        // value; a subscription error shows its own message.
                        servicePackResult.postValue(result.get()!!)
                    } else {
                        ZernToast.showToast("网络错误,请重试")
                    }
                }, { consumer ->
                    ZernToast.showToast(consumer.message)
                })
        }
    }
}
