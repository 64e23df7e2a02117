/*
 * Adds thumbnail paths and the file size to the file fields it inherits.
 */
package com.welletix.im.aidl.body;

import com.google.gson.annotations.Expose;

/**
 * Body of a picture message; the thumbnail is kept locally.
 */
public class ImageMessageBody extends FileMessageBody {

    @Expose
    private String thumbnailLocal;
    @Expose
    private String thumbnail;
    /**
     * A primitive long; when absent from the JSON it stays 0.
     */
    @Expose
    private long fileSize;

    public String getThumbnailLocal() {
        return thumbnailLocal;
    }

    public void setThumbnailLocal(String thumbnailLocal) {
        this.thumbnailLocal = thumbnailLocal;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
