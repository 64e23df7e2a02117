/*
 * WeChat item that posts the QR bitmap as an image to WeChat Moments, together with a 150x150
 * thumbnail. Before posting, it checks that WeChat is installed and records a "-pyq" event. Apart
 * from the scene, icon, label and event suffix, it matches the chat item step for step.
 */
package cn.daltevik.wentangdoctor.patient.share.model

import android.graphics.Bitmap
import android.view.View
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.patient.bean.ShareItemModel
import com.welletix.jkysbase.BitmapUtil
import com.welletix.jkysbase.ZernToast
import com.welletix.utils.TrackerController
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI

class WeChatMomentShareItemModel(private val mWxApi: IWXAPI, private val bitmap: Bitmap, val prefixEventId: String) :
        ShareItemModel(R.drawable.ic_share_wechat_moment, "朋友圈") {

    override fun onClick(v: View) {
        // Without WeChat installed the click only shows a toast, and no event is recorded.
        if (!mWxApi.isWXAppInstalled()) {
            ZernToast.showToast("当前设备未安装微信,请安装后重试")
            return
        }
        // Recorded before the bitmap is checked, so an attempt that finds the bitmap recycled
        // still counts.
        TrackerController.pushEvent("$prefixEventId-pyq")
        if (!bitmap.isRecycled) {
            val imageObject = WXImageObject(bitmap)

            val msg = WXMediaMessage()
            msg.mediaObject = imageObject

            // A fixed 150x150 preview is encoded into thumbData; the full bitmap travels in the
            // image object.
            val thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
            msg.thumbData = BitmapUtil.bmpToByteArray(thumb, true)

            val req = SendMessageToWX.Req()
            req.transaction = "img" + System.currentTimeMillis()
            req.message = msg
            // Timeline scene posts to Moments instead of a chat.
            req.scene = SendMessageToWX.Req.WXSceneTimeline
            mWxApi.sendReq(req)
            thumb.recycle()
        } else {
            ZernToast.showToast(v.context, "分享失败::bitmap is recycled")
        }

    }
}
