/*
 * Launches the health-manager team chat screen, which is built on the shared chat activity base
 * and paired with its team page and view model. One entry point takes a whole group object and
 * optional welcome text. The other takes only a group id. Both do nothing when ChatPageUtil
 * reports that this group's page is already open. Both add a new-task flag when the caller is not
 * an Activity.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.BaseChatActivity
import cn.daltevik.wentangdoctor.mvvm.page.chat.healthmanagerteam.HealthManagerTeamChatPage
import cn.daltevik.wentangdoctor.mvvm.page.chat.healthmanagerteam.HealthManagerTeamChatViewModel
import cn.daltevik.wentangdoctor.utils.ChatPageUtil
import com.welletix.doctor.im.sdk.bean.ServerGroupInfo

class HealthManagerTeamChatActivity :
    BaseChatActivity<HealthManagerTeamChatPage, HealthManagerTeamChatViewModel>(){

    companion object {
        @JvmStatic
        fun startActivity(
            context: Context,
            group: ServerGroupInfo,
            welcome: String?
        ) {
            // Returning early here stops a second copy of the same group's chat from being opened
            // on top of the one already showing.
            if(ChatPageUtil.isSamePage(group.groupId)) return
            Intent(context, HealthManagerTeamChatActivity::class.java)
                .apply {
                    // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a
                    // non-Activity context such as the application or a service; Activity callers
                    // keep the current task.
                    if (context !is Activity) {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    putExtra("key_group_info", group)
                    // The welcome extra is written only when there is text, so on the receiving
                    // side the key is missing rather than present with no value.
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
            Intent(context, HealthManagerTeamChatActivity::class.java)
                .apply {
                    if (context !is Activity) {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    // This overload sends only the id under its own key, with no group object or
                    // welcome text.
                    putExtra("key_group_id", groupId)
                }.run { context.startActivity(this)}
        }
    }
}
