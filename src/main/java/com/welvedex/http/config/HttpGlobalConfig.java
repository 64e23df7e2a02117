/*
 * Mutable settings shared by every request: chainable setters store a base URL, header and
 * parameter maps, interceptors and SSL objects, and the getters are read each time a client
 * builder is made. The two interceptor lists are filled through put, which replaces an interceptor
 * of the same concrete class instead of adding a second one. The log interceptor is held apart
 * from the lists so it can be added after them.
 */
package com.welvedex.http.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;

/**
 * ZyHttp 全局配置: base URL, headers and parameters sent with every request, interceptors and SSL.
 * Setting an interceptor of a class already set replaces it.
 */
public class HttpGlobalConfig {

    private String baseUrl;
    /**
     * The caller's map is stored by reference, so later changes to it show up in later requests.
     */
    private Map<String, String> globalHeaders;
    /**
     * Also held by reference; a null value means no global parameters are added.
     */
    private Map<String, String> globalParams;
    /**
     * Application interceptors in insertion order, which is the order they run on a request.
     */
    private final List<Interceptor> interceptors = new ArrayList<>();
    private final List<Interceptor> networkInterceptors = new ArrayList<>();
    private Interceptor logInterceptor;
    private SSLSocketFactory sslSocketFactory;
    private X509TrustManager trustManager;
    private HostnameVerifier hostnameVerifier;

    public HttpGlobalConfig baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public HttpGlobalConfig globalHeaders(Map<String, String> headers) {
        this.globalHeaders = headers;
        return this;
    }

    public HttpGlobalConfig globalParams(Map<String, String> params) {
        this.globalParams = params;
        return this;
    }

    public HttpGlobalConfig interceptor(Interceptor interceptor) {
        put(interceptors, interceptor);
        return this;
    }

    public HttpGlobalConfig networkInterceptor(Interceptor interceptor) {
        put(networkInterceptors, interceptor);
        return this;
    }

    public HttpGlobalConfig SSLSocketFactory(SSLSocketFactory factory) {
        this.sslSocketFactory = factory;
        return this;
    }

    public HttpGlobalConfig setX509TrustManager(X509TrustManager trustManager) {
        this.trustManager = trustManager;
        return this;
    }

    public HttpGlobalConfig hostnameVerifier(HostnameVerifier verifier) {
        this.hostnameVerifier = verifier;
        return this;
    }

    /**
     * Unlike the other setters this does not chain, and it replaces any earlier log interceptor.
     */
    public void setLogInterceptor(Interceptor logInterceptor) {
        this.logInterceptor = logInterceptor;
    }

    public Interceptor getLogInterceptor() {
        return logInterceptor;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Map<String, String> getGlobalHeaders() {
        return globalHeaders;
    }

    public Map<String, String> getGlobalParams() {
        return globalParams;
    }

    /**
     * Returns the live list, so entries added through it do not go through the same-class
     * replacement in put.
     */
    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public List<Interceptor> getNetworkInterceptors() {
        return networkInterceptors;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    /**
     * Replaces the first entry whose runtime class equals the new one's and keeps its position,
     * otherwise appends; for example adding a new B to [A, B, C] gives [A, newB, C], and
     * subclasses count as different classes because the comparison is exact.
     */
    private static void put(List<Interceptor> list, Interceptor interceptor) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getClass() == interceptor.getClass()) {
                list.set(i, interceptor);
                return;
            }
        }
        list.add(interceptor);
    }
}
