package com.welletix.sailerxwalkview.event;

/** Posted when copying or downloading the app's page package ends; the status tells how (300 and 400: failed). */
public class CopyAssetOrDownLoadStatus {

    private final int copyStatus;

    public CopyAssetOrDownLoadStatus(int copyStatus) {
        this.copyStatus = copyStatus;
    }

    public int getCopyStatus() {
        return copyStatus;
    }
}
