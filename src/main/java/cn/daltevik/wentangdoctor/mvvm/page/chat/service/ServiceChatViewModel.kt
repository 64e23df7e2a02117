/*
 * Service-chat view model that limits the bottom tools to taking a picture and choosing a photo.
 * It also signals the page to show the bottom chat bar.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.service

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.mvvm.bean.ChatBottomToolsItemEnum
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.ChatViewModel
import com.welletix.doctor.im.sdk.client.MessageData
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

class ServiceChatViewModel(app: Application, stateHandle: SavedStateHandle) : ChatViewModel(app, stateHandle) {
    val showBottomChatView = InitCheckLiveData<Boolean>()

    override fun initBottomToolsData() {
        // Replaces the adapter's list with exactly these two tools.
        arrayListOf(ChatBottomToolsItemEnum.TAKE_A_PICTURE, ChatBottomToolsItemEnum.PHOTO)
            .run { bottomToolsAdapter.setList(this)}
        // postValue also works off the main thread, and the page shows chat_bottom when the value
        // arrives.
        showBottomChatView.postValue(true)
    }

    override fun onNewlyDatasArrived(messages: List<MessageData>) {
        super.onNewlyDatasArrived(messages)
        // After the base handling runs, the same messages are also handed to updateMessageDatas.
        updateMessageDatas(messages)
    }
}
