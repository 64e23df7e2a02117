package com.welletix.im.model;

import java.io.Serializable;

/**
 * What the chat tells about a file it uploads (api/chat/1.0/im_upload): the file's name and who
 * sends it.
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
