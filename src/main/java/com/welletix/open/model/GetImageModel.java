package com.welletix.open.model;

import android.content.Context;

/** A request for the file of a picture (its URL) at a size, made in a context. */
public class GetImageModel {

    private Context context;
    private String url;
    private int width;
    private int height;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
