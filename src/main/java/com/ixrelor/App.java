package com.ixrelor;

import android.content.Intent;

import com.welletix.jkysim.IMManager;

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

    private App() {
    }

    public static IMManager getManager() {
        return IMManager.getInstance();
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
