package com.welletix.open.model;

import org.litepal.crud.LitePalSupport;

/** A value kept in the database under a key. */
public class KeyValue extends LitePalSupport {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
