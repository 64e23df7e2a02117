package com.ixrelor.chat.image;

import com.welletix.im.model.AttachReqData;

/**
 * A file of the older chat on its way to the chat's attachment upload: what the upload is told
 * (AttachReqData's file name and sender, and the app, the file's state and the offset it starts
 * from), and, read back from the upload's answer (AttachRespData's JSON), where the file now stands.
 */
public class AttachDetail extends AttachReqData {
	private static final long serialVersionUID = 1L;

	private String appName;
	private int fileStatus;
	private long srcOffset;
	private String fileUrl;
	private long fileSize;
	private String thumbnail;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public int getFileStatus() {
		return fileStatus;
	}

	public void setFileStatus(int fileStatus) {
		this.fileStatus = fileStatus;
	}

	public long getSrcOffset() {
		return srcOffset;
	}

	public void setSrcOffset(long srcOffset) {
		this.srcOffset = srcOffset;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
}
