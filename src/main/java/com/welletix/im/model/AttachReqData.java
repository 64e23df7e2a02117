package com.welletix.im.model;

import java.io.Serializable;

/**
 * What the chat notes of a file it uploads: the file's name and who sends it. The chat pages fill
 * it before an upload and read nothing back from it.
 */
public class AttachReqData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String fileName;
    private String userToken;
    private String userName;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
