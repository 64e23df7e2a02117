package com.welletix.proxy;

import com.welletix.jkyswidget.listener.SocailTaskListener;

/**
 * Static holder for the app's hooks that the older shared modules (community, chat) call. Nothing
 * here installs a default, so the getter returns null until setAppRroxy runs.
 */
public class AppImpl {

    private static AppRroxy appRroxy;

    public static AppRroxy getAppRroxy() {
        return appRroxy;
    }

    public static void setAppRroxy(AppRroxy appRroxy) {
        AppImpl.appRroxy = appRroxy;
    }

    public interface AppRroxy {
        /** The address the app's H5 pages hang under, ending with "/". */
        String getH5_PATH();

        /** Asks for the reward of the task named taskName; the listener tells the user. */
        void getTaskReward(SocailTaskListener socailTaskListener, String taskName);
    }
}
