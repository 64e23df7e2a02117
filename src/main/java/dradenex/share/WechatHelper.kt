package dradenex.share

import android.content.Context
import android.content.Intent
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信分享: registers the app with WeChat and sends web pages to a chat (scene 0) or the moments
 * (scene 1). WeChat answers through WechatCallbackActivity.
 */
object WechatHelper {

    private var api: IWXAPI? = null

    fun init(context: Context?, appId: String?) {
        if (context == null || appId.isNullOrEmpty()) return
        api = WXAPIFactory.createWXAPI(context, appId, true).apply { registerApp(appId) }
    }

    fun handleIntent(intent: Intent?, handler: IWXAPIEventHandler) {
        if (intent != null) {
            api?.handleIntent(intent, handler)
        }
    }

    /** False when WeChat was not set up or would not take the request. */
    fun share(title: String?, subTitle: String?, url: String?, iconData: ByteArray?, scene: Int?): Boolean {
        val wxApi = api ?: return false
        val message = WXMediaMessage(WXWebpageObject().apply { webpageUrl = url })
        message.title = title
        message.description = subTitle
        message.thumbData = iconData
        val req = SendMessageToWX.Req()
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = message
        req.scene = scene ?: SendMessageToWX.Req.WXSceneSession
        return wxApi.sendReq(req)
    }
}
