package com.welletix.jkysbase.model;

import java.io.Serializable;

/**
 * The "result" of the gateway's file upload: where the uploaded file now stands.
 */
public class UploadNetWorkResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
