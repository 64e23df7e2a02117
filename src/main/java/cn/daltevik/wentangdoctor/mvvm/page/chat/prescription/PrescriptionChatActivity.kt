/*
 * Launches the prescription chat screen through two static entry points. One takes a group id with
 * pending and illness-edit flags; the other takes a ServerGroupInfo object. Both return without
 * starting anything when ChatPageUtil.isSamePage matches the group. Both add
 * FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.prescription

import android.app.Activity
import android.content.Context
import android.content.Intent

import cn.daltevik.wentangdoctor.mvvm.page.chat.base.BaseChatActivity
import cn.daltevik.wentangdoctor.utils.ChatPageUtil

import com.welletix.doctor.im.sdk.bean.ServerGroupInfo
import com.welletix.utils.TrackerController

class PrescriptionChatActivity :
    BaseChatActivity<PrescriptionChatPage, PrescriptionChatViewModel>() {

    companion object {
        @JvmStatic
        fun startActivity(context: Context, groupId: Long, isPending: Boolean = false, canModifyIllness:Boolean = true) {
            if(ChatPageUtil.isSamePage(groupId)){
                return
            }
            val intent = Intent(context, PrescriptionChatActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context such as a service or application context. Assigning flags replaces any flags
            // already on the intent.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra("key_group_id", groupId)
            intent.putExtra("isPending", isPending)
            intent.putExtra("canModifyIllness", canModifyIllness)
            context.startActivity(intent)
            // The page-tracking call happens only for pending launches, and only after
            // startActivity has been called.
            if(isPending){
                TrackerController.trackPage("zyys-page-nrxqy-syyysqdclIM")
            }
        }

        @JvmStatic
        fun startActivity(context: Context, group: ServerGroupInfo) {
            if(ChatPageUtil.isSamePage(group.groupId)){
                return
            }
            val intent = Intent(context, PrescriptionChatActivity::class.java)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // This path passes only the group object, and puts neither the isPending nor the
            // canModifyIllness extra.
            intent.putExtra("key_group_info", group)
            context.startActivity(intent)
        }
    }

}
