package com.welletix.model;

import java.io.Serializable;

/** Where a tap (on an ad, a push) leads: a kind and a URL (a web page, or native://screen:{json}). */
public class RedirectData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
