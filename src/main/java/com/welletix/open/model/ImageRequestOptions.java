/*
 * Serializable holder for an image request's target width, height and an int default icon, kept as
 * plain fields with getters and setters and no validation; LoadImageModel carries one as its
 * options.
 */
package com.welletix.open.model;

import java.io.Serializable;

public class ImageRequestOptions implements Serializable{
    private int width;
    private int height;
    private int defaultIcon;

    public int getDefaultIcon() {
        return defaultIcon;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setDefaultIcon(int defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
