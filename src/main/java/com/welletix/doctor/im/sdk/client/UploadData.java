/*
 * Holds the progress or result of one media upload for one message: a message id, a status code, a
 * float value and an error message, and lets the record travel in a Parcel. MessagesCallback sends
 * it through uploadFileCallback, writing a null marker before writeToParcel and reading the record
 * back through CREATOR.
 */
package com.welletix.doctor.im.sdk.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 媒体类上传进度回调
 */

public class UploadData implements Parcelable {

    private long messageId;

    private int status;

    private float parent;

    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public long getMessageId() {
        return messageId;
    }

    public int getStatus() {
        return status;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public UploadData(long messageId, int status, float parent, String errorMessage) {
        this.messageId = messageId;
        this.status = status;
        this.parent = parent;
        this.errorMessage = errorMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeToParcel and the Parcel constructor must keep the same order: messageId, then
        // errorMessage, then status. Changing one side alone shifts every later read.
        dest.writeLong(this.messageId);
        dest.writeString(this.errorMessage);
        dest.writeInt(this.status);
    }

    protected UploadData(Parcel in) {
        this.messageId = in.readLong();
        this.errorMessage = in.readString();
        this.status = in.readInt();
    }

    /**
     * Rebuilds UploadData through the protected Parcel constructor; newArray supplies typed arrays
     * when several are read back.
     */
    public static final Creator<UploadData> CREATOR = new Creator<UploadData>() {
        @Override
        public UploadData createFromParcel(Parcel source) {
            return new UploadData(source);
        }

        @Override
        public UploadData[] newArray(int size) {
            return new UploadData[size];
        }
    };
}
