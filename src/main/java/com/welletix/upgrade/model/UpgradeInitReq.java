package com.welletix.upgrade.model;

import java.io.Serializable;

/**
 * The upgrade module's set-up request: where new versions are downloaded from.
 */
public class UpgradeInitReq implements Serializable {

    private String downLoadUrl;

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }
}
