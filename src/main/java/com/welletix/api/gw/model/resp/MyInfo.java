/*
 * Extends BaseUserInfo with one exposed long field, bday, read and written by its getter and
 * setter.
 */
package com.welletix.api.gw.model.resp;

import com.google.gson.annotations.Expose;
import com.welletix.jkysbase.model.BaseUserInfo;

public class MyInfo extends BaseUserInfo {
    @Expose
    private long bday;

    public long getBday() {
        return bday;
    }

    public void setBday(long bday) {
        this.bday = bday;
    }
}
