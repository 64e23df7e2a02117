package com.ixrelor.chat.image;

import com.ixrelor.network.JsonUtil;

/**
 * The attachment of an image message as the older chat sends it: the file's address on the chat
 * server, its thumbnail's address and its size. toString gives the JSON that goes out as the
 * message's content and is read back with JsonUtil.
 */
public class AttachItem {

	private long fileSize;
	private String fileUrl;
	private String thumbnail;

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	@Override
	public String toString() {
		return JsonUtil.convertObjToJson(this);
	}
}
