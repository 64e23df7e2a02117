/*
 * Handles the call SDK's logout callback by recording a tracker event and broadcasting that video
 * online status is now off.
 */
package cn.daltevik.wentangdoctor.thirdparty.zyavchat;

import android.content.Context;

import com.peldebex.avchat.manager.interfaces.AVChatLogout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.welletix.utils.TrackerController;

public class AVChatLogoutImpl implements AVChatLogout {
    private final static String TAG = "AVChatLogoutImpl";

    @Override
    public void logout(Context context) {
        TrackerController.pushEvent(TAG + "-" + "logout");
        // Subscribers of this key are told the doctor is offline.
        LiveEventBus.get("VideoOnlineStatus").post(Boolean.FALSE);
    }
}
