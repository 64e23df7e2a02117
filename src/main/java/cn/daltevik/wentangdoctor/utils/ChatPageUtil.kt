/*
 * Checks whether the foreground activity is a chat page whose pageTag equals the given tag. A null
 * tag, or a top activity that is not an IChatPage, gives false, and both public checks return the
 * same result.
 */
package cn.daltevik.wentangdoctor.utils

import com.welletix.common.ActivityController
import com.welletix.common.IChatPage

object ChatPageUtil {

    private fun getTopChatPageTag(): IChatPage? {
        return ActivityController.instance.getTopActivity() as? IChatPage
    }

    fun isSameAndFrontPage(pageTag: Long?): Boolean {
        if (pageTag == null) {
            return false
        }
        val chatPage = getTopChatPageTag() ?: return false
        return chatPage.pageTag == pageTag
    }

    fun isSamePage(pageTag: Long?): Boolean {
        if (pageTag == null) {
            return false
        }
        return getTopChatPageTag()?.pageTag == pageTag
    }

}
