/*
 * Response model for the cert list request, adding a list of CertResource entries to ActionBase.
 */
package com.welletix.common.model;

import com.welletix.model.ActionBase;

import java.util.List;

/**
 * 查询认证资质图片
 */
public class ListCertResource extends ActionBase {

    private List<CertResource> certList;

    public List<CertResource> getCertList() {
        return certList;
    }

    public void setCertList(List<CertResource> certList) {
        this.certList = certList;
    }
}
