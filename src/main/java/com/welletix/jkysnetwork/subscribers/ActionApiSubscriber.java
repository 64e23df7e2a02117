/*
 * Checks the code of each ActionBase item in onNext before the subclass handles it; onCompleted
 * and onError do nothing.
 */
package com.welletix.jkysnetwork.subscribers;

import com.welletix.jkysbase.model.ActionBase;
import com.welletix.network.proxy.GwAppProxy;

import rx.Subscriber;

public abstract class ActionApiSubscriber<T extends ActionBase> extends Subscriber<T> {


    @Override
    public void onNext(T t) {
        // These five codes call forceLogin and then throw, so a subclass's code after super.onNext
        // does not run.
        switch (t.getCode()){
            case 4000:
            case 4101:
            case 4110:
            case 4100:
            case 3600:
                GwAppProxy.getiGwProxy().forceLogin();
                throw new RuntimeException("强制登录");
            default:
                break;
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
    }
}
