package cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager

import android.view.View
import androidx.lifecycle.LifecycleOwner
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.ChatViewModel

/**
 * One part of the chat screen (bottom bar, tools, voice, emoji, message list). ChatPage creates
 * each manager on the page's view, calls init and initObservables, and onCleared when the page
 * is destroyed.
 */
abstract class IMBaseManager(val contentView: View, viewModel: ChatViewModel) {

    /** The chat page type (ChatPage.PAGETYPE_*); 12 marks the health manager chat. */
    var pageType: Int = 0

    abstract fun init()

    abstract fun initObservables(owner: LifecycleOwner)

    open fun onCleared() {
    }
}
