/*
 * Response model adding a list of HomeBannerData entries to MedicalBase's fields.
 */
package com.welletix.jkysbase.model;

import java.util.List;

public class HomeBannerDataGW extends MedicalBase {

    private List<HomeBannerData> list;

    public List<HomeBannerData> getList() {
        return list;
    }

    public void setList(List<HomeBannerData> list) {
        this.list = list;
    }
}
