/*
 * Receives login and connection status updates from the call SDK and maps each status to a debug
 * message. Because the logging method is empty, only a null status has a visible effect, which is
 * a toast.
 */
package cn.daltevik.wentangdoctor.thirdparty.zyavchat;

import com.peldebex.avchat.manager.constant.UserStatusEnum;
import com.peldebex.avchat.manager.interfaces.UserStatusListener;
import com.welletix.jkysbase.ZernToast;

public class AVChatUserStateListener implements UserStatusListener {
    // Debug logging is a no-op in this build
    private void logInDebug(String message) {
    }


    @Override
    public void onUserState(UserStatusEnum use) {
        // A switch on a null enum would throw a NullPointerException, so null is handled in its
        // own branch.
        if (use != null) {
            // Each case only picks a message text; none of them changes state or notifies other
            // code.
            switch (use) {

                case INVALID:
                    logInDebug("未定义");
                    break;
                case UNLOGIN:
                    logInDebug("未登录/登录失败");
                    break;
                case NET_BROKEN:
                    logInDebug("网络连接已断开");
                    break;
                case CONNECTING:
                    logInDebug("正在连接服务器");
                    break;
                case LOGINING:
                    logInDebug("正在登录中");
                    break;
                case SYNCING:
                    logInDebug("正在同步数据");
                    break;
                case LOGINED:
                    logInDebug("已成功登录");
                    break;
                case KICKOUT:
                    logInDebug("被其他端的登录踢掉");
                    break;
                case KICK_BY_OTHER_CLIENT:
                    logInDebug("被同时在线的其他端主动踢掉");
                    break;
                case FORBIDDEN:
                    logInDebug("被服务器禁止登录");
                    break;
                case VER_ERROR:
                    logInDebug("客户端版本错误");
                    break;
                case PWD_ERROR:
                    logInDebug("用户名或密码错误");
                    break;
                // Catches any enum constant not listed above.
                default:
                    logInDebug("未知错误");
                    break;

            }
        } else {
            // Shown to the user, unlike the per-status messages, which go only to the debug log.
            ZernToast.showToast("发生未知错误");
        }
    }
}
