/*
 * Shows a continuous-prescription message text that opens a routed page when tapped. The click
 * listener set in init reads all of the public fields at click time, so callers can fill them in
 * any order before the user taps. The link is turned into an Intent with the prescription channel
 * and patient id attached. If the Intent is a web page, the URL is extended with the message id
 * and a display flag, and a tracking event is sent.
 */
package cn.daltevik.wentangdoctor.customview.im

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import cn.daltevik.wentangdoctor.utils.RouterPageIntentUtils
import com.welletix.sailerxwalkview.action.LanvavioActionHandler
import com.welletix.utils.TrackerController

/**
 * 连续处方 文本Textview
 *
 */
class ContinuousPrescriptionTextview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * imGid
     */
    var imGroupId: Long? = null

    /**
     * im患者Id
     */
    var imPatientId: Long? = null

    /**
     * im消息客户端Id
     */
    var clientMsgId: Long? = null

    /**
     * 是否可点击
     */
    var enable: Boolean = true

    /**
     * 文案
     */
    var name: String = ""

    /**
     * 目标跳转链接地址
     */
    var linkAddress: String = ""

    /**
     * 当前连续处方渠道
     */
    var mCurrentPrescriptionChannel: Int? = null

    /**
     * 目标疾病名称
     */
    var mIllnessStr: String? = null

    /**
     * The listener is installed once and reads the fields only when clicked, so later changes to
     * linkAddress or enable still take effect.
     */
    init {
        setOnClickListener {
            // Nothing happens when linkAddress is empty or enable is false; enable is separate
            // from View.isEnabled.
            if (linkAddress.isNotEmpty() && enable) {
                // A null Intent from the router utility skips navigation entirely.
                RouterPageIntentUtils.generateRouterIntent(context, linkAddress)?.apply {
                    //若跳转页为查看处方页面,需要传入相关参数
                    putExtra("currentPrescriptionChannel", this@ContinuousPrescriptionTextview.mCurrentPrescriptionChannel)
                    putExtra("patientId", this@ContinuousPrescriptionTextview.imPatientId)
                    //页面跳转链接特殊处理: Web页面链接需要追加消息Id
                    val intendType = type
                    // Only when the Intent's type equals "LanvavioWebActivity" is the URL extra
                    // set and the event tracked; other pages get just the two extras.
                    if (intendType == "LanvavioWebActivity") {
                        // Always appends with '&'. For example "page?id=7" with clientMsgId 42
                        // becomes "page?id=7&clientMsgId=42&showDisuse=1"; a null clientMsgId is
                        // rendered as "null".
                        val tempLink = "$linkAddress&clientMsgId=${clientMsgId}"
                        // 添加弃用/显示处方
                        val finalLink = "$tempLink&showDisuse=1"

                        putExtra(LanvavioActionHandler.PageToUrl, finalLink)
                        TrackerController.pushEvent("zyys-click-index-im-prescription-detail")
                    }
                    // All extras are added before this call, so the started page sees them.
                    context.startActivity(this)
                }
            }
        }
    }
}
