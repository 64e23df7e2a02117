package com.welletix.im.model;

import java.io.Serializable;

/**
 * What the chat notes of a file it uploads: the file's name and who sends it. The chat pages fill
 * it before an upload; the older chat's upload (com.ixrelor.util.UploadFileTask) sends it along.
 */
public class AttachReqData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String fileName;
    private String userToken;
    private String userName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
