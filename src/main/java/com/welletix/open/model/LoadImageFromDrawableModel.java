/*
 * Bundles what is needed to show a drawable: the Context, an int image id and the ImageView to put
 * it in, all held as plain strong references that are set and read through accessors.
 */
package com.welletix.open.model;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public class LoadImageFromDrawableModel implements Serializable{

    private Context context;
    private int imageId;
    private ImageView iv;

    public Context getContext() {
        return context;
    }

    public int getImageId() {
        return imageId;
    }

    public ImageView getIv() {
        return iv;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setIv(ImageView iv) {
        this.iv = iv;
    }
}
