/*
 * Timer task that advances a shared wait-time counter by one second and reformats it into the
 * diagnose label.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.normal

import android.view.View
import android.widget.TextView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.utils.TimeUtil
import kotlin.jvm.internal.Ref
import java.util.TimerTask

class WaitTimeTask(
    private val page: NormalChatPage,
    private val waitTime: Ref.ObjectRef<Long>,
    private val contentView: View
) : TimerTask() {
    override fun run() {
        // The increment and the view update both run on the UI thread. If the page has no
        // activity, the tick is skipped and the counter does not advance.
        page.activity?.runOnUiThread {
            waitTime.element += 1000
            TimeUtil.formatWaitTime(
                waitTime.element,
                contentView.findViewById<TextView>(R.id.tv_diagnose_content)
            )
        }
    }
}
