package com.welletix.im.aidl.body;

import com.google.gson.annotations.Expose;

/**
 * Body of a message that carries a file: its URL on the server and, on the sender's device, its local path.
 */
public class FileMessageBody extends BaseBody {

    @Expose
    private String fileUrl;
    @Expose
    private String localFileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getLocalFileUrl() {
        return localFileUrl;
    }

    public void setLocalFileUrl(String localFileUrl) {
        this.localFileUrl = localFileUrl;
    }
}
