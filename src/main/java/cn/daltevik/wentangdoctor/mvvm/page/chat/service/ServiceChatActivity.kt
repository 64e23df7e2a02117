/*
 * Launches the service chat screen, which is built on the shared chat activity base and paired
 * with ServiceChatPage and ServiceChatViewModel. One entry point passes a group object and
 * optional welcome text. The other passes a bare group id, under the same extra keys as the team
 * chat launcher. Each is skipped when ChatPageUtil says that group's page is already open. Each
 * adds a new-task flag for non-Activity callers.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.BaseChatActivity
import cn.daltevik.wentangdoctor.utils.ChatPageUtil
import com.welletix.doctor.im.sdk.bean.ServerGroupInfo

class ServiceChatActivity : BaseChatActivity<ServiceChatPage, ServiceChatViewModel>(){

    companion object {
        @JvmStatic
        fun startActivity(
            context: Context,
            group: ServerGroupInfo,
            welcome: String?
        ) {
            // If this group's chat is already the page being shown, nothing is launched.
            if(ChatPageUtil.isSamePage(group.groupId)) return
            Intent(context, ServiceChatActivity::class.java)
                .apply {
                    if (context !is Activity) {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    putExtra("key_group_info", group)
                    // A null welcome leaves the key out of the intent entirely.
                    if(welcome != null) {
                        putExtra("key_group_welcome", welcome)
                    }

                }.run { context.startActivity(this)}
        }

        @JvmStatic
        fun startActivity(
            context: Context,
            groupId: Long
        ) {
            if(ChatPageUtil.isSamePage(groupId)) return
            Intent(context, ServiceChatActivity::class.java)
                .apply {
                    if (context !is Activity) {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    // Only the id goes with this launch; the group object key is not set.
                    putExtra("key_group_id", groupId)
                }.run { context.startActivity(this)}
        }
    }
}
