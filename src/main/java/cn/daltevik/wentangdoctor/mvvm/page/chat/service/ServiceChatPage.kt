/*
 * Extends the shared chat page so that the bottom chat bar follows the view model's
 * showBottomChatView value.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.service

import android.view.View
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.hide
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.ChatPage

class ServiceChatPage : ChatPage<ServiceChatViewModel>() {

    override fun initObservables(contentView: View, viewModel: ServiceChatViewModel) {
        // The base observers are registered first, and this visibility toggle is added after them.
        super.initObservables(contentView, viewModel)
        viewModel.showBottomChatView.observe(this) {
            // Only an explicit true shows the bar; both null and false hide it.
            if(it != null && it) {
                contentView.findViewById<View>(R.id.chat_bottom).show()
            } else {
                contentView.findViewById<View>(R.id.chat_bottom).hide()
            }
        }
    }
}
