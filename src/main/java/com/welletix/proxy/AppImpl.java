package com.welletix.proxy;

import com.welletix.jkyswidget.listener.SocailTaskListener;

/**
 * Static holder for the app's hooks that the older shared modules (community, chat) call. Nothing
 * in the build installs one, so the getter returns null.
 */
public class AppImpl {

    private static AppRroxy appRroxy;

    public static AppRroxy getAppRroxy() {
        return appRroxy;
    }

    public interface AppRroxy {
        /** Asks for the reward of the task named taskName; the listener tells the user. */
        void getTaskReward(SocailTaskListener socailTaskListener, String taskName);
    }
}
