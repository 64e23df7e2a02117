package com.welletix.im.aidl.body;

import com.google.gson.annotations.Expose;

/**
 * Body of a picture message; the thumbnail is kept locally.
 */
public class ImageMessageBody extends FileMessageBody {

    @Expose
    private String thumbnailLocal;

    public String getThumbnailLocal() {
        return thumbnailLocal;
    }

    public void setThumbnailLocal(String thumbnailLocal) {
        this.thumbnailLocal = thumbnailLocal;
    }
}
