package com.welletix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a web page gets back after it asked the app for pictures: the uploaded files' addresses
 * (urls) and, where the upload answers them, their full addresses (realUrls), in upload order.
 */
public class OpenCameraCallBackData implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<String> urls = new ArrayList<>();
    private List<String> realUrls = new ArrayList<>();

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public List<String> getRealUrls() {
        return realUrls;
    }

    public void setRealUrls(List<String> realUrls) {
        this.realUrls = realUrls;
    }
}
