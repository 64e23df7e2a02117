package com.ixrelor;

import android.content.Intent;
import android.content.IntentFilter;

import com.ixrelor.receiver.MyHomeKeyEventReceiver;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysim.IMManager;
import com.welletix.jkyslog.LogController;

/**
 * What the old screens kept on their application object. The running application is
 * com.welletix.BaseApplication's (its context is BaseCommonUtil.context); this class only holds
 * the notification target waiting for the old main screen and hands IM calls on to IMManager.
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

    /** Connects the IM socket after login. */
    public static void connectWs() {
        if (IMGlobal.context == null) {
            // The older application handed the IM its context; the running application's stands in for it.
            IMGlobal.context = BaseCommonUtil.context;
        }
        IMManager.getInstance().connect();
    }

    /** Closes the IM connection on logout. */
    public static void logoutIM() {
        IMManager.getInstance().logout();
    }
}
