/*
 * Base RxJava observer for gateway calls that handles the shared side effects of a result. onNext
 * forwards any task-award message to the proxy and, when a cache key was given, stores the result
 * as JSON through it. onError sorts failures into gateway error codes, HTTP errors and everything
 * else, then forces a login, shows a toast or stays silent. UI work found off the main thread is
 * posted to it through ThreadPoolTools, and all of it relies on GwAppProxy having its context and
 * proxy set.
 */
package com.welletix.network.subscribers;

import android.text.TextUtils;
import android.util.Log;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.ThreadPoolTools;
import com.welletix.jkysbase.ZernToast;
import com.welletix.model.BaseModel;
import com.welletix.network.exec.GWApiException;
import com.welletix.network.proxy.GwAppProxy;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

public abstract class GWApiSubscriber<T> implements Observer<T> {
    public static final int RESULT_NULL_CODE = -1;

    private static final String TAG = "GWApiSubscriber";

    /**
     * Key for saving results through the proxy; null or empty disables caching in onNext.
     */
    private String cashKey;
    /**
     * Request action name, read only by isLoginAction to pick the connection-failure message.
     */
    private String action;

    /**
     * No cache key and no action, so results are not cached and connection failures show the short
     * message.
     */
    public GWApiSubscriber() {
        this(null);
    }

    public GWApiSubscriber(String cacheKey) {
        this.cashKey = cacheKey;
    }

    public GWApiSubscriber(String cacheKey, String action) {
        this.cashKey = cacheKey;
        this.action = action;
    }

    @Override
    public void onError(Throwable e) {
        // A GWApiException built from a null ResponseError has code 0 and falls to the default
        // case, which toasts its network-error message.
        if (e instanceof GWApiException) {
            JkysLog.d(TAG, e.getMessage());
            GWApiException gwApiException = (GWApiException) e;
            switch (gwApiException.getErrorCode()) {
                // Code -1 is dropped without any toast.
                case -1:
                    break;
                // These codes log the user out through the proxy and show the server's message, if
                // it is not empty.
                case 4000:
                case 4110:
                case 101:
                case 4001:
                case 4100:
                case 4101:
                case -4000:
                    forceLoginToast(gwApiException.getMessage());
                    break;
                // These codes produce neither a toast nor a login.
                case 2210:
                    break;
                case 6300:
                    break;
                case 3103:
                    break;
                // 3600 also forces login, but shows a fixed re-login toast only when the proxy
                // reports client type 1.
                case 3600:
                    if (BaseCommonUtil.isInMainThread()) {
                        GwAppProxy.getiGwProxy().forceLogin();
                        if (GwAppProxy.getiGwProxy().getClientType() == 1) {
                            ZernToast.showToast(GwAppProxy.context, "请重新登录");
                        }
                    } else {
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
                default:
                    commonToast(gwApiException.getMessage());
                    break;
            }

        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // HTTP 401 is handled like an expired session.
            if (httpException.code() == 401) {
                forceLoginToast("请重新登录");
            } else {
                commonToast(httpException.getMessage());
            }
        } else {
            // Any other throwable is logged with its stack trace and reported as a connection
            // problem.
            JkysLog.e("rx_error", Log.getStackTraceString(e));
            if (BaseCommonUtil.isInMainThread()) {
                // Login-flow actions get a longer hint asking the user to check the network and
                // the app's network access.
                if (isLoginAction(action)) {
                    ZernToast.showToast(GwAppProxy.context, "无法连接服务器，请确认网络通畅并且允许\"示例应用\"APP访问网络");
                } else {
                    ZernToast.showToast(GwAppProxy.context, "网络异常");
                }
            } else {
                ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoginAction(action)) {
                            ZernToast.showToast(GwAppProxy.context, "无法连接服务器，请确认网络通畅并且允许\"示例应用\"APP访问网络");
                        } else {
                            ZernToast.showToast(GwAppProxy.context, "网络异常");
                        }
                    }
                });
            }
        }
    }

    /**
     * True only for the listed names; a null action gives false because each check calls equals on
     * the literal.
     */
    private boolean isLoginAction(String action) {
        return "verify-code".equals(action) || "forget-password".equals(action) || "modify-mobile".equals(action) || "VERIFY_CODE".equals(action)
                || "login".equals(action) || "password-login".equals(action) || "tianmi-login".equals(action)
                || "tianmi-bind".equals(action) || "forget-password".equals(action) || "voice-verify-code".equals(action)
                || "wechat-bind".equals(action);
    }

    /**
     * Null or empty messages show nothing; otherwise the toast runs on the main thread, posted
     * there when needed.
     */
    private void commonToast(final String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (BaseCommonUtil.isInMainThread()) {
                ZernToast.showToast(GwAppProxy.context, msg + "");
            } else {
                ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                    @Override
                    public void run() {
                        ZernToast.showToast(GwAppProxy.context, msg + "");
                    }
                });
            }
        }
    }

    /**
     * Unlike commonToast, the logout happens even when msg is empty; only the toast is skipped.
     */
    private void forceLoginToast(final String msg) {
        if (BaseCommonUtil.isInMainThread()) {
            GwAppProxy.getiGwProxy().forceLogin();
            if (!TextUtils.isEmpty(msg)) {
                ZernToast.showToast(GwAppProxy.context, msg + "");
            }
        } else {
            ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                @Override
                public void run() {
                    GwAppProxy.getiGwProxy().forceLogin();
                    if (!TextUtils.isEmpty(msg)) {
                        ZernToast.showToast(GwAppProxy.context, msg + "");
                    }
                }
            });
        }
    }


    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(T t) {
        // Results that are not BaseModel skip the award check but can still be cached.
        if (t instanceof BaseModel) {
            if (!TextUtils.isEmpty(((BaseModel) t).getTaskAwardMsg())) {
                GwAppProxy.getiGwProxy().showCoin(((BaseModel) t).getTaskAwardMsg());
            }
        }
        if (!TextUtils.isEmpty(cashKey)) {
            // Serialization or cache failures are printed and swallowed so they do not propagate
            // out of onNext.
            try {
                GwAppProxy.getiGwProxy().saveCache(cashKey, GsonUtil.getCommonGson().toJson(t));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The Disposable is not kept, so this base class cannot cancel the request itself.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }
}
