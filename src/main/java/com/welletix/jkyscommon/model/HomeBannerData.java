package com.welletix.jkyscommon.model;

import java.io.Serializable;

/**
 * One banner of the older home page's banner list (HomeBannerDataGW): the path of its picture.
 */
public class HomeBannerData implements Serializable {

    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
