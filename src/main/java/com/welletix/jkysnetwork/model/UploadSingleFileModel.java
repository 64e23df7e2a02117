/*
 * Describes a single-file upload: base URL and URL, an HTTP method defaulting to POST, headers,
 * one File with a String fileKey, extra String parameters, the result Class and an Observer typed
 * to it. Values are stored and returned without checks.
 */
package com.welletix.jkysnetwork.model;

import io.reactivex.Observer;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

public class UploadSingleFileModel<T> implements Serializable {
    private String baseUrl;
    private String url;
    /**
     * Public field starting at POST, settable directly or through setMethodType.
     */
    public HttpMethodType methodType = HttpMethodType.POST;
    private Map<String, String> header;
    private Class<T> tClass;
    private Observer<T> observer;
    /**
     * file and fileKey go together; nothing here checks that both are set or that the file exists.
     */
    private File file;
    private String fileKey;
    /**
     * Additional String pairs, null until set.
     */
    private Map<String, String> extraParams;

    public String getBaseUrl() {
        return baseUrl;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public File getFile() {
        return file;
    }

    public String getFileKey() {
        return fileKey;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public HttpMethodType getMethodType() {
        return methodType;
    }

    public Observer<T> getObserver() {
        return observer;
    }

    public String getUrl() {
        return url;
    }

    public Class<T> gettClass() {
        return tClass;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public void setMethodType(HttpMethodType methodType) {
        this.methodType = methodType;
    }

    public void setObserver(Observer<T> observer) {
        this.observer = observer;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void settClass(Class<T> tClass) {
        this.tClass = tClass;
    }
}
