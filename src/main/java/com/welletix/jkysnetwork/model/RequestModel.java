/*
 * Serializable description of a raw request: base URL, path, header and query maps, an Observer
 * that receives the unparsed ResponseBody, and a flag for where the response is processed. Fields
 * are only stored and returned, with no checks.
 */
package com.welletix.jkysnetwork.model;

import io.reactivex.Observer;

import java.io.Serializable;
import java.util.Map;

import okhttp3.ResponseBody;

public class RequestModel implements Serializable {
    private String baseUrl;
    private String path;
    private Map<String, String> headMap;
    private Map<String, String> queryMap;
    /**
     * Receives the ResponseBody itself, so reading and closing the body are left to this observer.
     */
    private Observer<ResponseBody> observer;
    private boolean isRespProcessAsync; //响应处理模式，是否在io线程中处理

    public RequestModel() {}

    public String getBaseUrl() {
        return baseUrl;
    }

    public Map<String, String> getHeadMap() {
        return headMap;
    }

    public Observer<ResponseBody> getObserver() {
        return observer;
    }

    public String getPath() {
        return path;
    }

    public Map<String, String> getQueryMap() {
        return queryMap;
    }

    /**
     * False unless set.
     */
    public boolean isRespProcessAsync() {
        return isRespProcessAsync;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setHeadMap(Map<String, String> headMap) {
        this.headMap = headMap;
    }

    public void setObserver(Observer<ResponseBody> observer) {
        this.observer = observer;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setQueryMap(Map<String, String> queryMap) {
        this.queryMap = queryMap;
    }

    public void setRespProcessAsync(boolean respProcessAsync) {
        isRespProcessAsync = respProcessAsync;
    }
}
