// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk, not served). There is no push
// server here: initialize only records the app's services, no client id is ever assigned and
// receipts are not sent. Messages reach the app only when its GTIntentService is called directly.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<?> pushServiceClass;
    private Class<?> intentServiceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        initialize(context, PushService.class);
    }

    public void initialize(Context context, Class<?> pushService) {
        this.pushServiceClass = pushService;
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
        this.intentServiceClass = intentService;
    }

    public Class<?> getRegisteredIntentService() {
        return intentServiceClass;
    }

    /** No client id without the push server. */
    public String getClientid(Context context) {
        return null;
    }

    /** Receipts cannot be delivered without the push server. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
