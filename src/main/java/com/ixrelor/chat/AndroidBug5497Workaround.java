package com.ixrelor.chat;

import android.app.Activity;

/**
 * Keeps a full-screen page's input field above the soft keyboard: the IM's
 * {@link com.welletix.jkysim.util.AndroidBug5497Workaround}, under the name the older chat pages use.
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        com.welletix.jkysim.util.AndroidBug5497Workaround.assistActivity(activity);
    }
}
