/*
 * Serializable request description that carries the base URL and API URL separately, along with
 * query, header and body maps, a result Class, a ResponseListener, an Action kind, a request code,
 * a retry count and an io flag. Values are only stored and returned; no setter validates. Unlike
 * NetworkListenerBase, this model holds the listener by a strong reference for as long as the
 * model lives.
 */
package com.welletix.jkysnetwork.model;

import com.welletix.jkysbase.listener.ResponseListener;

import java.io.Serializable;
import java.util.Map;

public class MaActionHospitalRequestModel<T> implements Serializable {
    private String apiurl;
    private String baseUrl;
    private Class<T> tclass;
    private Map<String, String> queryMap;
    private Map<String, String> headMap;
    private Map<String, Object> bodyMap;
    private ResponseListener listener;
    private Action action;
    /**
     * requestCode and retryTime start at 0 until set, and negative values are not rejected.
     */
    private int requestCode;
    private int retryTime;
    private boolean isIo = false;

    /**
     * Request kinds a sender can switch on; GETJSON, CHANGURL and UPLOADFILE sit alongside the
     * plain HTTP verbs.
     */
    public enum Action {
        POST,
        GET,
        GETJSON,
        PUT,
        CHANGURL,
        UPLOADFILE
    }

    public Action getAction() {
        return action;
    }

    public String getApiurl() {
        return apiurl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Map<String, Object> getBodyMap() {
        return bodyMap;
    }

    public Map<String, String> getHeadMap() {
        return headMap;
    }

    public ResponseListener getListener() {
        return listener;
    }

    public Map<String, String> getQueryMap() {
        return queryMap;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public Class<T> getTclass() {
        return tclass;
    }

    public boolean isIo() {
        return isIo;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setApiurl(String apiurl) {
        this.apiurl = apiurl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setBodyMap(Map<String, Object> bodyMap) {
        this.bodyMap = bodyMap;
    }

    public void setHeadMap(Map<String, String> headMap) {
        this.headMap = headMap;
    }

    public void setIo(boolean io) {
        isIo = io;
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    public void setQueryMap(Map<String, String> queryMap) {
        this.queryMap = queryMap;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public void setTclass(Class<T> tclass) {
        this.tclass = tclass;
    }
}
