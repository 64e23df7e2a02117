package com.albebex.result;

import com.welletix.model.BaseModel;

/**
 * The doctor's service agreement (api/bloodsugar/1.0/md_protocol_doctor): its title (HTML), its
 * page and whether the doctor has signed it (flag true) or not yet.
 */
public class ProtocolResult extends BaseModel {

    private String title;

    private String link;

    private boolean flag;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public boolean getFlag() {
        return flag;
    }
}
