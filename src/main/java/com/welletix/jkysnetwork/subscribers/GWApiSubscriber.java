/*
 * Base subscriber for gateway requests that caches each successful result and reports failures to
 * the user. onNext serializes the item with Gson and stores it under cashKey through the proxy's
 * saveCache when a key is set. onError branches on a GWApiException's error code to force a login,
 * show the server message, stay silent or toast the message; for other errors it logs the stack
 * trace and picks the toast text from the action name. A subclass that overrides onNext without
 * calling super skips the caching.
 */
package com.welletix.jkysnetwork.subscribers;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.ThreadPoolTools;
import com.welletix.jkysbase.ZernToast;
import com.welletix.network.exec.GWApiException;
import com.welletix.network.proxy.GwAppProxy;

import rx.Subscriber;

public abstract class GWApiSubscriber<T> extends Subscriber<T> {

    /**
     * Cache key; null or empty turns off caching in onNext.
     */
    private String cashKey;

    /**
     * Action name of the request, used only to choose the wording of the connection-error toast;
     * null selects the generic text.
     */
    private String action;

    public GWApiSubscriber() {
        this((String) null);
    }

    public GWApiSubscriber(String cashKey) {
        this.cashKey = cashKey;
    }

    public GWApiSubscriber(String cashKey,String action) {
        this.cashKey = cashKey;
        this.action = action;
    }


    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(final Throwable e) {
        if (e instanceof GWApiException) {
            final GWApiException gwApiException = (GWApiException) e;
            // The groups match ApiSubscriber's but add -4000 to the force-login group and read
            // getErrorCode instead of getCode.
            switch (gwApiException.getErrorCode()) {
                case 4000:
                case 4001:
                case -4000:
                case 4100:
                case 4110: {
                    // UI work must run on the main thread, so each branch either runs at once or
                    // posts the same code through ThreadPoolTools; change both paths together.
                    if (BaseCommonUtil.isInMainThread()){
                        GwAppProxy.getiGwProxy().forceLogin();
                        ZernToast.showToast(GwAppProxy.context, "" + gwApiException.getMessage());
                    }else {
                        ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                            @Override
                            public void run() {
                                GwAppProxy.getiGwProxy().forceLogin();
                                ZernToast.showToast(GwAppProxy.context, "" + gwApiException.getMessage());
                            }
                        });
                    }
                    break;
                }
                case 101:
                case 4101: {
                    if (BaseCommonUtil.isInMainThread()){
                        ZernToast.showToast(GwAppProxy.context, "" + gwApiException.getMessage());
                    }else {
                        ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                            @Override
                            public void run() {
                                ZernToast.showToast(GwAppProxy.context, "" + gwApiException.getMessage());
                            }
                        });
                    }
                    break;
                }

                case 3600: {
                    if (BaseCommonUtil.isInMainThread()){
                        // For 3600, forceLogin runs whatever the client type; only the "please log
                        // in again" toast needs client type 1.
                        GwAppProxy.getiGwProxy().forceLogin();
                        if (GwAppProxy.getiGwProxy().getClientType() == 1) {
                            ZernToast.showToast(GwAppProxy.context, "请重新登录");
                        }
                    }else {
                        ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                            @Override
                            public void run() {
                                GwAppProxy.getiGwProxy().forceLogin();
                                if (GwAppProxy.getiGwProxy().getClientType() == 1) {
                                    ZernToast.showToast(GwAppProxy.context, "请重新登录");
                                }
                            }
                        });
                    }
                    break;
                }
                // Codes 6300, 2210 and 3103 are ignored with no message.
                case 6300:
                case 2210:
                case 3103:
                    break;
                default: {
                    if (BaseCommonUtil.isInMainThread()){
                        Toast.makeText(GwAppProxy.context, gwApiException.getMessage(), Toast.LENGTH_SHORT).show();
                    }else {
                        ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(GwAppProxy.context, gwApiException.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    break;
                }
            }
        } else {
            // Errors other than GWApiException are logged with their full stack trace under the
            // rx_error tag before the toast.
            JkysLog.e("rx_error", Log.getStackTraceString(e));
            if (BaseCommonUtil.isInMainThread()){
                // Login and verification actions get a longer message asking the user to check the
                // network and allow the app network access; every other action gets "network
                // error".
                if (isLoginAction(action)) {
                    ZernToast.showToast(GwAppProxy.context, "无法连接服务器，请确认网络通畅并且允许\"掌上糖医\"APP访问网络");
                } else {
                    ZernToast.showToast(GwAppProxy.context, "网络错误");
                }
            }else {
                ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoginAction(action)) {
                            ZernToast.showToast(GwAppProxy.context, "无法连接服务器，请确认网络通畅并且允许\"掌上糖医\"APP访问网络");
                        } else {
                            ZernToast.showToast(GwAppProxy.context, "网络错误");
                        }
                    }
                });
            }
        }
    }

    /**
     * Exact, case-sensitive match against a fixed set of login, verification and binding action
     * names; null gives false because equals is called on the literals.
     */
    private boolean isLoginAction(String action) {
        return "verify-code".equals(action) || "forget-password".equals(action) || "modify-mobile".equals(action)
                || "VERIFY_CODE".equals(action) || "login".equals(action) || "password-login".equals(action) || "tianmi-login".equals(action)
                || "tianmi-bind".equals(action) || "forget-password".equals(action) || "voice-verify-code".equals(action)
                || "wechat-bind".equals(action);
    }

    @Override
    public void onNext(T t) {
        // TextUtils.isEmpty treats both null and "" as no key.
        if (!TextUtils.isEmpty(cashKey)) {
            try {
                // An Exception thrown during serialization or saving is only printed, so it does
                // not reach onError.
                String value = GsonUtil.getCommonGson().toJson(t);
                GwAppProxy.getiGwProxy().saveCache(cashKey, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
