// Stand-in for the macore module router (com.spinytech.ma:macore, not served): which provider and action a call
// goes to, with its string data and an object.
package com.spinytech.macore.router;

import java.util.HashMap;

public class RouterRequest<T> {

    private String domain;
    private String provider;
    private String action;
    private final HashMap<String, String> data = new HashMap<>();
    private T requestObject;

    public RouterRequest<T> domain(String domain) {
        this.domain = domain;
        return this;
    }

    public RouterRequest<T> provider(String provider) {
        this.provider = provider;
        return this;
    }

    public RouterRequest<T> action(String action) {
        this.action = action;
        return this;
    }

    public RouterRequest<T> data(String key, String value) {
        data.put(key, value);
        return this;
    }

    public RouterRequest<T> reqeustObject(T object) {
        this.requestObject = object;
        return this;
    }

    public String getDomain() {
        return domain;
    }

    public String getProvider() {
        return provider;
    }

    public String getAction() {
        return action;
    }

    public HashMap<String, String> getData() {
        return data;
    }

    public T getRequestObject() {
        return requestObject;
    }
}
