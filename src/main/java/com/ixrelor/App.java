package com.ixrelor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixrelor.im.listener.DoctorUserInfoCallback;
import com.ixrelor.receiver.IMClickReceiver;
import com.ixrelor.receiver.MyHomeKeyEventReceiver;
import com.welletix.doctor.im.sdk.IM;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysim.IMController;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysim.IMManager;
import com.welletix.jkysim.util.MessageNotifyManager;
import com.welletix.tools.IMAppMsgCountUtil;
import com.welletix.jkyslog.LogController;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;

/**
 * What the old screens kept on their application object. The running application is
 * com.welletix.BaseApplication's (its context is BaseCommonUtil.context); this class only holds
 * the notification target waiting for the old main screen, hands the older IM its settings at
 * start and hands IM calls on to IMManager.
 */
public final class App {
    /**
     * The intent of a clicked notification that arrived while no activity was on top; the old
     * main screen starts it once it is up and clears it.
     */
    public static Intent pushIntent;

    private static final App INSTANCE = new App();

    /** Set once the home key receiver listens (registerReceiverByNeed). */
    private MyHomeKeyEventReceiver homeKeyEventReceiver;

    private App() {
    }

    /** The old receivers and proxies reach the hooks below through this one instance. */
    public static App getInstence() {
        return INSTANCE;
    }

    /**
     * Registers the home key receiver on the application context the first time a page resumes
     * (core's BaseTopActivity asks for it through the base proxy, DocSDKCommonProxy); later calls
     * find it registered.
     */
    public synchronized void registerReceiverByNeed() {
        if (homeKeyEventReceiver != null || BaseCommonUtil.context == null) {
            return;
        }
        homeKeyEventReceiver = new MyHomeKeyEventReceiver();
        BaseCommonUtil.context.registerReceiver(homeKeyEventReceiver,
                new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /** The app went to the background (home key, lock, app switch); a page's onResume sets it back. */
    public void enterBackground() {
        BaseCommonUtil.isAppOnForeground = false;
    }

    /**
     * Records the leaving in the event log as the old main screen's exit does ("exit"); with
     * uploadNow (the home key) the stored events go out at once.
     */
    public void logHandle(boolean uploadNow) {
        LogController.insertLog("exit", uploadNow);
    }

    public static IMManager getManager() {
        return IMManager.getInstance();
    }

    /**
     * Hands the older IM what the older application handed it at start (IMActionUtil.initIM/initNotify and its
     * user-info callback): the program's IM, web-page and picture addresses, the doctor's side, the notification's
     * title, icon and click receiver, the app's unread count, and the user info of the signed-in doctor and the IM's users. The running
     * application (its initProcess) calls it once the addresses are set.
     */
    public static void initIM(Context context) {
        IMGlobal.imHttpPath = IM.IM_BASE_URL.substring(0, IM.IM_BASE_URL.length() - 1);
        IMGlobal.imWsPath = IM.IM_WS_URL;
        IMGlobal.h5Path = LoginInfoUtil.INSTANCE.getUserH5BaseUrl();
        IMGlobal.fileServerPath = LoginInfoUtil.INSTANCE.getUserResBaseUrl();
        IMGlobal.TYPE = IMGlobal.DOCTOR;
        MessageNotifyManager.notifyTile = context.getString(R.string.app_name);
        MessageNotifyManager.notifyIcon = R.drawable.notify_icon;
        MessageNotifyManager.targetClass = IMClickReceiver.class;
        IMController.getInstance().setUserInfoCallback(new DoctorUserInfoCallback());
        IMController.getInstance().setUpdateUnreadListener(new IMAppMsgCountUtil());
    }

    /** Connects the IM socket after login. */
    public static void connectWs() {
        IMManager.getInstance().connect();
    }

    /** Closes the IM connection on logout. */
    public static void logoutIM() {
        IMManager.getInstance().logout();
    }
}
