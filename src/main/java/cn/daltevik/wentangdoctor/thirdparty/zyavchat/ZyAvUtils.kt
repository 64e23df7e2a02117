/*
 * Starts the video-call login for the follow-up consultation flow and publishes the result as a
 * Boolean on the VideoOnlineStatus bus channel. It posts true on success and false on failure or
 * exception, and pushes a tracker event for the start and for each outcome.
 */
package cn.daltevik.wentangdoctor.thirdparty.zyavchat

import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil

import com.peldebex.avchat.manager.AVChatKitManager
import com.peldebex.avchat.manager.interfaces.AVChatLoginCallback
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welletix.utils.TrackerController

/**
 * 复诊流程中的视屏登录管理类
 */
class ZyAvUtils {
    companion object {

        const val TAG = "ZyAvUtils"
        /**
         * Subscribers to this key learn whether the video login went online.
         */
        const val EVENT_VIDEO_ONLINE_STATUS = "VideoOnlineStatus"

        @JvmStatic
        fun loginVideo(from: String) {
            TrackerController.pushCustomEvent("zyys_yx_login_start", "from", from)
            AVChatKitManager.login(object : AVChatLoginCallback {
                override fun onFailed(code: Int) {
                    LiveEventBus.get<Boolean>(EVENT_VIDEO_ONLINE_STATUS).post(false)
                    TrackerController.pushCustomEvent("zyys_yx_login_fail", "msg", "faile: $code")
                }

                override fun onSuccess() {
                    LiveEventBus.get<Boolean>(EVENT_VIDEO_ONLINE_STATUS).post(true)
                    TrackerController.pushCustomEvent("zyys_yx_login_success", "msg", "success: ${LoginInfoUtil.getDoctorUid()}")
                }

                override fun onException(e: Throwable?) {
                    LiveEventBus.get<Boolean>(EVENT_VIDEO_ONLINE_STATUS).post(false)
                    TrackerController.pushCustomEvent("zyys_yx_login_exception", "msg", "error: ${e!!.message}")
                }
            })
        }

        @JvmStatic
        fun reviewVideoLogin(from: String) {
            // Login is attempted only for a positive uid, so -1000 and zero never reach
            // loginVideo.
            if (LoginInfoUtil.getDoctorUid() != -1000L && LoginInfoUtil.getDoctorUid() > 0) {
                loginVideo(from)
            }
        }
    }
}
