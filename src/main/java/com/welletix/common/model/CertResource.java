package com.welletix.common.model;

import java.io.Serializable;

/** One picture of the doctor's certification documents (api/user/1.0/dt_list_cert_resource): its path on the image server. */
public class CertResource implements Serializable {
    private static final long serialVersionUID = 1L;

    private String resPath;

    public String getResPath() {
        return resPath;
    }
}
