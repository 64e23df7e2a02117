/*
 * Provides the entry points that open the normal chat screen for a group. One takes a full
 * ServerGroupInfo, one takes a bare group id, and one takes a group id plus a quick-prescription
 * warning. Each entry first asks ChatPageUtil whether that group's page is already the current
 * one, and returns without starting anything if it is. Otherwise it builds an Intent carrying the
 * group under a string key and starts it.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.normal

import android.app.Activity
import android.content.Context
import android.content.Intent
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.BaseChatActivity
import cn.daltevik.wentangdoctor.utils.ChatPageUtil
import com.welletix.doctor.im.sdk.bean.ServerGroupInfo

class NormalChatActivity : BaseChatActivity<NormalChatPage, NormalChatViewModel>() {

    companion object {

        /**
         * 跳转到NormalChatActivity 这个直接传群信息
         */
        @JvmStatic
        fun startActivity(context: Context, group: ServerGroupInfo) {
            // Returning here avoids stacking a second chat page for the same group.
            if (ChatPageUtil.isSamePage(group.groupId)) {
                return
            }
            val intent = Intent(context, NormalChatActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context such as the application, and throws without it.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // This putExtra overload only compiles because ServerGroupInfo is Parcelable or
            // Serializable.
            intent.putExtra("key_group_info", group)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startPageWithQuickPrescription(context: Context, groupId: Long, warningMessage: String?) {
            if (ChatPageUtil.isSamePage(groupId)) {
                return
            }
            val intent = Intent(
                context,
                NormalChatActivity::class.java
            )
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra("key_group_id", groupId)
            // A null warning is still put, so the extra exists with a null value.
            intent.putExtra("key_quick_prescription_warning", warningMessage)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startActivity(context: Context, groupId: Long) {
            if (ChatPageUtil.isSamePage(groupId)) {
                return
            }
            val intent = Intent(
                context,
                NormalChatActivity::class.java
            )
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra("key_group_id", groupId)
            context.startActivity(intent)
        }

    }
}
