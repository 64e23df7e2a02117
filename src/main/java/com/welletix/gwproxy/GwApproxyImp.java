/*
 * Implements the app side of GwAppProxy.IGwProxy. It writes cache strings to files named by the
 * MD5 of the key and forces a re-login from the current top activity. It also shows a toast
 * together with a sound, and returns a fixed client type and gateway base URL. Every callback
 * reaches app services through the static BaseCommonUtil.context, so that context must be set
 * before any of them is called.
 */
package com.welletix.gwproxy;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.FileUtil;
import com.welletix.jkysbase.MD5;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.bassclass.BaseTopActivity;
import com.welletix.jkyslogin.LoginHelper;
import com.welletix.network.proxy.GwAppProxy;
import com.welletix.tool.PlayMusicUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

public class GwApproxyImp implements GwAppProxy.IGwProxy {

    @Override
    public void saveCache(String key, String string) {
        // The file write runs on the Schedulers.io() scheduler, off the caller's thread, so saveCache
        // returns before the cache is written.
        Observable.just(string).observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Hashing the key gives a fixed-length file name whatever characters the
                        // key holds. The captured string is written, which is the same value as
                        // the emitted s.
                        FileUtil.saveJson(BaseCommonUtil.context, string, MD5.getMD5Str(key));
                    }
                });
    }

    @Override
    public void forceLogin() {
        // When no activity is on top, nothing happens and the forced re-login is dropped rather
        // than deferred.
        if(BaseTopActivity.getTopActivity()!=null) {
            LoginHelper.getInstance().ForcedReLogin(BaseTopActivity.getTopActivity());
        }
    }


    @Override
    public void showCoin(String text) {
        ZernToast.showToast(BaseCommonUtil.context, text);
        PlayMusicUtils.playMusic(BaseCommonUtil.context);
    }

    @Override
    public int getClientType() {
        return 1;
    }

    @Override
    public String getGwApiBaseUrl() {
        return "https://apigw.clinic.example/";
    }
}
