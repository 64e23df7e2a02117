package com.welletix.im.model;

import java.io.Serializable;

/**
 * The answer of the chat's attachment upload (api/chat/1.0/im_upload): where the uploaded file now
 * stands, which the message then carries.
 */
public class AttachRespData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String fileUrl;
    private long fileSize;
    private String thumbnail;

    public String getFileUrl() {
        return fileUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
