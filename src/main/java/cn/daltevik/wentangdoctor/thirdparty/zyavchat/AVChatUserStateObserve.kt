/*
 * Observes login status updates from the call library. A null status shows a generic error toast.
 * Each non-null status is matched to a descriptive message passed to logInDebug, whose body is
 * empty, so non-null statuses have no visible effect.
 */
package cn.daltevik.wentangdoctor.thirdparty.zyavchat

import android.content.Context

import androidx.lifecycle.Observer

import com.peldebex.avchat.manager.constant.UserStatusEnum
import com.welletix.jkysbase.ZernToast

class AVChatUserStateObserve(var mContext: Context) : Observer<UserStatusEnum?> {
    override fun onChanged(userStatusEnum: UserStatusEnum?) {
        // Null is handled before the when, so the branches below match only non-null values; this
        // toast is the observer's only user-visible output.
        if (userStatusEnum == null) {
            ZernToast.showToast("发生未知错误")
            return
        }
        when (userStatusEnum) {
            UserStatusEnum.INVALID -> {
                logInDebug("未定义")
            }
            UserStatusEnum.UNLOGIN -> {
                logInDebug("未登录/登录失败")
            }
            UserStatusEnum.NET_BROKEN -> {
                logInDebug("网络连接已断开")
            }
            UserStatusEnum.CONNECTING -> {
                logInDebug("正在连接服务器")
            }
            UserStatusEnum.LOGINING -> {
                logInDebug("正在登录中")
            }
            UserStatusEnum.SYNCING -> {
                logInDebug("正在同步数据")
            }
            UserStatusEnum.LOGINED -> {
                logInDebug("已成功登录")
            }
            UserStatusEnum.KICKOUT -> {
                logInDebug("被其他端的登录踢掉")
            }
            UserStatusEnum.KICK_BY_OTHER_CLIENT -> {
                logInDebug("被同时在线的其他端主动踢掉")
            }
            UserStatusEnum.FORBIDDEN -> {
                logInDebug("被服务器禁止登录")
            }
            UserStatusEnum.VER_ERROR -> {
                logInDebug("客户端版本错误")
            }
            UserStatusEnum.PWD_ERROR -> {
                logInDebug("用户名或密码错误")
            }
            else -> {
                logInDebug("未知错误")
            }
        }
    }

    // Does nothing.
    private fun logInDebug(s: String) {}
}
