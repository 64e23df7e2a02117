// Stand-in for the Weibo share SDK (com.sina.weibo.sdk.api), which is not served.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    public Bitmap bitmap;
    public String title;
    public String description;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
