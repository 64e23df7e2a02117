/*
 * RxJava 1 subscriber that turns a failed request into a message for the user. For an ApiException
 * it branches on the code to stay silent, show the message, force a login or show a fallback
 * toast, and for any other Throwable it shows a generic network-error toast. Each branch checks
 * whether it is on the main thread and either acts at once or posts the same work through
 * ThreadPoolTools. onNext and onCompleted do nothing, so subclasses override onNext to use
 * results.
 */
package com.welletix.jkysnetwork.subscribers;

import android.widget.Toast;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.ThreadPoolTools;
import com.welletix.jkysbase.ZernToast;
import com.welletix.network.exec.ApiException;
import com.welletix.network.proxy.GwAppProxy;

import rx.Subscriber;

public class ApiSubscriber<T>  extends Subscriber<T>{

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(final Throwable e) {
        if (e instanceof ApiException) {
            final ApiException gwApiException = (ApiException) e;
            switch (gwApiException.getCode()){
                // Codes 6300, 2210 and 3103 are swallowed without any message.
                case 6300:
                case 2210:
                case 3103:
                    break;
                case 101:
                case 4101: {
                    // Android toasts need the main thread's Looper, so calls from other threads
                    // are posted there; both paths run the same code and must be changed together.
                    if (BaseCommonUtil.isInMainThread()){
                        // Prefixing an empty string turns a null message into the text "null"
                        // instead of passing null on.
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
                case 4000:
                case 4001:
                case 4100:
                case 4110:{
                    if (BaseCommonUtil.isInMainThread()){
                        // forceLogin runs before the toast, in the same order on both paths.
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
                // Code 3600 acts only when the proxy reports client type 1 and does nothing for
                // any other type, whereas GWApiSubscriber calls forceLogin for 3600 whatever the
                // type.
                case 3600: {
                    if (BaseCommonUtil.isInMainThread()){
                        if (GwAppProxy.getiGwProxy().getClientType() == 1) {
                            GwAppProxy.getiGwProxy().forceLogin();
                            ZernToast.showToast(GwAppProxy.context, "请重新登录");
                        }
                    }else {
                        ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                            @Override
                            public void run() {
                                if (GwAppProxy.getiGwProxy().getClientType() == 1) {
                                    GwAppProxy.getiGwProxy().forceLogin();
                                    ZernToast.showToast(GwAppProxy.context, "请重新登录");
                                }
                            }
                        });
                    }
                    break;
                }
                default: {
                    if (BaseCommonUtil.isInMainThread()){
                        // Codes not listed above go to the platform Toast with the raw message
                        // instead of ZernToast.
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
            // Any Throwable that is not an ApiException, parsing errors included, shows the same
            // "network error" toast.
            if (BaseCommonUtil.isInMainThread()){
                ZernToast.showToast(GwAppProxy.context, "网络错误");
            }else {
                ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                    @Override
                    public void run() {
                        ZernToast.showToast(GwAppProxy.context, "网络错误");
                    }
                });
            }
        }

    }

    @Override
    public void onNext(T t) {


    }

}
