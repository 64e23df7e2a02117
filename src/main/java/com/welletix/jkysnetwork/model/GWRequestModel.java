/*
 * Mutable request description for a gateway call, filled through setters and read back by whatever
 * sends it. It holds the path, the header, query and body maps, an optional JsonObject body, the
 * HTTP method, the result Class, a request code, a list flag, an action string and a cache key.
 * Listener storage comes from NetworkListenerBase, so a listener set here follows its
 * weak-or-strong rule. No setter checks its input, and unset fields stay null, 0 or false.
 */
package com.welletix.jkysnetwork.model;

import com.google.gson.JsonObject;

import java.util.Map;

public class GWRequestModel<T> extends NetworkListenerBase {
    private String apiPath;
    private Map<String, String> headerMap;
    private Map<String, String> queryMap;
    /**
     * Both body forms, this map and the JsonObject below, can be set at once; this class does not
     * decide which one a sender uses.
     */
    private Map<String, Object> bodyMap;
    private JsonObject body;
    private HttpMethodType methodType;
    /**
     * Class token for T, needed because the generic type is erased at run time and parsers must be
     * told the concrete class.
     */
    private Class<T> tClass;
    private int requestCode;
    private boolean isList;
    private String action;

    //缓存使用
    private String cacheKey;

    public GWRequestModel() {}

    public String getAction() {
        return action;
    }

    public String getApiPath() {
        return apiPath;
    }

    public JsonObject getBody() {
        return body;
    }

    public Map<String, Object> getBodyMap() {
        return bodyMap;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public HttpMethodType getMethodType() {
        return methodType;
    }

    public Map<String, String> getQueryMap() {
        return queryMap;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Class<T> gettClass() {
        return tClass;
    }

    public boolean isList() {
        return isList;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setApiPath(String apiPath) {
        this.apiPath = apiPath;
    }

    public void setBody(JsonObject body) {
        this.body = body;
    }

    public void setBodyMap(Map<String, Object> bodyMap) {
        this.bodyMap = bodyMap;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setHeaderMap(Map<String, String> headerMap) {
        this.headerMap = headerMap;
    }

    public void setList(boolean list) {
        isList = list;
    }

    public void setMethodType(HttpMethodType methodType) {
        this.methodType = methodType;
    }

    public void setQueryMap(Map<String, String> queryMap) {
        this.queryMap = queryMap;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void settClass(Class<T> tClass) {
        this.tClass = tClass;
    }
}
