/*
 * Turns gateway GET and POST calls into one callback per request on the listener held by the base
 * class. Each call builds a new GWApiPresent with its own anonymous response listener and hands it
 * the parameters, tClass, the path, the request code and an optional cache key. On success the
 * result is cast to T and passed on with status 0. On error the listener gets status 1 and a null
 * model. Both branches check isAvaiable() first, so no callback is made once the base class
 * reports it is unavailable.
 */
package com.cyrera.common.manager;

import com.welletix.api.gw.present.GWApiPresent;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.model.ActionBase;
import com.welletix.jkysbase.present.BaseObjectPresent;

import java.io.Serializable;
import java.util.Map;

public class SocialApiPresent<T extends ActionBase> extends BaseObjectPresent<SocialApiListener<T>> {
    /**
     * Passed to the gateway on every call so the reply is built as this type; the cast in
     * successResult depends on it.
     */
    private Class<T> tClass;

    public SocialApiPresent(SocialApiListener<T> requestListener, Class<T> tclass) {
        super(requestListener);
        tClass = tclass;
    }

    /**
     *  公共POST接口
     * @param bodyMap 参数
     * @param requestCode 请求码
     * @param path URL路径
     * @param cacheKey 缓存键，可为 null
     */
    public void commonPost(Map<String, Object> bodyMap, final int requestCode, String path, String cacheKey) {
        GWApiPresent gwApiPresent = new GWApiPresent(new GWResponseListener() {
            @Override
            public void successResult(Serializable result, String path, int requestCode, int resultCode) {
                if (isAvaiable()) {
                    // Unchecked cast; it is correct only when the gateway built the result from
                    // tClass.
                    T model = (T) result;
                    getRefObj().processResult(requestCode, 0, model);
                }
            }

            @Override
            public void errorResult(Serializable result, String path, int requestCode, int resultCode) {
                if (isAvaiable()) {
                    // Failure carries status 1 and a null model; the error payload, path and
                    // resultCode are dropped.
                    getRefObj().processResult(requestCode, 1, null);
                }

            }
        });
        // The request runs through the gateway, and the result arrives later in one of the two
        // callbacks above.
        gwApiPresent.socialPost(bodyMap, tClass, path, requestCode, cacheKey);

    }

    /**
     *  公共POST接口
     * @param bodyMap 参数
     * @param requestCode 请求码
     * @param path URL路径
     */
    public void commonPost(Map<String, Object> bodyMap, final int requestCode, String path) {
        // Passes a null cacheKey for requests that do not name a cache entry.
        commonPost(bodyMap, requestCode, path, null);
    }

    /**
     * 公共GET接口
     */
    public void commonGet(final Map<String, String> queryBody, final int requestCode, String path, String cacheKey) {
        GWApiPresent gwApiPresent = new GWApiPresent(new GWResponseListener() {
            @Override
            public void successResult(Serializable result, String path, int requestCode, int resultCode) {
                if (isAvaiable()) {
                    T model = (T) result;
                    getRefObj().processResult(requestCode, 0, model);
                }

            }

            @Override
            public void errorResult(Serializable result, String path, int requestCode, int resultCode) {
                if (isAvaiable()) {
                    getRefObj().processResult(requestCode, 1, null);
                }
            }
        });
        // Same flow as the POST path, with query parameters as strings instead of a body map.
        gwApiPresent.socialGet(queryBody, tClass, path, requestCode, cacheKey);

    }

    public void commonGet(final Map<String, String> paramBody, final int requestCode, String path) {
        commonGet(paramBody, requestCode, path, null);
    }
}
