/*
 * Configures the network gateway client: base URL, client type, forced login, response caching and
 * coin feedback. The base URL comes from the logged-in user when one is stored. Cached JSON is
 * written to a file on an IO thread, and a coin notice shows a toast and plays a sound.
 */
package cn.daltevik.wentangdoctor.lanvavio;

import android.text.TextUtils;

import cn.daltevik.wentangdoctor.App;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.utils.PlayMusicUtils;
import cn.daltevik.wentangdoctor.utils.login.LoginHelper;

import com.welletix.jkysbase.FileUtil;
import com.welletix.jkysbase.MD5;
import com.welletix.jkysbase.ZernToast;
import com.welletix.network.proxy.GwAppProxy;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GwApproxyImp implements GwAppProxy.IGwProxy {
    private static final String TAG = "GwApproxyImp";

    @Override
    public String getGwApiBaseUrl() {
        // A stored per-user gateway URL wins, and an empty or null value falls back to the default
        // host below.
        String url = LoginInfoUtil.INSTANCE.getUserGwBaseUrl();
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return "https://apigw.healthapp.example/";
    }

    @Override
    public void forceLogin() {
        // Logs out when a doctor is logged in, or when the app is not already in logged-out state.
        // The only skipped case is a session that is logged out and already marked so.
        if (LoginInfoUtil.INSTANCE.doctorLoginStatus()){
            LoginHelper.getInstance().forceLogout("请重新登录后重试", "zyys-logout-network");
        }else if (!LoginHelper.getInstance().isAppInLogOutStatus()) {
            LoginHelper.getInstance().forceLogout("请重新登录后重试", "zyys-logout-network");
        }
    }

    @Override
    public int getClientType() {
        return 1;
    }

    @Override
    public void saveCache(final String morCacheDataKey, final String json) {
        Observable.just(json)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Writes the json captured from the arguments, using the MD5 of the cache
                        // key as the file name.
                        FileUtil.saveJson(App.context, json, MD5.getMD5Str(morCacheDataKey));
                    }
                });
    }

    @Override
    public void showCoin(String content) {
        ZernToast.showToast(App.context, content);
        PlayMusicUtils.playMusic(App.context);
    }
}
